/*
 * Binds FiveFragment's flFeed and routes clicks on qib1, qib2 and qib3 to its onClick. Each
 * listener is a DebouncingOnClickListener, which ignores a click that arrives before the previous
 * one's handling is released.
 */
package jzfd.hbgrzn.aktsgxm.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yyzddily.quwei.zhaocawn.R;

public class FiveFragment_ViewBinding implements Unbinder {
    public FiveFragment_ViewBinding(FiveFragment target, View source) {
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        View view;
        // findRequiredView throws if the id is missing from the layout, so all three buttons must
        // exist.
        view = Utils.findRequiredView(source, R.id.qib1, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib2, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib3, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
