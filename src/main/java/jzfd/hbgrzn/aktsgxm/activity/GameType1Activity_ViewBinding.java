/*
 * Binds GameType1Activity's top bar and ProgressWebView to their fields by resource id. No click
 * listeners are set here, because the back button is wired in the activity's own initViews.
 */
package jzfd.hbgrzn.aktsgxm.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.hbgrzn.aktsgxm.view.ProgressWebView;

import yyzddily.quwei.zhaocawn.R;

public class GameType1Activity_ViewBinding implements Unbinder {
  public GameType1Activity_ViewBinding(GameType1Activity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
  }

    @Override
    public void unbind() {
    }
}
