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
import butterknife.b.b;
import butterknife.b.c_2;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import yyzddily.quwei.zhaocawn.R;

public class GameSetActivity_ViewBinding implements Unbinder {
  public GameSetActivity_ViewBinding(final GameSetActivity target, View source) {
    target.topBar = c_2.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    View view;
    // check1 is looked up once, stored in a local, and then used for both the field and the click
    // listener, so the same view object serves both.
    view = c_2.b(source, R.id.check1, "field 'checkYinxiao' and method 'onViewClick'");
    target.checkYinxiao = c_2.a(view, R.id.check1, "field 'checkYinxiao'", ImageView.class);
    // Each listener is an anonymous subclass of b, and its a method passes the clicked view
    // straight to the activity. Because of this, a new clickable id only needs a case in
    // onViewClick and another block here.
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.onViewClick(p0);
      }
    });
    view = c_2.b(source, R.id.check3, "field 'checkXianzou' and method 'onViewClick'");
    target.checkXianzou = c_2.a(view, R.id.check3, "field 'checkXianzou'", ImageView.class);
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvRangzi = c_2.c(source, R.id.tv3, "field 'tvRangzi'", TextView.class);
    target.tvStyle = c_2.c(source, R.id.tv6, "field 'tvStyle'", TextView.class);
    view = c_2.b(source, R.id.view2, "method 'onViewClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.onViewClick(p0);
      }
    });
    view = c_2.b(source, R.id.view4, "method 'onViewClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.onViewClick(p0);
      }
    });
  }
}
