/*
 * Robolectric tests for the Chinese chess game. The board is a flat array of 90 cells, 9 columns
 * by 10 rows, where index = row * 9 + column; red pieces are positive and black pieces are the
 * same constants negated. Before each test the game screen is opened from home's first menu entry.
 * Some tests play through taps and the looper, and the rest clear the board to a position and ask
 * isLegal, inCheck, legalMoves or bestMove directly.
 */
package jzfd.hbgrzn.aktsgxm.view.chess;

import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.clickText;
import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.launch;
import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.openMenu;
import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

import app.util.PrefsHelper;
import jzfd.hbgrzn.aktsgxm.activity.ChessGameActivity;
import jzfd.hbgrzn.aktsgxm.activity.HomeActivity;
import yyzddily.quwei.zhaocawn.R;

@RunWith(RobolectricTestRunner.class)
public class ChessTest {
    /**
     * Home is kept so the settings test can open further menu screens from it.
     */
    private HomeActivity home;
    /**
     * The board view that every test reads and changes.
     */
    private GameView game;

    @Before
    public void openChess() {
        // Reports every sound as 1000 ms long so the shadow media player can prepare the game's
        // music and effects.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        home = launch();
        settle();
        // Takes the intent home starts on first show off the started-activity queue before the
        // menu is used.
        shadowOf(home).getNextStartedActivity();
        game = openMenu(home, 0).findViewById(R.id.game_view);
    }

    private void tap(int pos) {
        // The cell is the largest square that fits 9 columns and 10 rows, and the tap lands in its
        // middle: pos 64 is column 1, row 7, so it taps (1.5 × cell, 7.5 × cell), assuming the
        // board starts at the view's top-left corner.
        float cell = Math.min(game.getWidth() / 9f, game.getHeight() / 10f);
        game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, (pos % 9 + 0.5f) * cell, (pos / 9 + 0.5f) * cell, 0));
    }

    /** An empty board with the two kings apart, red to move. */
    private void clear() {
        // The game is paused before the board is rewritten.
        game.pauseGame();
        Arrays.fill(game.board, 0);
        // The red king at 84 (row 9, column 3) and the black king at 5 (row 0, column 5) sit in
        // different columns, so they do not face each other.
        game.board[84] = GameView.KING;
        game.board[5] = -GameView.KING;
        game.sideToMove = GameView.RED;
    }

    @Test
    public void computerOpensThenPlayerMovesAndComputerAnswers() {
        Activity activity = game.getActivity();
        activity.findViewById(R.id.start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once start is pressed and the looper is idle, the computer has made the first move and
        // red, the player, is to move.
        assertEquals(GameView.RED, game.sideToMove);
        tap(64);
        // Moves the red cannon from 64 to 67, row 7 from column 1 to column 4.
        tap(67);
        assertEquals(GameView.CANNON, game.board[67]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GameView.RED, game.sideToMove);

        activity.findViewById(R.id.help).performClick();
        // Opening help pauses the game and closing it resumes it.
        assertFalse(game.running);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.running);
        activity.findViewById(R.id.pause).performClick();
        assertFalse(game.running);

        Button music = activity.findViewById(R.id.music), sound = activity.findViewById(R.id.sound);
        music.performClick();
        sound.performClick();
        assertEquals("音乐：关", music.getText().toString());
        assertEquals("音效：关", sound.getText().toString());
        activity.findViewById(R.id.exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsStoreChoicesAndRestartAppliesHandicapAndWhoFirst() {
        Activity settings = openMenu(home, 1);
        settings.findViewById(R.id.check1).performClick();
        // A chess screen opened after the sound switch is changed already shows sound off, so the
        // choice is stored, not kept on one screen.
        assertEquals("音效：关", ((Button) openMenu(home, 0).findViewById(R.id.sound)).getText().toString());
        settings.findViewById(R.id.check3).performClick();
        settle();
        settings.findViewById(R.id.view2).performClick();
        settle();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "让左马"));
        assertTrue(PrefsHelper.INSTANCE.getPrefs().getBoolean(settings.getString(R.string.pref_who_first_key), false));
        // The stored handicap is the string "1" for "让左马".
        assertEquals("1", PrefsHelper.INSTANCE.getPrefs().getString(settings.getString(R.string.pref_handicap_key), ""));
        assertTrue(((TextView) settings.findViewById(R.id.tv3)).getText().toString().endsWith("让左马"));

        // The game opened before these settings still has its old setup, black to move and a red
        // knight on 82, until restartGame applies the stored choices.
        assertEquals(GameView.BLACK, game.sideToMove);
        assertEquals(GameView.KNIGHT, game.board[82]);
        game.restartGame();
        assertEquals(GameView.RED, game.sideToMove);
        // The left handicap removes the red knight on 82 (row 9, column 1) only, leaving the red
        // knight on 88 and the black knight on 1.
        assertEquals(0, game.board[82]);
        assertEquals(GameView.KNIGHT, game.board[88]);
        assertEquals(-GameView.KNIGHT, game.board[1]);
    }

    @Test
    public void blockedHorseCannotJump() {
        clear();
        game.board[49] = GameView.KNIGHT;
        game.board[40] = GameView.PAWN;
        // The knight on 49 (row 5, column 4) has a pawn on 40 directly above it, which blocks both
        // jumps to 30 and 32 because each passes over 40.
        assertFalse(game.isLegal(49, 30));
        assertFalse(game.isLegal(49, 32));
        // The jump to 66 passes over 58, which is empty, so it is allowed.
        assertTrue(game.isLegal(49, 66));
    }

    @Test
    public void generalsMayNotFaceEachOther() {
        clear();
        game.board[5] = 0;
        // The black king moves to 3, in the same column as the red king on 84, and the red rook on
        // 48 is the only piece between them.
        game.board[3] = -GameView.KING;
        game.board[48] = GameView.ROOK;
        // Moving the rook sideways to 49 would leave the kings facing each other, so it is
        // refused, while 57 keeps it in the column.
        assertFalse(game.isLegal(48, 49));
        assertTrue(game.isLegal(48, 57));
    }

    @Test
    public void moveIntoCheckIsRefused() {
        clear();
        game.board[22] = -GameView.ROOK;
        // The black rook on 22 holds column 4, so the red king cannot step to 85 but can step to
        // 75 in column 3.
        assertFalse(game.isLegal(84, 85));
        assertTrue(game.isLegal(84, 75));
        assertFalse(game.inCheck(GameView.RED));
    }

    @Test
    public void computerAnswersWithALegalMove() {
        game.sideToMove = GameView.BLACK;
        // From the opening position the computer's move must be one of black's legal moves, with
        // each move given as {from, to}.
        int[] move = game.bestMove(GameView.BLACK);
        assertTrue(game.legalMoves(GameView.BLACK).stream().anyMatch(m -> Arrays.equals(m, move)));
        clear();
        game.board[22] = -GameView.ROOK;
        game.board[67] = GameView.ROOK;
        game.sideToMove = GameView.BLACK;
        // The two rooks share column 4 with nothing between them, so black must take the red rook:
        // {22, 67}.
        assertArrayEquals(new int[]{22, 67}, game.bestMove(GameView.BLACK));
    }
}
