/*
 * The drawing board's tools, one icon each.
 */
package jzfd.hbgrzn.aktsgxm.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import java.util.List;

import yyzddily.quwei.zhaocawn.R;

/**
 * Each item is a drawable resource id, shown as one icon; the list goes straight to the base
 * adapter.
 */
public class ToolAdapter extends BaseQuickAdapter<Integer, QuickViewHolder> {
    public ToolAdapter(List<Integer> icons) {
        super(icons);
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        // Every view type gets the same item_tool layout.
        return new QuickViewHolder(R.layout.item_tool, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, Integer item) {
        // The item itself is the image resource set on ivTool.
        holder.setImageResource(R.id.ivTool, item);
    }
}
