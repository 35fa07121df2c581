/*
 * The quiz's answer options.
 */
package jzfd.hbgrzn.aktsgxm.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import yyzddily.quwei.zhaocawn.R;

/**
 * Unlike the CheckAdapter subclasses, it keeps no checked row.
 */
public class OptionAdapter extends BaseQuickAdapter<String, QuickViewHolder> {
    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_text, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, String item) {
        // Each option string is shown as it is, in item_text's tvText.
        holder.setText(R.id.tvText, item);
    }
}
