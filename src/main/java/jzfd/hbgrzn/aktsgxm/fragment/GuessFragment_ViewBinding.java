/*
 * Binds GuessFragment's flFeed and qib1 by resource id. findRequiredViewAsType throws if either
 * view is missing or has another type.
 */
package jzfd.hbgrzn.aktsgxm.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yyzddily.quwei.zhaocawn.R;

public class GuessFragment_ViewBinding implements Unbinder {
    public GuessFragment_ViewBinding(GuessFragment target, View source) {
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.qib1 = Utils.findRequiredViewAsType(source, R.id.qib1, "field 'qib1'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
