/*
 * The launcher screen: four tabs (articles, gomoku, fun, topics) and a top-bar menu that opens
 * the other games and tools.
 */
package jzfd.hbgrzn.aktsgxm.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.io.File;

import app.util.ImageSaver;

import jzfd.hbgrzn.aktsgxm.ad.BaseActivity;
import jzfd.hbgrzn.aktsgxm.fragment.ArticleFragment;
import jzfd.hbgrzn.aktsgxm.fragment.ChessFragment;
import jzfd.hbgrzn.aktsgxm.fragment.FiveFragment;
import jzfd.hbgrzn.aktsgxm.fragment.GuessFragment;

import yyzddily.quwei.zhaocawn.R;

public class HomeActivity extends BaseActivity {
    /**
     * The index of an item in this array is its case in openMenuItem, so reordering the items
     * changes what each one opens. Items 8 to 16 share the default branch, which receives the
     * item's own text.
     */
    static final String[] MENU = {"中国象棋", "象棋设置", "猜导演", "自由画板", "找不同·入门", "找不同·普通", "找不同·噩梦",
            "搜索游戏", "猜拳", "摇色子", "幸运转盘", "见缝插针", "纸牌记忆", "象棋", "五子棋", "魔方", "读心术"};
    private static final int FIRST_WEB_GAME = 8;
    /**
     * One slot per tab in RadioGroup child order. Each slot is filled on first show and then kept,
     * so a tab's fragment and state survive switching.
     */
    private final Fragment[] tabs = new Fragment[4];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(getString(R.string.app_name));
        // Each tap builds a new menu dialog. The dialog is dismissed before the chosen screen
        // opens.
        topBar.addRightImageButton(R.mipmap.home_menu, R.id.top_bar_right_image).setOnClickListener(v ->
                new QMUIDialog.MenuDialogBuilder(this).addItems(MENU, (dialog, which) -> {
                    dialog.dismiss();
                    openMenuItem(which);
                }).show());
        RadioGroup tabBar = findViewById(R.id.tabBar);
        // The tab index is the checked button's position among the group's children, so the
        // buttons must be direct children in tab order.
        tabBar.setOnCheckedChangeListener((group, checkedId) -> showTab(group.indexOfChild(group.findViewById(checkedId))));
        // Checking tab1 fires the listener above, so the first tab is shown through showTab like
        // any later switch.
        tabBar.check(R.id.tab1);
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every created tab is hidden first, so only the chosen one is visible after the commit.
        for (Fragment tab : tabs) {
            if (tab != null) transaction.hide(tab);
        }
        if (tabs[index] == null) {
            // Indexes 0, 1 and 2 pick their own fragments; any other index gets GuessFragment.
            tabs[index] = index == 0 ? new ArticleFragment() : index == 1 ? new ChessFragment()
                    : index == 2 ? new FiveFragment() : new GuessFragment();
            transaction.add(R.id.fl_container, tabs[index]);
        } else {
            transaction.show(tabs[index]);
        }
        // commitNow runs the transaction at once, so the tab is attached before the next switch
        // can look at the tabs array.
        transaction.commitNow();
    }

    void openMenuItem(int which) {
        switch (which) {
            case 0:
                startActivity(new Intent(this, ChessGameActivity.class));
                break;
            case 1:
                GameSetActivity.start(this);
                break;
            case 2:
                startActivity(new Intent(this, GuessActivity.class));
                break;
            case 3:
                // The drawing board receives a path to a new blank picture, not an empty extra.
                startActivity(new Intent(this, DrawImageActivity.class).putExtra("file_path", blankPicture()));
                break;
            case 4:
            case 5:
            case 6:
                // substring(4) drops the four characters before the difficulty name, so 找不同·入门
                // passes 入门.
                PickActivity.Companion.start(this, MENU[which].substring(4));
                break;
            case 7:
                QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
                builder.setTitle("搜索游戏").setPlaceholder("输入关键词").addAction("搜索", (dialog, index) -> {
                    dialog.dismiss();
                    // The text is read when the button is tapped and trimmed. An empty keyword
                    // still opens the search screen.
                    SearchGameActivity.start(this, builder.getEditText().getText().toString().trim());
                }).show();
                break;
            default:
                // The menu text itself is passed as the argument, for example 猜拳 for item 8.
                GameType1Activity.start(this, MENU[which]);
                break;
        }
    }

    /** A white picture in the cache for the drawing board to start from. */
    private String blankPicture() {
        // A 720 by 960 bitmap is cleared to white before it is written.
        Bitmap bitmap = Bitmap.createBitmap(720, 960, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // The file name is fixed, so each call overwrites the same cache file. writePng returns
        // the absolute path.
        return ImageSaver.writePng(new File(getCacheDir(), "blank.png"), bitmap);
    }
}
