/*
 * Creates or edits a topic: a title, a type picked from three radio buttons, and options entered
 * one per line. In edit mode the topic and its options are loaded from LitePal by row id and
 * sysId, and the options are joined back into one text. Saving checks the input, then either
 * updates the topic and replaces all its options or inserts a new topic, writing each non-empty
 * line as an option linked by sysId.
 */
package jzfd.hbgrzn.aktsgxm.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.text.StringsKt;
import kotlin.TuplesKt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jzfd.hbgrzn.aktsgxm.ad.BaseActivity;
import jzfd.hbgrzn.aktsgxm.ViewIds;
import jzfd.hbgrzn.aktsgxm.entity.ZhutiContent;
import jzfd.hbgrzn.aktsgxm.entity.ZhutiEntity;

import org.litepal.LitePal;

import yyzddily.quwei.zhaocawn.R;

public final class EditZhuti1Activity extends BaseActivity {

    public static final Companion Companion = new Companion();
    private ZhutiEntity zhuti;
    /**
     * Set only by the radio group; loadZhuti checks the stored type's button, so an edit keeps the
     * type unless another button is chosen. A new topic stays 0 unless a button is chosen.
     */
    private int selectedType;

    private static final void onBackClicked(EditZhuti1Activity activity, View view) {
        activity.finish();
    }

    private static final void onSaveClicked(EditZhuti1Activity activity, View view) {
        activity.saveZhuti();
    }

    private static final void onTypeChecked(EditZhuti1Activity activity, RadioGroup group, int checkedId) {
        // Maps the three buttons to types 0, 1 and 2; any other id leaves the value as it was.
        switch (checkedId) {
            case R.id.rb_main1:
                activity.selectedType = 0;
                break;
            case R.id.rb_main2:
                activity.selectedType = 1;
                break;
            case R.id.rb_main3:
                activity.selectedType = 2;
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_zhuti1;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(view -> onBackClicked(this, view));
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle("选项修改");
        ((QMUIAlphaImageButton) findCachedView(ViewIds.saveButton)).setOnClickListener(view -> onSaveClicked(this, view));

        ((RadioGroup) findCachedView(ViewIds.typeGroup)).setOnCheckedChangeListener((group, checkedId) -> onTypeChecked(this, group, checkedId));

        // Companion.start always sets isEdit; without it zhuti stays null and saving inserts a new
        // topic.
        if (getIntent().getBooleanExtra("isEdit", false)) {
            long id = getIntent().getLongExtra("id", 0);
            loadZhuti(id);
        }
    }

    private void loadZhuti(long id) {
        List<ZhutiEntity> zhutiList = LitePal.where("id=?", String.valueOf(id)).find(ZhutiEntity.class);
        this.zhuti = zhutiList.get(0);
        ((EditText) findCachedView(ViewIds.titleEdit)).setText(this.zhuti.getTitle());
        ((RadioGroup) findCachedView(ViewIds.typeGroup)).check(new int[]{R.id.rb_main1, R.id.rb_main2, R.id.rb_main3}[this.zhuti.getType()]);
        List<ZhutiContent> contentList = LitePal.where("ztSysId=?", String.valueOf(this.zhuti.getSysId()))
                .find(ZhutiContent.class);
        String contentText = "";
        for (ZhutiContent content : contentList) {
            // Each option is followed by a newline, e.g. A and B become "A\nB\n"; saving trims the
            // trailing newline off again.
            contentText += content.getContent() + "\n";
        }
        ((EditText) findCachedView(ViewIds.contentEdit)).setText(contentText);
    }

    private void saveZhuti() {
        String title = ((EditText) findCachedView(ViewIds.titleEdit)).getText().toString();
        // Only the content is trimmed: whitespace-only content counts as empty, while a title of
        // spaces passes.
        String content = StringsKt.trim(((EditText) findCachedView(ViewIds.contentEdit)).getText().toString()).toString();
        if (title.length() == 0) {
            showErrorTip((QMUITopBarLayout) findCachedView(ViewIds.topBar), "请输入主题名称");
            return;
        }
        if (content.length() == 0) {
            showErrorTip((QMUITopBarLayout) findCachedView(ViewIds.topBar), "请输入主题内容选项");
            return;
        }

        List<String> contents = StringsKt.split(content, new String[]{"\n"}, false, 0);
        // After trimming, the first and last pieces are non-empty, so two or more pieces mean at
        // least two real options; e.g. "A\n\nB" splits into A, an empty piece and B, and passes.
        if (contents.size() < 2) {
            showErrorTip((QMUITopBarLayout) findCachedView(ViewIds.topBar), "主题内容选项不能少于2个");
            return;
        }

        // The current time becomes the sysId that links new options to a new topic; editing reuses
        // the stored sysId instead.
        long sysId = System.currentTimeMillis();
        if (this.zhuti != null) {
            sysId = this.zhuti.getSysId();

            this.zhuti.setTitle(title);
            this.zhuti.setType(selectedType);
            // update skips fields at their default value, so type 0 is asked for by name.
            if (selectedType == 0) this.zhuti.setToDefault("type");
            this.zhuti.update(this.zhuti.getId());

            // All old options are deleted before the new lines are saved, so the set is replaced
            // rather than merged.
            LitePal.deleteAll(ZhutiContent.class, "ztSysId=?", String.valueOf(this.zhuti.getSysId()));
        } else {
            ZhutiEntity zhutiEntity = new ZhutiEntity();
            zhutiEntity.setTitle(title);
            zhutiEntity.setSysId(sysId);
            zhutiEntity.setType(selectedType);
            zhutiEntity.save();
        }
        for (String str : contents) {
            // Blank lines between options are skipped; lines holding only spaces are not empty and
            // are saved as they are.
            if (str.length() == 0) {
                continue;
            }
            ZhutiContent zhutiContent = new ZhutiContent();
            zhutiContent.setContent(str);
            zhutiContent.setZtSysId(sysId);
            zhutiContent.save();
        }

        showSuccessTip((QMUITopBarLayout) findCachedView(ViewIds.topBar), "保存成功");
        finish();
    }

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context, long id) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(context, EditZhuti1Activity.class, new kotlin.Pair[]{TuplesKt.to("id", id), TuplesKt.to("isEdit", true)});
        }
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    // Looks up a view by id once and caches it
    public View findCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null)
                viewCache.put(id, view);
        }
        return view;
    }
}
