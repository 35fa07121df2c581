/*
 * The text panel's typefaces: the default one, then each font asset by path.
 */
package jzfd.hbgrzn.aktsgxm.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter4.viewholder.QuickViewHolder;

import java.util.List;

import jzfd.hbgrzn.aktsgxm.App;

import yyzddily.quwei.zhaocawn.R;

public class TypefaceAdapter extends CheckAdapter<String> {
    public TypefaceAdapter(List<String> items) {
        super(R.layout.item_text, items);
    }

    /**
     * Position 0 stands for the system default and is never loaded as an asset; any other item is
     * an asset path, read anew on each call.
     */
    public Typeface getTypeface(int position) {
        return position == 0 ? Typeface.DEFAULT : Typeface.createFromAsset(App.getInstance().getAssets(), getItem(position));
    }

    @Override
    protected void bind(QuickViewHolder holder, String item) {
        TextView text = holder.getView(R.id.tvText);
        // The label keeps only the file name after the last slash, so fonts/a.ttf shows as a.ttf;
        // a path with no slash shows whole.
        text.setText(item.substring(item.lastIndexOf('/') + 1));
        // The position is found by value, so each label previews its own typeface.
        text.setTypeface(getTypeface(getItems().indexOf(item)));
    }
}
