/*
 * An ad-backed fragment that shows a four-column grid of buttons above a list of DataModel items
 * for the current type string. Loading is posted to flFeed, run on a new thread through
 * ArticleRepo.getDataByType, and handed back to the UI thread to refill dataAdapter. Taps only
 * record state (currentType or selectedModel) and show an interstitial ad. onLazyLoad later opens
 * the screen that this state points to, then resets the state.
 */
package jzfd.hbgrzn.aktsgxm.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter4.BaseQuickAdapter;

import java.util.List;

import jzfd.hbgrzn.aktsgxm.activity.DbDetailActivity;
import jzfd.hbgrzn.aktsgxm.activity.SearchGameActivity;
import jzfd.hbgrzn.aktsgxm.activity.TypesActivity;
import jzfd.hbgrzn.aktsgxm.ad.AdFragment;
import jzfd.hbgrzn.aktsgxm.adapter.ArticleAdapter;
import jzfd.hbgrzn.aktsgxm.adapter.FunAdapter;
import jzfd.hbgrzn.aktsgxm.entity.BtnModel;
import jzfd.hbgrzn.aktsgxm.entity.DataModel;
import app.util.ArticleRepo;

import yyzddily.quwei.zhaocawn.R;

public class ArticleFragment extends AdFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.funList)
    RecyclerView funList;

    private ArticleAdapter dataAdapter;
    private DataModel selectedModel;
    private List<DataModel> dataModels;
    private FunAdapter funAdapter;
    //? !! use this to indicate further action
    private int pendingAction = -1;
    private String searchKeyword;
    /**
     * Starts at the first type string. Before any tap, the list loads that type, and if nothing
     * else is pending, openSelected opens TypesActivity for it.
     */
    private String currentType = "音乐游戏";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    protected void initViews() {
        loadFeedAd(flFeed);
        funList.setLayoutManager(new GridLayoutManager(mContext, 4));
        funAdapter = new FunAdapter(BtnModel.getData());
        funList.setAdapter(funAdapter);
        funAdapter.setOnItemClickListener((adapter, view, i) -> onFunItemClick(adapter, view, i));

        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        dataAdapter = new ArticleAdapter();
        rv.setAdapter(dataAdapter);
        dataAdapter.setOnItemClickListener((adapter, view, index) -> {
            onDataItemClick(adapter, view, index);
        });

        scheduleLoad();
    }

    @Override
    protected void onLazyLoad() {
        flFeed.post(this::openSelected);
    }

    /**
     * Checks pendingAction first, then selectedModel, then currentType, and acts only on the first
     * one that is set. All three are cleared afterwards, so each choice opens at most one screen,
     * and currentType stays null until the next button tap.
     */
    private void openSelected() {
        if (pendingAction != -1) {
            SearchGameActivity.start(mContext, searchKeyword);
        } else if (selectedModel != null){
            DbDetailActivity.start(mContext, selectedModel);
        } else if (currentType != null) {
            TypesActivity.start(mContext, currentType);
        }

        selectedModel = null;
        currentType = null;
        pendingAction = -1;
    }

    private void onFunItemClick(BaseQuickAdapter adapter, View view, int i) {
        funAdapter.setCheckedPosition(i); //? highlight
        // Positions 0 to 3 map to the four type strings. Any other position leaves currentType
        // unchanged but still reloads.
        switch (i) {
            case 0:
                currentType = "音乐游戏";
                break;
            case 1:
                currentType = "射击";
                break;
            case 2:
                currentType = "休闲";
                break;
            case 3:
                currentType = "角色扮演";
                break;
        }
        scheduleLoad();
        showInterstitialAd();
    }

    private void onDataItemClick(BaseQuickAdapter adapter, View view, int index) {
        // Only stores the item; the detail screen opens later, in openSelected.
        selectedModel = dataAdapter.getItem(index);
        showInterstitialAd();
    }

    private void updateAdapter() {
        dataAdapter.submitList(dataModels);
    }

    private void loadData(String type) {
        // Runs on the worker thread. The adapter is updated only through runOnUiThread, so it is
        // never touched off the UI thread.
        dataModels = ArticleRepo.getDataByType(type);
        mActivity.runOnUiThread(this::updateAdapter);
    }


    private void startLoading() {
        // Each call starts its own thread, so quick repeated taps can overlap, and the load that
        // finishes last decides what is shown. The type is read here, on the UI thread, before
        // openSelected clears it.
        String type = currentType;
        new Thread(() -> loadData(type)).start();
    }

    //? 逻辑核心: 所有异步加载均安排在界面完成时
    private void scheduleLoad() {
        flFeed.post(this::startLoading);
    }
}
