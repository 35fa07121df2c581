/*
 * Draws a random option for a stored topic: it reads the topic whose row id came in the intent,
 * then the option rows linked to it by sysId. The start button toggles a spin; while spinning, a
 * background thread keeps writing a random option into the result text, and the second press stops
 * it and shows a dialog with the topic title and the option left on screen. The edit button hands
 * the topic id to the editor and closes this screen.
 */
package jzfd.hbgrzn.aktsgxm.activity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import kotlin.TuplesKt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import jzfd.hbgrzn.aktsgxm.ad.BaseActivity;
import jzfd.hbgrzn.aktsgxm.ViewIds;
import jzfd.hbgrzn.aktsgxm.entity.ZhutiContent;
import jzfd.hbgrzn.aktsgxm.entity.ZhutiEntity;
import jzfd.hbgrzn.aktsgxm.view.ResultDialog;

import org.litepal.LitePal;

import yyzddily.quwei.zhaocawn.R;

public final class ChoujiangActivity extends BaseActivity {

    public static final Companion Companion = new Companion();
    private ZhutiEntity zhutiEntity;
    /**
     * Written on the UI thread by the toggle and read by the spinner thread's loop, which ends
     * once it sees false.
     */
    private boolean spinning;

    private static final void onBackClicked(ChoujiangActivity activity, View view) {
        activity.finish();
    }

    private static final void onToggleClicked(ChoujiangActivity activity, List<ZhutiContent> list, View view) {
        if (activity.spinning) {
            activity.spinning = false;
            ((QMUIAlphaImageButton) activity.findCachedView(ViewIds.startButton)).setBackgroundResource(R.mipmap.yq2_9);
            // The dialog takes whatever text the result view holds at this moment, so the option
            // on screen when the button is pressed is the result.
            ResultDialog.show(activity.mActivity, activity.zhutiEntity.getTitle(), ((TextView) activity.findCachedView(ViewIds.resultText)).getText().toString());
        } else {
            activity.spinning = true;
            ((QMUIAlphaImageButton) activity.findCachedView(ViewIds.startButton)).setBackgroundResource(R.mipmap.yq2_10);
            // Shows a random option every 30 ms until the button is pressed again
            new Thread(() -> {
                try {
                    // Each pass posts the text change to the UI thread and picks an index with
                    // nextInt(size), e.g. 0 to 2 for three options; an empty option list makes
                    // nextInt throw inside the posted action.
                    while (activity.spinning) {
                        ((TextView) activity.findCachedView(ViewIds.resultText)).post(() -> {
                            ((TextView) activity.findCachedView(ViewIds.resultText)).setText(list.get(new Random().nextInt(list.size())).getContent());
                        });
                        Thread.sleep(30L);
                    }
                } catch (InterruptedException e) {
                    // The checked InterruptedException is rethrown unchecked through sneakyThrow,
                    // since the Runnable cannot declare it.
                    throw sneakyThrow(e);
                }
            }).start();
        }
    }

    private static final void onEditClicked(ChoujiangActivity activity, View view) {
        EditZhuti1Activity.Companion.start(activity.mActivity, activity.zhutiEntity.getId());
        activity.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choujiang;
    }

    @Override
    protected void init() {
        ((ImageView) findCachedView(ViewIds.backImage)).setOnClickListener(view -> onBackClicked(this, view));
        // A missing id extra defaults to 0; if no row matches, get(0) throws
        // IndexOutOfBoundsException.
        List<ZhutiEntity> zhutiList = LitePal.where("id=?", String.valueOf(getIntent().getLongExtra("id", 0)))
                .find(ZhutiEntity.class);
        zhutiEntity = zhutiList.get(0);
        ((TextView) findCachedView(ViewIds.titleText)).setText(zhutiEntity.getTitle());
        // Options are linked through ztSysId to the topic's sysId, not to its row id.
        List<ZhutiContent> contentList = LitePal.where("ztSysId=?", String.valueOf(this.zhutiEntity.getSysId()))
                .find(ZhutiContent.class);
        ((QMUIAlphaImageButton) findCachedView(ViewIds.startButton)).setOnClickListener(view -> onToggleClicked(this, contentList, view));
        ((QMUIAlphaImageButton) findCachedView(ViewIds.editButton)).setOnClickListener(view -> onEditClicked(this, view));
        showAds((FrameLayout) findCachedView(ViewIds.adContainer1),(FrameLayout) findCachedView(ViewIds.adContainer2));
    }

    /** Ends the spinner thread when the screen goes, however it is left. */
    @Override
    protected void onDestroy() {
        spinning = false;
        super.onDestroy();
    }

    /**
     * The cast to T is erased at runtime, so the checked exception is thrown without being
     * declared; the RuntimeException return type only lets callers write throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context, long id) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(context, ChoujiangActivity.class, new kotlin.Pair[]{TuplesKt.to("id", id)});
        }
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    // Looks up a view by id once and caches it
    public View findCachedView(int id) {
        View view = viewCache.get(id);
        // Only found views are cached, so an id with no view is looked up again on every call.
        if (view == null) {
            view = findViewById(id);
            if (view != null)
                viewCache.put(id, view);
        }
        return view;
    }
}
