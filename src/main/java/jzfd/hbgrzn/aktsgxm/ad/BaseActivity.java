/*
 * The base of the screens that carry ads, loading dialogs and tips. The code names no ad SDK, so
 * the ad calls here are the stand-in: a banner leaves its containers empty, and an interstitial
 * counts as shown and closed at once, so what runs after it runs.
 */
package jzfd.hbgrzn.aktsgxm.ad;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public abstract class BaseActivity extends jzfd.hbgrzn.aktsgxm.base.BaseActivity {
    private QMUITipDialog loadingDialog;

    public void showLoading(String message) {
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message).create();
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showErrorTip(View anchor, String message) {
        showTip(anchor, message, QMUITipDialog.Builder.ICON_TYPE_FAIL);
    }

    public void showSuccessTip(View anchor, String message) {
        showTip(anchor, message, QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
    }

    public void showTip(View anchor, String message) {
        showTip(anchor, message, QMUITipDialog.Builder.ICON_TYPE_INFO);
    }

    /** The tip closes itself after a second and a half, through the anchor's queue. */
    private void showTip(View anchor, String message, int iconType) {
        QMUITipDialog tip = new QMUITipDialog.Builder(this).setIconType(iconType).setTipWord(message).create();
        tip.show();
        anchor.postDelayed(tip::dismiss, 1500);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void showAds(FrameLayout banner1, FrameLayout banner2) {
    }

    protected void loadAd(FrameLayout banner1, FrameLayout banner2) {
        showAds(banner1, banner2);
    }

    private void showInterstitial(Runnable onClosed) {
        onClosed.run();
    }

    /** The user's choice is made: an interstitial, then the chosen game. */
    protected void confirmSelection() {
        showInterstitial(this::launchSelectedGame);
    }

    protected void launchSelectedGame() {
    }

    /** An interstitial, then onPostCreate(), where a screen that saves does the saving. */
    protected void saveImage() {
        showInterstitial(this::onPostCreate);
    }

    protected void onPostCreate() {
    }

    /** The top bar's back: the base only closes a loading dialog; a screen that steps back inside itself overrides it. */
    protected void handleBack() {
        hideLoading();
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
