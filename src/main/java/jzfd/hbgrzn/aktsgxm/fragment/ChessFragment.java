/*
 * An ad-backed fragment with one button that leads to GameTypeActivity. Views are looked up
 * through findViewCached, which stores findViewById results in viewCache. onDestroyView
 * clears the cache, so a recreated view is searched again. A tap sets selectedType and shows an
 * interstitial, and onLazyLoad then starts the activity once and resets the flag.
 */
package jzfd.hbgrzn.aktsgxm.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.util.LinkedHashMap;
import java.util.Map;

import jzfd.hbgrzn.aktsgxm.ViewIds;
import jzfd.hbgrzn.aktsgxm.activity.GameTypeActivity;
import jzfd.hbgrzn.aktsgxm.ad.AdFragment;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

import yyzddily.quwei.zhaocawn.R;

public final class ChessFragment extends AdFragment {
    //? !mapping from resource id to corresponding view view
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * -1 means nothing is pending; the button sets it to 0.
     */
    private int selectedType = -1;

    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Returns null when the fragment has no root view or the id is not in it. Such misses are not
     * cached, so later calls search again.
     */
    public View findViewCached(int viewId)  {
        //? Searches this map for the specified key and returns the associated value, or null if there's no such key.
        View view = viewCache.get(viewId);
        //? get by default will return null
        if (view == null) {
            View root = getView();
            if (root != null) {
                //? findViewById belongs to the containingView
                view = root.findViewById(viewId);
                if (view != null) {
                    //? cache only when found non-null
                    viewCache.put(viewId, view);
                    return view;
                }
            }
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chess;
    }

    @Override
    protected void initKotlinViews() {
        //? setOnclickListener
        QMUIAlphaImageButton gameTypeButton = (QMUIAlphaImageButton) findViewCached(ViewIds.gameTypeButton);

        // A null lookup would throw here, so the layout must contain this id and this must run
        // after the root view exists.
        gameTypeButton.setOnClickListener(view -> {
            ChessFragment.this.selectedType = 0;
            ChessFragment.this.showInterstitialAd();
        });
        loadFeedAd((FrameLayout) findViewCached(ViewIds.flFeed));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache drops the references to views of the destroyed hierarchy.
        clearViewCache();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        ((FrameLayout) findViewCached(ViewIds.flFeed)).post(()->{
            if (this.selectedType != -1) {
                FragmentActivity activity = this.requireActivity();
                // An empty pair array starts the activity with no extras.
                Pair<String, Object>[] noExtras = new Pair[]{};
                AnkoInternals.internalStartActivity(activity, GameTypeActivity.class, noExtras);
            }
            // The reset runs whether or not an activity was started.
            this.selectedType = -1;
        });
    }
}
