/*
 * The article list: each item's title and picture.
 */
package jzfd.hbgrzn.aktsgxm.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import jzfd.hbgrzn.aktsgxm.entity.DataModel;

import yyzddily.quwei.zhaocawn.R;

/**
 * There is no selection state, so rows only show their data.
 */
public class ArticleAdapter extends BaseQuickAdapter<DataModel, QuickViewHolder> {
    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_article, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, DataModel item) {
        holder.setText(R.id.tvTitle, item.getTitle());
        // Binding Glide to the item view ties the request to the view, so a recycled row's earlier
        // load is replaced by the new one.
        Glide.with(holder.itemView).load(item.getImg()).into((ImageView) holder.getView(R.id.ivImage));
    }
}
