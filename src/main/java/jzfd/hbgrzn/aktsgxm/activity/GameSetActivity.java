/*
 * Shows the game settings screen: the sound and who-moves-first toggles, plus picker dialogs for
 * the first mover's handicap and the piece style. initViews loads each value from the shared
 * preferences into fields and draws them with refreshUI. Every tap in onViewClick changes a field,
 * redraws the screen and writes the new value back, so the fields, the labels and the stored
 * preferences stay in step. The two toggles are stored as booleans. The two picker choices are
 * stored as decimal strings that hold an index into a string-array resource.
 */
package jzfd.hbgrzn.aktsgxm.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import jzfd.hbgrzn.aktsgxm.App;
import jzfd.hbgrzn.aktsgxm.base.BaseActivity;
import app.util.PrefsHelper;

import yyzddily.quwei.zhaocawn.R;

public class GameSetActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.check1)
    ImageView checkYinxiao;
    @BindView(R.id.check3)
    ImageView checkXianzou;
    @BindView(R.id.tv3)
    TextView tvRangzi;
    @BindView(R.id.tv6)
    TextView tvStyle;
    /**
     * These are in-memory copies of the stored settings. They are filled in initViews and updated
     * before each save, and refreshUI draws only from them.
     */
    private boolean isYinxiao,isXianzou;
    private int rangzi,style;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_set;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("设置");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // Sound defaults to on and moving first defaults to off. Handicap and style default to
        // index "0". A stored string that is not a decimal integer makes parseInt throw here.
        isYinxiao = PrefsHelper.INSTANCE.getPrefs().getBoolean(getString(R.string.pref_sound_key), true);
        rangzi = Integer.parseInt(PrefsHelper.INSTANCE.getPrefs().getString(getString(R.string.pref_handicap_key), "0"));
        isXianzou = PrefsHelper.INSTANCE.getPrefs().getBoolean(getString(R.string.pref_who_first_key), false);
        style = Integer.parseInt(PrefsHelper.INSTANCE.getPrefs().getString(getString(R.string.pref_piece_style_key), "0"));
        Integer.parseInt(PrefsHelper.INSTANCE.getPrefs().getString(getString(R.string.pref_level_key), "0"));
        refreshUI();
    }

    /**
     * A single handler serves both toggle images and both picker rows, and it branches on the
     * tapped view's id.
     */
    @OnClick({R.id.check1,R.id.check3,R.id.view2,R.id.view4})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.check1:
                // The field is flipped and redrawn before it is persisted, so the icon changes
                // even if writing the preference is slow.
                isYinxiao = !isYinxiao;
                refreshUI();
                PrefsHelper.INSTANCE.putBoolean(getString(R.string.pref_sound_key),isYinxiao);
                App.soundEnabled = isYinxiao;
                break;
            case R.id.check3:
                isXianzou = !isXianzou;
                refreshUI();
                PrefsHelper.INSTANCE.putBoolean(getString(R.string.pref_who_first_key),isXianzou);
                break;
            case R.id.view2:
                // The current handicap index goes to setCheckedIndex, and the option names go to addItems together with
                // a DialogInterface listener. That listener gets the tapped position as which.
                new QMUIDialog.CheckableDialogBuilder(context)
                        .setTitle("先走让子")
                        .setCheckedIndex(rangzi)
                        .addItems(getResources().getStringArray(R.array.open_board_types), (dialog, which) -> {
                            // The index is saved as a string because initViews reads this key with
                            // getString and parseInt. For example, tapping the third option stores
                            // "2", sets rangzi to 2, and the label then shows element 2 of
                            // open_board_types.
                            PrefsHelper.INSTANCE.putString(getString(R.string.pref_handicap_key),String.valueOf(which));
                            rangzi = which;
                            refreshUI();
                            dialog.dismiss();
                        })
                        .show();
                break;
            case R.id.view4:
                new QMUIDialog.CheckableDialogBuilder(context)
                        .setTitle("棋子样式")
                        .setCheckedIndex(style)
                        .addItems(getResources().getStringArray(R.array.layout_piece_style), (dialog, which) -> {
                            // This uses the same save-as-string scheme as the handicap picker, but
                            // with the piece-style key and the layout_piece_style array.
                            PrefsHelper.INSTANCE.putString(getString(R.string.pref_piece_style_key),String.valueOf(which));
                            style = which;
                            refreshUI();
                            dialog.dismiss();
                        })
                        .show();
                break;
        }
    }
    
    public static void start(Context context) {
        context.startActivity(new Intent(context, GameSetActivity.class));
    }
    
    /**
     * rangzi and style are used directly as array indexes. A stored index at or beyond the length
     * of its array makes this throw ArrayIndexOutOfBoundsException.
     */
    private void refreshUI(){
        checkYinxiao.setBackgroundResource(isYinxiao ? R.mipmap.game_checked : R.mipmap.game_uncheck);
        checkXianzou.setBackgroundResource(isXianzou ? R.mipmap.game_checked : R.mipmap.game_uncheck);
        tvRangzi.setText("先走一方让子(重开局生效)："+getResources().getStringArray(R.array.open_board_types)[rangzi]);
        tvStyle.setText("棋子在棋盘中的样式："+getResources().getStringArray(R.array.layout_piece_style)[style]);
    }
}
