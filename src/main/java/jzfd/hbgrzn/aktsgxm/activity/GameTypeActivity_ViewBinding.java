/*
 * Binds GameTypeActivity's top bar and routes clicks on qib1 and qib2 to its onClick method. That
 * method stores the clicked id for launchSelectedGame.
 */
package jzfd.hbgrzn.aktsgxm.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import yyzddily.quwei.zhaocawn.R;

public class GameTypeActivity_ViewBinding implements Unbinder {
  public GameTypeActivity_ViewBinding(final GameTypeActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    View view;
    // Both mode buttons share one forwarding listener shape, and the activity tells them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.qib1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

    @Override
    public void unbind() {
    }
}
