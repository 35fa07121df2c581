/*
 * A list adapter with one checked row, shown selected.
 */
package jzfd.hbgrzn.aktsgxm.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import java.util.List;

/**
 * Subclasses supply only the row layout and bind(); the selected state is handled here.
 */
public abstract class CheckAdapter<T> extends BaseQuickAdapter<T, QuickViewHolder> {
    private final int layoutId;
    /**
     * This starts at 0, so the first row shows as selected until another row is checked.
     */
    protected int checkedPosition;

    protected CheckAdapter(int layoutId, List<T> items) {
        super(items);
        this.layoutId = layoutId;
    }

    /** Checks the row; false when it was checked already. */
    public boolean updateCheck(int position) {
        // Returning false lets callers skip any work when the user taps the row that is already
        // checked.
        if (position == checkedPosition) return false;
        setCheckedPosition(position);
        return true;
    }

    public void setCheckedPosition(int position) {
        int old = checkedPosition;
        checkedPosition = position;
        // Only the old and new rows are rebound, not the whole list. When both are the same
        // position, that row is simply notified twice.
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(layoutId, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, T item) {
        // The selected flag is applied before bind(), so the row layout's drawables can reflect
        // the check.
        holder.itemView.setSelected(position == checkedPosition);
        bind(holder, item);
    }

    protected abstract void bind(QuickViewHolder holder, T item);
}
