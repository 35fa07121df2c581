/*
 * Robolectric tests for the gomoku board in both modes and for its rule and move helpers.
 * chooseMode goes from the second home tab through the game-type page and returns the game that
 * the given button opens. The board is read directly through its board array, turn and winner
 * fields, and count totals the filled cells. Two tests build a GomokuView without a screen and set
 * stones by hand to test isFive and bestMove on their own.
 */
package jzfd.hbgrzn.aktsgxm.game;

import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.launch;
import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import jzfd.hbgrzn.aktsgxm.activity.GameTypeActivity;
import jzfd.hbgrzn.aktsgxm.activity.HomeActivity;
import yyzddily.quwei.zhaocawn.R;

@RunWith(RobolectricTestRunner.class)
public class GomokuTest {

    /**
     * The button picks the mode: qib1 opens the single-player game and qib2 the two-player one.
     */
    private static Activity chooseMode(int button) {
        HomeActivity home = launch();
        next(home);
        RadioGroup tabBar = home.findViewById(R.id.tabBar);
        tabBar.check(tabBar.getChildAt(1).getId());
        home.findViewById(R.id.gameTypeButton).performClick();
        GameTypeActivity types = (GameTypeActivity) next(home);
        types.findViewById(button).performClick();
        return next(types);
    }

    @Test
    public void singleModeComputerAnswersAndOccupiedPointIsIgnored() {
        Activity game = chooseMode(R.id.qib1);
        assertEquals(SingleGameActivity.class, game.getClass());
        GomokuView board = game.findViewById(R.id.gomoku_view);
        board.play(7, 7);
        int stones = count(board);
        // Two stones after one move, so in single mode the computer answers at once and the turn
        // is back with black.
        assertEquals(2, stones);
        assertEquals(GomokuView.BLACK, board.turn);
        board.play(7, 7);
        // Playing an occupied point changes nothing, and the computer does not move again.
        assertEquals(stones, count(board));
        game.findViewById(R.id.restart).performClick();
        assertEquals(0, count(board));
    }

    @Test
    public void fightModePlayersAlternateAndFiveAcrossWins() {
        Activity game = chooseMode(R.id.qib2);
        assertEquals(FightGameActivity.class, game.getClass());
        GomokuView board = game.findViewById(R.id.gomoku_view);
        // Black plays (0,0) to (0,4) and white plays (5,0) to (5,3) in between; the last round
        // skips white, so black's fifth stone wins with 5 + 4 = 9 stones on the board.
        for (int c = 0; c < 5; c++) {
            board.play(0, c);
            if (c < 4) board.play(5, c);
        }
        assertEquals(GomokuView.BLACK, board.winner);
        assertEquals(9, count(board));
        assertEquals("黑棋获胜！", ShadowToast.getTextOfLatestToast());
        // After a win further moves are ignored, so the count stays at 9.
        board.play(9, 9);
        assertEquals(9, count(board));
    }

    @Test
    public void winCheckCoversEachDirectionAndNeedsFive() {
        GomokuView board = new GomokuView(Robolectric.buildActivity(Activity.class).get(), null);
        int[][] directions = {{1, 0}, {0, 1}, {1, 1}, {1, -1}};
        for (int[] d : directions) {
            board.restart();
            // Four white stones from (5,7) in direction d, such as (5,7), (6,6), (7,5), (8,4) for
            // {1,-1}; four in a row must not count as five.
            for (int i = 0; i < 4; i++) board.board[5 + i * d[0]][7 + i * d[1]] = GomokuView.WHITE;
            assertFalse(board.isFive(5, 7));
            board.board[5 + 4 * d[0]][7 + 4 * d[1]] = GomokuView.WHITE;
            // The fifth stone is added and the check starts from the middle stone, so isFive must
            // count both ways along the line.
            assertTrue(board.isFive(5 + 2 * d[0], 7 + 2 * d[1]));
        }
    }

    @Test
    public void computerBlocksAnOpenFour() {
        GomokuView board = new GomokuView(Robolectric.buildActivity(Activity.class).get(), null);
        // Black holds (3,4) to (3,7), an open four, with both ends (3,3) and (3,8) empty; the
        // white stone at (10,10) is far from it.
        for (int c = 4; c < 8; c++) board.board[3][c] = GomokuView.BLACK;
        board.board[10][10] = GomokuView.WHITE;
        int[] move = board.bestMove();
        assertTrue(move[0] == 3 && (move[1] == 3 || move[1] == 8));
        board.board[3][3] = GomokuView.WHITE;
        // With (3,3) filled, (3,8) is the only point that still stops black's five.
        assertArrayEquals(new int[]{3, 8}, board.bestMove());
    }

    private static int count(GomokuView board) {
        int n = 0;
        for (int[] row : board.board) for (int v : row) if (v != GomokuView.EMPTY) n++;
        return n;
    }
}
