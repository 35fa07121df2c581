/*
 * Lists the articles of one type under a top bar titled with it; a tap opens the article.
 */
package jzfd.hbgrzn.aktsgxm.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

import app.util.ArticleRepo;

import jzfd.hbgrzn.aktsgxm.ad.BaseActivity;
import jzfd.hbgrzn.aktsgxm.adapter.ArticleAdapter;
import jzfd.hbgrzn.aktsgxm.entity.DataModel;

import yyzddily.quwei.zhaocawn.R;

public class TypesActivity extends BaseActivity {

    public static void start(Context context, String type) {
        context.startActivity(new Intent(context, TypesActivity.class).putExtra("key", type));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_types;
    }

    @Override
    protected void initViews() {
        // The same extra is used as the title and as the argument to loadItems.
        String key = getIntent().getStringExtra("key");
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(key);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        ArticleAdapter adapter = new ArticleAdapter();
        // The tapped row's DataModel is read from the adapter by position and passed to the detail
        // screen.
        adapter.setOnItemClickListener((a, view, position) -> DbDetailActivity.start(this, adapter.getItem(position)));
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // The list is filled once, when the views are created.
        adapter.submitList(loadItems(key));
    }

    /**
     * This is the hook subclasses override to change which articles are listed. By default it
     * filters by exact type.
     */
    protected List<DataModel> loadItems(String type) {
        return ArticleRepo.getDataByType(type);
    }
}
