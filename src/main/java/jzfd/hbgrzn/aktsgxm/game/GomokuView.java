/*
 * A 15x15 gomoku board. Black moves first by a tap on an empty point; white is either the
 * computer, which answers at the point its line scoring rates best, or a second player. Five in a
 * row across, down or on a diagonal ends the game.
 */
package jzfd.hbgrzn.aktsgxm.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

public class GomokuView extends View {
    /**
     * Cell codes; turn and winner use the same codes, and winner stays EMPTY while the game goes
     * on.
     */
    static final int SIZE = 15, EMPTY = 0, BLACK = 1, WHITE = 2;
    /**
     * Down a column, along a row and the two diagonals; callers also walk each one negated, so
     * four entries cover all eight neighbours.
     */
    private static final int[][] DIRECTIONS = {{1, 0}, {0, 1}, {1, 1}, {1, -1}};
    final int[][] board = new int[SIZE][SIZE];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean vsComputer;
    int turn = BLACK;
    int winner = EMPTY;

    public GomokuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVsComputer(boolean vsComputer) {
        this.vsComputer = vsComputer;
    }

    public void restart() {
        for (int[] row : board) java.util.Arrays.fill(row, EMPTY);
        turn = BLACK;
        winner = EMPTY;
        invalidate();
    }

    /**
     * Side of one square cell, from the smaller view side so the board stays square; it is 0
     * before layout, which the touch handler checks before dividing by it.
     */
    private float cell() {
        return Math.min(getWidth(), getHeight()) / (float) SIZE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && cell() > 0) {
            // Truncation maps a tap to the cell under it: with cell 20, x 45 and y 19 give column
            // 2, row 0. Taps past the board give indexes of 15 or more, which play rejects.
            play((int) (event.getY() / cell()), (int) (event.getX() / cell()));
        }
        return true;
    }

    /** A move by the player whose turn it is; against the computer white answers at once. */
    void play(int row, int col) {
        if (winner != EMPTY || row < 0 || col < 0 || row >= SIZE || col >= SIZE || board[row][col] != EMPTY) return;
        place(row, col);
        // place has already flipped turn, so WHITE here means black just moved without winning.
        if (vsComputer && winner == EMPTY && turn == WHITE) {
            int[] best = bestMove();
            place(best[0], best[1]);
        }
    }

    private void place(int row, int col) {
        board[row][col] = turn;
        if (isFive(row, col)) {
            // winner is set before turn flips, so it holds the mover's colour.
            winner = turn;
            Toast.makeText(getContext(), (winner == BLACK ? "黑棋" : "白棋") + "获胜！", Toast.LENGTH_SHORT).show();
        }
        turn = turn == BLACK ? WHITE : BLACK;
        invalidate();
    }

    boolean isFive(int row, int col) {
        for (int[] d : DIRECTIONS) {
            // The placed stone plus its same-colour runs both ways; two on each side make five,
            // and longer lines win too.
            if (1 + count(row, col, d[0], d[1], board[row][col]) + count(row, col, -d[0], -d[1], board[row][col]) >= 5) return true;
        }
        return false;
    }

    private int count(int row, int col, int dr, int dc, int color) {
        int n = 0;
        for (int r = row + dr, c = col + dc; r >= 0 && c >= 0 && r < SIZE && c < SIZE && board[r][c] == color; r += dr, c += dc) n++;
        return n;
    }

    /** The empty point whose lines score best for white's attack plus black's defence. */
    int[] bestMove() {
        int[] best = {SIZE / 2, SIZE / 2};
        long bestScore = -1;
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                if (board[r][c] != EMPTY) continue;
                // White's own chances weigh 11/10 of black's, by integer division: white 100 and
                // black 1000 give 1110. Every empty point scores at least 0, so the first beats
                // -1, and strict > keeps the earliest of equal points in row order.
                long score = pointScore(r, c, WHITE) * 11 / 10 + pointScore(r, c, BLACK);
                if (score > bestScore) {
                    bestScore = score;
                    best = new int[]{r, c};
                }
            }
        }
        return best;
    }

    private long pointScore(int row, int col, int color) {
        long score = 0;
        for (int[] d : DIRECTIONS) {
            int n = 1, open = 0;
            for (int sign = -1; sign <= 1; sign += 2) {
                int k = count(row, col, sign * d[0], sign * d[1], color);
                n += k;
                // The cell just past the run; an empty one there leaves that end open.
                int r = row + sign * d[0] * (k + 1), c = col + sign * d[1] * (k + 1);
                if (r >= 0 && c >= 0 && r < SIZE && c < SIZE && board[r][c] == EMPTY) open++;
            }
            // Five or more wins outright; a line closed at both ends counts nothing. Two white
            // stones right of an empty point, open both ways, give n 3 and open 2, so 2000.
            score += n >= 5 ? 1_000_000 : open == 0 ? 0 : (long) Math.pow(10, n) * open;
        }
        return score;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cell(), half = cell / 2;
        canvas.drawColor(Color.rgb(222, 184, 135));
        paint.setColor(Color.BLACK);
        for (int i = 0; i < SIZE; i++) {
            // Lines run through cell centres, so stones sit on the intersections.
            canvas.drawLine(half, half + i * cell, SIZE * cell - half, half + i * cell, paint);
            canvas.drawLine(half + i * cell, half, half + i * cell, SIZE * cell - half, paint);
        }
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                if (board[r][c] == EMPTY) continue;
                paint.setColor(board[r][c] == BLACK ? Color.BLACK : Color.WHITE);
                canvas.drawCircle(half + c * cell, half + r * cell, half * 0.85f, paint);
            }
        }
    }
}
