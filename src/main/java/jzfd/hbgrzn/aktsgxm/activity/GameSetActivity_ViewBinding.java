/*
 * Wires GameSetActivity's views by resource id when the constructor runs. It fills the activity's
 * topBar, checkYinxiao, checkXianzou, tvRangzi and tvStyle fields. It also attaches listeners to
 * check1, check3, view2 and view4 that all forward the clicked view to onViewClick, which then
 * branches on that view's id.
 */
package jzfd.hbgrzn.aktsgxm.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import yyzddily.quwei.zhaocawn.R;

public class GameSetActivity_ViewBinding implements Unbinder {
  public GameSetActivity_ViewBinding(final GameSetActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    View view;
    // check1 is looked up once, stored in a local, and then used for both the field and the click
    // listener, so the same view object serves both.
    view = Utils.findRequiredView(source, R.id.check1, "field 'checkYinxiao' and method 'onViewClick'");
    target.checkYinxiao = Utils.castView(view, R.id.check1, "field 'checkYinxiao'", ImageView.class);
    // Each listener is an anonymous DebouncingOnClickListener, and its doClick method passes the clicked view
    // straight to the activity. Because of this, a new clickable id only needs a case in
    // onViewClick and another block here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check3, "field 'checkXianzou' and method 'onViewClick'");
    target.checkXianzou = Utils.castView(view, R.id.check3, "field 'checkXianzou'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvRangzi = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tvRangzi'", TextView.class);
    target.tvStyle = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tvStyle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view2, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view4, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

    @Override
    public void unbind() {
    }
}
