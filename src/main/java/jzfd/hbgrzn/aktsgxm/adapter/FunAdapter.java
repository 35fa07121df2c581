/*
 * The article tab's four type buttons.
 */
package jzfd.hbgrzn.aktsgxm.adapter;

import com.chad.library.adapter4.viewholder.QuickViewHolder;

import java.util.List;

import jzfd.hbgrzn.aktsgxm.entity.BtnModel;

import yyzddily.quwei.zhaocawn.R;

public class FunAdapter extends CheckAdapter<BtnModel> {
    public FunAdapter(List<BtnModel> items) {
        super(R.layout.item_text, items);
    }

    @Override
    protected void bind(QuickViewHolder holder, BtnModel item) {
        // Uses the same item_text layout and tvText view as OptionAdapter, showing the button's
        // title.
        holder.setText(R.id.tvText, item.title);
    }
}
