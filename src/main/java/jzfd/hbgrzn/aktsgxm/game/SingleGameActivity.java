/*
 * Gomoku against the computer: the player has black.
 */
package jzfd.hbgrzn.aktsgxm.game;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.hbgrzn.aktsgxm.ad.BaseActivity;

import yyzddily.quwei.zhaocawn.R;

/**
 * FightGameActivity overrides isVsComputer to reuse this screen for two players on one device.
 */
public class SingleGameActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gomoku;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(isVsComputer() ? "人机对战" : "双人对战");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        GomokuView board = findViewById(R.id.gomoku_view);
        // The board learns the mode here, before any tap, and restart keeps it since restart only
        // clears stones, turn and winner.
        board.setVsComputer(isVsComputer());
        findViewById(R.id.restart).setOnClickListener(v -> board.restart());
    }

    /**
     * The one switch subclasses change; title and board mode both follow it.
     */
    protected boolean isVsComputer() {
        return true;
    }
}
