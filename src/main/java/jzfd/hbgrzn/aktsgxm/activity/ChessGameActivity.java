/*
 * Runs the chess screen: it wires eight buttons to one click handler, sets up the GameView with
 * the piece-selection image and two timer text views, and mirrors app-wide sound and music flags
 * onto button labels and playback. Start, pause and restart go straight to the game view, while
 * the music and sound buttons flip local flags that track their labels. Help and about pause the
 * game and start it again when their dialog is dismissed.
 */
package jzfd.hbgrzn.aktsgxm.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.DisplayUtils;

import jzfd.hbgrzn.aktsgxm.App;
import jzfd.hbgrzn.aktsgxm.ad.BaseActivity;
import jzfd.hbgrzn.aktsgxm.view.chess.GameView;
import jzfd.hbgrzn.aktsgxm.view.AboutDialog;
import jzfd.hbgrzn.aktsgxm.view.HelpDialog;

import yyzddily.quwei.zhaocawn.R;

public class ChessGameActivity extends BaseActivity implements View.OnClickListener {
    private ImageView piecesSelectImg;
    private GameView gameView;
    private TextView timerText;
    private TextView allTimeText;
    private Button startButton;
    private Button pauseButton;
    private Button restartButton;
    private Button musicButton;
    private Button soundButton;
    private Button helpButton;
    private Button aboutButton;
    private Button exitButton;

    /**
     * Local copies of the sound and music state, seeded from the App flags in initViews and
     * flipped only in onClick; the App flags are not written here, so they decide the state again
     * the next time this screen opens.
     */
    private boolean musicOn;
    private boolean soundOn;

    private void initGameViews() {

        piecesSelectImg = findViewById(R.id.select_pieces);
        timerText = findViewById(R.id.timer);
        allTimeText = findViewById(R.id.alltime);

        startButton = findViewById(R.id.start);
        pauseButton = findViewById(R.id.pause);
        restartButton = findViewById(R.id.restart);
        musicButton = findViewById(R.id.music);
        soundButton = findViewById(R.id.sound);
        helpButton = findViewById(R.id.help);
        aboutButton = findViewById(R.id.about);
        exitButton = findViewById(R.id.exit);

        gameView = findViewById(R.id.game_view);

        // All eight buttons share this activity as listener, so onClick must tell them apart by
        // view id.
        DisplayUtils.setClickListeners(this, startButton, pauseButton, restartButton, musicButton, soundButton, helpButton, aboutButton, exitButton);

        gameView.initGame(gameView.getActivity());
        gameView.setPiecesSelectImg(piecesSelectImg);
        gameView.setTimerViews(timerText, allTimeText, 60);

        soundOn = App.soundEnabled;
        musicOn = App.musicEnabled;

        // Sound is applied to the game view and music to App playback, so each label matches what
        // is actually on when the screen opens.
        if (!soundOn) {
            DisplayUtils.setTextSafely(soundButton, "音效：关");
            gameView.setSoundOn(false);
        } else {
            DisplayUtils.setTextSafely(soundButton, "音效：开");
            gameView.setSoundOn(true);
        }

        if (!musicOn) {
            DisplayUtils.setTextSafely(musicButton, "音乐：关");
            App.stopMusic();
        } else {
            DisplayUtils.setTextSafely(musicButton, "音乐：开");
            App.playMusic(1);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_chess;
    }

    @Override
    protected void init() {
        initGameViews();
    }

    @Override
    public void onClick(View v) {
        // Ids without a case fall to default and are ignored.
        switch (v.getId()) {
            case R.id.start:
                gameView.startGame();
                break;

            case R.id.pause:
                gameView.pauseGame();
                break;

            case R.id.restart:
                gameView.restartGame();
                break;

            case R.id.music:

                // Each press inverts the flag; e.g. with music on, one press stops playback, shows
                // the off label and stores false, and the next press restarts it with the on
                // label.
                if (musicOn) {
                    App.stopMusic();
                    DisplayUtils.setTextSafely(musicButton, "音乐：关");
                    musicOn = false;
                } else {
                    App.playMusic(1);
                    DisplayUtils.setTextSafely(musicButton, "音乐：开");
                    musicOn = true;
                }

                break;
            case R.id.sound:

                if (soundOn) {
                    gameView.setSoundOn(false);
                    DisplayUtils.setTextSafely(soundButton, "音效：关");
                    soundOn = false;
                } else {
                    gameView.setSoundOn(true);
                    DisplayUtils.setTextSafely(soundButton, "音效：开");
                    soundOn = true;
                }

                break;
            case R.id.help:
                // Pausing before the dialog and calling startGame on dismissal bracket the dialog,
                // so the game is left running once it closes.
                gameView.pauseGame();
                HelpDialog.show(this, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        gameView.startGame();
                    }
                });
                break;
            case R.id.about:
                gameView.pauseGame();
                AboutDialog.show(this, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        gameView.startGame();
                    }
                });
                break;
            case R.id.exit:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Only delegates to the superclass and adds no cleanup of its own.
        super.onDestroy();
    }
}
