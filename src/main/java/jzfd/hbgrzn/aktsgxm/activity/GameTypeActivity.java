/*
 * Lets the user pick between the two gomoku modes, single-player and head-to-head, and then start
 * the chosen game screen. A tap on qib1 or qib2 records the view id in chosenId and calls
 * confirmSelection. launchSelectedGame then reads chosenId and starts SingleGameActivity or
 * FightGameActivity. Afterwards chosenId is reset so the pick is used only once.
 */
package jzfd.hbgrzn.aktsgxm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.hbgrzn.aktsgxm.ad.BaseActivity;
import jzfd.hbgrzn.aktsgxm.game.FightGameActivity;
import jzfd.hbgrzn.aktsgxm.game.SingleGameActivity;

import yyzddily.quwei.zhaocawn.R;

public class GameTypeActivity extends BaseActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    /**
     * Holds the id of the pending choice, and -1 means no choice is pending. It is written only by
     * onClick and consumed by launchSelectedGame.
     */
    private int chosenId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_type;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("五子棋");
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View v) {
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void launchSelectedGame() {
        super.launchSelectedGame();
        // A call that comes without a recorded tap, or with an id other than qib1 or qib2, starts
        // no activity.
        if (chosenId != -1) {
            Intent intent;
            switch (chosenId) {
                case R.id.qib1:
                    intent = new Intent(hostActivity, SingleGameActivity.class);
                    startActivity(intent);
                    break;
                case R.id.qib2:
                    intent = new Intent(hostActivity, FightGameActivity.class);
                    startActivity(intent);
                    break;
            }
        }
        // Resetting chosenId here means a later call to launchSelectedGame starts nothing until the user
        // taps again.
        chosenId = -1;
    }

    @OnClick({R.id.qib1,
            R.id.qib2,
    })
    public void onClick(View v) {
        // The id has to be stored before confirmSelection runs, because launchSelectedGame reads
        // it later.
        chosenId = v.getId();
        confirmSelection();
    }
}
