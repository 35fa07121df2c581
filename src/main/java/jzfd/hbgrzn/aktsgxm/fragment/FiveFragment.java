/*
 * An ad-backed fragment with three buttons, each leading to a different screen. onClick records a
 * numbered action and shows an interstitial. onLazyLoad then calls openNextAction, which starts
 * the screen for that number and resets the number to -1. The ZhutiEntity list loaded from LitePal
 * in initViews supplies the id passed to ZhuanpanActivity.
 */
package jzfd.hbgrzn.aktsgxm.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import jzfd.hbgrzn.aktsgxm.activity.GameType1Activity;
import jzfd.hbgrzn.aktsgxm.activity.HomeActivity;
import jzfd.hbgrzn.aktsgxm.activity.PickActivity;
import jzfd.hbgrzn.aktsgxm.activity.ZhuanpanActivity;
import jzfd.hbgrzn.aktsgxm.ad.AdFragment;
import jzfd.hbgrzn.aktsgxm.entity.ZhutiEntity;
import jzfd.hbgrzn.aktsgxm.game.FightGameActivity;

import org.litepal.LitePal;

import yyzddily.quwei.zhaocawn.R;

public class FiveFragment extends AdFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_five;
    }

    @Override
    protected void initViews() {
        loadFeedAd(flFeed);
        // Loads every stored ZhutiEntity once per view creation; later clicks do not reload it.
        themes = LitePal.findAll(ZhutiEntity.class);
    }

    private int pendingAction = -1;
    private List<ZhutiEntity> themes;

    @OnClick({R.id.qib1, R.id.qib2, R.id.qib3})
    public void onClick(View view) {
        // An id other than the three leaves pendingAction unchanged but still shows the ad.
        switch (view.getId()) {
            case R.id.qib1:
                pendingAction = 1;
                break;
            case R.id.qib2:
                pendingAction = 2;
                break;
            case R.id.qib3:
                pendingAction = 3;
                break;
        }
        showInterstitialAd();
    }


    private void openNextAction() {
        Intent intent;
        switch (pendingAction) {
            case 1:
                GameType1Activity.start(mContext, "读心术");
                break;
            case 2:


                // Uses the first stored theme. At least one ZhutiEntity row must exist, otherwise
                // get(0) throws.
                ZhuanpanActivity.Companion.start(mContext, themes.get(0).getId());
                break;
            case 3:
                PickActivity.Companion.start(mContext, "困难");
                break;
            case 4:
                intent = new Intent(getContext(), HomeActivity.class);
                startActivity(intent);
                break;
            case 5:
                intent = new Intent(getContext(), FightGameActivity.class);
                startActivity(intent);
                break;
        }
        // The reset runs after every case, so a later onLazyLoad with no new click does nothing.
        pendingAction = -1;
    }

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    @Override
    protected void onLazyLoad() {
        openNextAction();
    }
}
