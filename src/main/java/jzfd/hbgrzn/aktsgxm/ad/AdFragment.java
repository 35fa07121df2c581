/*
 * The base of the tab fragments: inflates the layout, binds its views with ButterKnife, runs
 * initViews and initKotlinViews, and calls onLazyLoad when first shown and after each
 * interstitial. Ads are the stand-in of ad.BaseActivity: a feed leaves its container empty and an
 * interstitial closes at once.
 */
package jzfd.hbgrzn.aktsgxm.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

public abstract class AdFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    private boolean shown;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initViews();
        initKotlinViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!shown) {
            shown = true;
            onLazyLoad();
        }
    }

    protected void initViews() {
    }

    protected void initKotlinViews() {
    }

    protected void onLazyLoad() {
    }

    protected void loadFeedAd(FrameLayout container) {
    }

    protected void showInterstitialAd() {
        onLazyLoad();
    }
}
