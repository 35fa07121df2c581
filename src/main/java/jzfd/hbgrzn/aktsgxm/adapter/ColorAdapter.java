/*
 * The text panel's colours, from ColorPalette's text colours.
 */
package jzfd.hbgrzn.aktsgxm.adapter;

import com.chad.library.adapter4.viewholder.QuickViewHolder;

import java.util.List;

import app.util.ColorPalette;

import yyzddily.quwei.zhaocawn.R;

public class ColorAdapter extends CheckAdapter<Integer> {
    /**
     * The default constructor uses ColorPalette's text colours.
     */
    public ColorAdapter() {
        this(ColorPalette.getTextColors());
    }

    /**
     * A subclass can pass its own colour list instead of the default one.
     */
    protected ColorAdapter(List<Integer> colors) {
        super(R.layout.item_color, colors);
    }

    @Override
    protected void bind(QuickViewHolder holder, Integer item) {
        // Each item is a colour int, painted as the background of the vColor view.
        holder.setBackgroundColor(R.id.vColor, item);
    }
}
