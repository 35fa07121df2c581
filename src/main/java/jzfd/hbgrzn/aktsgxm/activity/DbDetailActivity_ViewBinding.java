/*
 * Fills DbDetailActivity's top bar, web view and banner container from the given root view;
 * findRequiredViewAsType requires each to exist with the expected type. unbind does nothing, so
 * the fields stay set.
 */
package jzfd.hbgrzn.aktsgxm.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.hbgrzn.aktsgxm.view.ProgressWebView;

import yyzddily.quwei.zhaocawn.R;

public class DbDetailActivity_ViewBinding implements Unbinder {

    public DbDetailActivity_ViewBinding(DbDetailActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
    }
}
