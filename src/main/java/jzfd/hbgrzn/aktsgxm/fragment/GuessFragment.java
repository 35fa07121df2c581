/*
 * An ad-backed fragment with one image button. A tap sets pendingAction and shows an interstitial.
 * onLazyLoad then posts openSelectedTheme, which opens ZhuanpanActivity for the first stored
 * ZhutiEntity if an action is pending, then clears the action.
 */
package jzfd.hbgrzn.aktsgxm.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import java.util.List;

import jzfd.hbgrzn.aktsgxm.activity.ZhuanpanActivity;
import jzfd.hbgrzn.aktsgxm.ad.AdFragment;
import jzfd.hbgrzn.aktsgxm.entity.ZhutiEntity;

import org.litepal.LitePal;

import yyzddily.quwei.zhaocawn.R;

public class GuessFragment extends AdFragment {
    @BindView(R.id.qib1)
    ImageView qib1;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    private int pendingAction = -1;
    private List<ZhutiEntity> themes;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guess;
    }

    @Override
    protected void initViews() {
        loadFeedAd(flFeed);
        themes = LitePal.findAll(ZhutiEntity.class);
        qib1.setOnClickListener(view -> onQibClick(view));
    }

    private void openSelectedTheme() {
        if (pendingAction != -1) {
            // At least one ZhutiEntity row must exist, otherwise get(0) throws.
            ZhuanpanActivity.Companion.start(mContext, themes.get(0).getId());
        }
        pendingAction = -1;
    }

    private void onQibClick(View view) {
        pendingAction = 1;
        showInterstitialAd();
    }

    @Override
    protected void onLazyLoad() {
        flFeed.post(this::openSelectedTheme);
    }
}
