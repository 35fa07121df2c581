/*
 * The turntable: shows a topic's title and its options on a wheel; the start button spins it to
 * a random option and shows the result. The edit button opens the topic in the editor, and the
 * list button offers every stored topic, each opened by its type, and a new one.
 */
package jzfd.hbgrzn.aktsgxm.activity;

import android.content.Context;
import android.content.Intent;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import kotlin.TuplesKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.util.ZhutiCallback;

import jzfd.hbgrzn.aktsgxm.ad.BaseActivity;
import jzfd.hbgrzn.aktsgxm.entity.ZhutiContent;
import jzfd.hbgrzn.aktsgxm.entity.ZhutiEntity;
import jzfd.hbgrzn.aktsgxm.view.ResultDialog;
import jzfd.hbgrzn.aktsgxm.view.TurntableView;

import org.litepal.LitePal;

import yyzddily.quwei.zhaocawn.R;

public final class ZhuanpanActivity extends BaseActivity {

    /**
     * Mirrors a Kotlin companion object, so callers write ZhuanpanActivity.Companion.start.
     */
    public static final Companion Companion = new Companion();
    private ZhutiEntity zhutiEntity;
    private final List<String> options = new ArrayList<>();
    /**
     * Blocks a second spin while the wheel is still turning. It is cleared in the spin's
     * completion callback.
     */
    private boolean spinning;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhuanpan;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("转盘");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        findViewById(R.id.startButton).setOnClickListener(v -> spin());
        // zhutiEntity is set in onResume, which runs before the user can tap, so the edit button
        // always opens the topic on screen.
        findViewById(R.id.editButton).setOnClickListener(v -> EditZhuti1Activity.Companion.start(this, zhutiEntity.getId()));
        findViewById(R.id.listButton).setOnClickListener(v -> showTopics(this::openTopic));
    }

    /** Reads the topic again each time the screen comes back, so an edit shows. */
    @Override
    protected void onResume() {
        super.onResume();
        // A missing "id" extra falls back to 0. If no row has the id, get(0) throws.
        zhutiEntity = LitePal.where("id=?", String.valueOf(getIntent().getLongExtra("id", 0))).find(ZhutiEntity.class).get(0);
        this.<android.widget.TextView>findViewById(R.id.tvTitle).setText(zhutiEntity.getTitle());
        options.clear();
        // The options are found through the topic's sysId, and each option is trimmed before it
        // goes on the wheel.
        for (ZhutiContent content : LitePal.where("ztSysId=?", String.valueOf(zhutiEntity.getSysId())).find(ZhutiContent.class)) {
            options.add(content.getContent().trim());
        }
        this.<TurntableView>findViewById(R.id.turntable).setOptions(options);
    }

    private void spin() {
        if (spinning) return;
        spinning = true;
        // The options list must not be empty, since nextInt throws on 0. The result is chosen
        // before the animation starts, and the wheel is turned to land on it.
        int index = new Random().nextInt(options.size());
        this.<TurntableView>findViewById(R.id.turntable).spinTo(index, () -> {
            spinning = false;
            // The dialog shows the option at the index drawn before the spin began.
            ResultDialog.show(this, zhutiEntity.getTitle(), options.get(index));
        });
    }

    private void showTopics(ZhutiCallback callback) {
        List<ZhutiEntity> topics = LitePal.findAll(ZhutiEntity.class);
        // Adds one extra slot after the stored topics for the "new topic" entry.
        String[] items = new String[topics.size() + 1];
        for (int i = 0; i < topics.size(); i++) items[i] = topics.get(i).getTitle();
        items[topics.size()] = "新建主题";
        new QMUIDialog.MenuDialogBuilder(this).addItems(items, (dialog, which) -> {
            dialog.dismiss();
            // Any index past the topics is the last item, which opens the editor with no id.
            if (which < topics.size()) callback.onZhutiSelected(topics.get(which));
            else startActivity(new Intent(this, EditZhuti1Activity.class));
        }).show();
    }

    private void openTopic(ZhutiEntity topic) {
        // Type 1 opens ChoujiangActivity, type 2 opens YaoyiyaoActivity, and any other type
        // reopens this screen with the chosen topic's id.
        if (topic.getType() == 1) ChoujiangActivity.Companion.start(this, topic.getId());
        else if (topic.getType() == 2) YaoyiyaoActivity.Companion.start(this, topic.getId());
        else Companion.start(this, topic.getId());
        // Finishes this screen so the newly opened one replaces it instead of stacking on top.
        finish();
    }

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context, long id) {
            // Anko puts the id in as a long extra under "id", which onResume reads back with
            // getLongExtra.
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(context, ZhuanpanActivity.class, new kotlin.Pair[]{TuplesKt.to("id", id)});
        }
    }
}
