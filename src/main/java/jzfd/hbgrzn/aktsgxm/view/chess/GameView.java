/*
 * A Chinese chess (xiangqi) board against the computer. The player has red at the bottom; a tap
 * selects one of the player's pieces and a second tap moves it when the move is legal, then the
 * computer answers with the best move a small alpha-beta search finds, deeper at higher levels.
 * Settings come from the preferences GameSetActivity writes: who moves first, the pieces the
 * first mover gives up and the piece style; the level is a key it reads but does not write. A
 * mate or a run-out move clock ends the game. Board and pieces are drawn with Canvas.
 */
package jzfd.hbgrzn.aktsgxm.view.chess;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.PrefsHelper;

import yyzddily.quwei.zhaocawn.R;

public class GameView extends View {
    /**
     * Sides are signs: a square holds side times piece type, so board[pos] * side > 0 marks side's
     * own piece and < 0 an enemy one.
     */
    static final int RED = 1, BLACK = -1;
    static final int KING = 1, ADVISOR = 2, BISHOP = 3, KNIGHT = 4, ROOK = 5, CANNON = 6, PAWN = 7;
    /**
     * Indexed by piece type; the king's 10000 outweighs all other pieces of a side together.
     */
    private static final int[] VALUES = {0, 10000, 200, 200, 400, 900, 450, 100};
    /**
     * Index 0 is a blank so charAt(type) picks each piece's character directly.
     */
    private static final String RED_NAMES = " 帥仕相傌俥炮兵", BLACK_NAMES = " 將士象馬車砲卒";
    /**
     * Left to right along both back rows.
     */
    private static final int[] BACK_ROW = {ROOK, KNIGHT, BISHOP, ADVISOR, KING, ADVISOR, BISHOP, KNIGHT, ROOK};

    /** Row-major, row 0 at the top (black's side): positive pieces are red, negative black. */
    final int[] board = new int[90];
    int sideToMove = RED;
    /**
     * running means the clock ticks and moves are taken; over stays true after a win, loss or
     * timeout until reset.
     */
    boolean running, over;
    /**
     * Search plies: the computer's move plus replies; reset sets it from the level.
     */
    int depth = 2;
    /**
     * selected is the square of the chosen red piece or -1; moveSeconds counts the current move
     * down, totalSeconds counts up, moveLimit refills moveSeconds.
     */
    private int pieceStyle, selected = -1, moveSeconds, totalSeconds, moveLimit = 60;
    private boolean soundOn = true;
    private Activity activity;
    private ImageView selectImg;
    private TextView timerText, allTimeText;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One Runnable instance, so removeCallbacks finds the one postDelayed queued.
     */
    private final Runnable tick = this::tick;

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public Activity getActivity() {
        return (Activity) getContext();
    }

    /**
     * Must come before startGame or restartGame, because reset reads preference keys through this
     * activity.
     */
    public void initGame(Activity activity) {
        this.activity = activity;
        reset();
    }

    public void setPiecesSelectImg(ImageView img) {
        selectImg = img;
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke(6, Color.GREEN);
        img.setImageDrawable(ring);
        img.setVisibility(GONE);
    }

    public void setTimerViews(TextView timerText, TextView allTimeText, int seconds) {
        this.timerText = timerText;
        this.allTimeText = allTimeText;
        // Sets both the limit and the running countdown; later moves and resets refill moveSeconds
        // from moveLimit.
        moveLimit = moveSeconds = seconds;
        showTime();
    }

    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
    }

    public void startGame() {
        // Calling it again while running or after the end does nothing, so no second tick chain
        // starts.
        if (over || running) return;
        running = true;
        postDelayed(tick, 1000);
        // Posted so the computer opens after this call returns, with running already true as
        // computerMove requires.
        if (sideToMove == BLACK) post(this::computerMove);
    }

    public void pauseGame() {
        // Clearing running also makes a pending computerMove or tick return at once.
        running = false;
        removeCallbacks(tick);
    }

    public void restartGame() {
        pauseGame();
        reset();
        startGame();
    }

    /** Sets the pieces up by the settings: the handicap is taken from the side that moves first. */
    private void reset() {
        SharedPreferences prefs = PrefsHelper.INSTANCE.getPrefs();
        boolean playerFirst = prefs.getBoolean(activity.getString(R.string.pref_who_first_key), false);
        // Read as strings; a non-number would make parseInt throw.
        int handicap = Integer.parseInt(prefs.getString(activity.getString(R.string.pref_handicap_key), "0"));
        pieceStyle = Integer.parseInt(prefs.getString(activity.getString(R.string.pref_piece_style_key), "0"));
        // Level 0 gives depth 2, level 1 depth 3, level 2 or more depth 4.
        depth = Math.min(4, 2 + Integer.parseInt(prefs.getString(activity.getString(R.string.pref_level_key), "0")));
        Arrays.fill(board, 0);
        // Row 0 (squares 0 to 8) gets black's back row, row 9 (81 to 89) red's.
        for (int c = 0; c < 9; c++) {
            board[c] = -BACK_ROW[c];
            board[81 + c] = BACK_ROW[c];
        }
        // Pawns on even columns of rows 3 and 6; cannons on columns 1 and 7 of rows 2 and 7.
        for (int c = 0; c < 9; c += 2) {
            board[27 + c] = -PAWN;
            board[54 + c] = PAWN;
        }
        board[19] = board[25] = -CANNON;
        board[64] = board[70] = CANNON;
        sideToMove = playerFirst ? RED : BLACK;
        // home starts the first mover's back row; left is column 1 for red and 7 for black.
        // Handicap 1 or 2 takes one knight, 3 both, 4 both rooks: red first with 3 clears squares
        // 82 and 88. Other values take nothing.
        int home = playerFirst ? 81 : 0, left = playerFirst ? 1 : 7, right = 8 - left;
        if (handicap == 1 || handicap == 3) board[home + left] = 0;
        if (handicap == 2 || handicap == 3) board[home + right] = 0;
        if (handicap == 4) board[home] = board[home + 8] = 0;
        selected = -1;
        over = false;
        moveSeconds = moveLimit;
        totalSeconds = 0;
        if (selectImg != null) selectImg.setVisibility(GONE);
        showTime();
        invalidate();
    }

    private void tick() {
        if (!running) return;
        totalSeconds++;
        // The countdown belongs to whichever side is to move; reaching zero ends the game against
        // it, otherwise the next tick is queued.
        if (--moveSeconds <= 0) {
            end(sideToMove == RED ? "超时，你输了！" : "电脑超时，你赢了！");
        } else {
            postDelayed(tick, 1000);
        }
        showTime();
    }

    private void showTime() {
        if (timerText == null) return;
        timerText.setText("步时：" + moveSeconds + "秒");
        // Minutes and seconds with two digits each: 125 seconds show as 02:05.
        allTimeText.setText(String.format("总时：%02d:%02d", totalSeconds / 60, totalSeconds % 60));
    }

    private void end(String message) {
        // over is set first so startGame refuses until a reset.
        over = true;
        pauseGame();
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    // ---- rules ----

    private static boolean inPalace(int pos, int side) {
        int r = pos / 9, c = pos % 9;
        // Columns 3 to 5, rows 7 to 9 for red and 0 to 2 for black.
        return c >= 3 && c <= 5 && (side == RED ? r >= 7 : r <= 2);
    }

    private static boolean ownHalf(int pos, int side) {
        // Only the row counts: red's half is rows 5 to 9, black's 0 to 4.
        return side == RED ? pos / 9 >= 5 : pos / 9 <= 4;
    }

    /** The moves of the piece on from by the piece rules, before the check test. */
    private void pieceMoves(int from, List<int[]> out) {
        int piece = board[from], side = piece > 0 ? RED : BLACK, r = from / 9, c = from % 9;
        switch (Math.abs(piece)) {
            case KING:
                // King and advisor take one step, orthogonal or diagonal, kept inside their palace
                // by step.
                for (int[] d : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) step(from, r + d[0], c + d[1], side, true, out);
                break;
            case ADVISOR:
                for (int[] d : new int[][]{{1, 1}, {1, -1}, {-1, 1}, {-1, -1}}) step(from, r + d[0], c + d[1], side, true, out);
                break;
            case BISHOP:
                for (int[] d : new int[][]{{1, 1}, {1, -1}, {-1, 1}, {-1, -1}}) {
                    int er = r + d[0], ec = c + d[1];
                    // The midpoint eye must be on the board and empty, and the target row on the
                    // bishop's own half; the row is bounds-checked first because ownHalf reads
                    // only the row, and step checks the column.
                    if (er >= 0 && er <= 9 && ec >= 0 && ec <= 8 && board[er * 9 + ec] == 0
                            && r + 2 * d[0] >= 0 && r + 2 * d[0] <= 9 && ownHalf((r + 2 * d[0]) * 9, side)) {
                        step(from, r + 2 * d[0], c + 2 * d[1], side, false, out);
                    }
                }
                break;
            case KNIGHT:
                for (int[] d : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                    // The leg square must be empty; from it each target turns one more square
                    // outward to either side, so a leg one row down gives targets two rows down,
                    // one column right and left.
                    int lr = r + d[0], lc = c + d[1];
                    if (lr < 0 || lr > 9 || lc < 0 || lc > 8 || board[lr * 9 + lc] != 0) continue;
                    step(from, lr + d[0] + d[1], lc + d[1] + d[0], side, false, out);
                    step(from, lr + d[0] - d[1], lc + d[1] - d[0], side, false, out);
                }
                break;
            case ROOK:
            case CANNON:
                for (int[] d : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                    boolean jumped = false;
                    for (int tr = r + d[0], tc = c + d[1]; tr >= 0 && tr <= 9 && tc >= 0 && tc <= 8; tr += d[0], tc += d[1]) {
                        int target = board[tr * 9 + tc];
                        // A rook, or a cannon before its screen, slides over empty squares; a rook
                        // stops at the first piece and takes it if it is an enemy.
                        if (Math.abs(piece) == ROOK || !jumped) {
                            if (target == 0) {
                                out.add(new int[]{from, tr * 9 + tc});
                                continue;
                            }
                            if (Math.abs(piece) == ROOK) {
                                if (target * side < 0) out.add(new int[]{from, tr * 9 + tc});
                                break;
                            }
                            // The cannon's first piece becomes its screen; beyond it empty squares
                            // are skipped and the next piece is taken if it is an enemy, ending
                            // the line either way.
                            jumped = true;
                        } else if (target != 0) {
                            if (target * side < 0) out.add(new int[]{from, tr * 9 + tc});
                            break;
                        }
                    }
                }
                break;
            case PAWN:
                // Forward is r - side: red climbs toward row 0, black goes down; once off its own
                // half a pawn may also step sideways.
                step(from, r - side, c, side, false, out);
                if (!ownHalf(from, side)) {
                    step(from, r, c - 1, side, false, out);
                    step(from, r, c + 1, side, false, out);
                }
                break;
        }
    }

    private void step(int from, int r, int c, int side, boolean palace, List<int[]> out) {
        if (r < 0 || r > 9 || c < 0 || c > 8) return;
        int to = r * 9 + c;
        // Own pieces block, and palace pieces may not leave the palace.
        if (board[to] * side > 0 || (palace && !inPalace(to, side))) return;
        out.add(new int[]{from, to});
    }

    private List<int[]> pseudoMoves(int side) {
        List<int[]> moves = new ArrayList<>();
        for (int pos = 0; pos < 90; pos++) {
            // Every move of side's pieces, including ones that leave its own king in check.
            if (board[pos] * side > 0) pieceMoves(pos, moves);
        }
        return moves;
    }

    /** Whether side's general stands attacked or faces the other general on an open file. */
    boolean inCheck(int side) {
        int king = -1, other = -1;
        for (int pos = 0; pos < 90; pos++) {
            if (board[pos] == side * KING) king = pos;
            if (board[pos] == -side * KING) other = pos;
        }
        // A missing king counts as in check, so no move after a king is taken is legal.
        if (king < 0) return true;
        if (other >= 0 && king % 9 == other % 9) {
            boolean open = true;
            // Walks the squares strictly between the kings a row at a time: kings on 4 and 85
            // check 13, 22 and so on up to 76.
            for (int p = Math.min(king, other) + 9; p < Math.max(king, other); p += 9) open &= board[p] == 0;
            if (open) return true;
        }
        for (int[] m : pseudoMoves(-side)) {
            // Any enemy move, legal or not, that lands on the king is an attack.
            if (m[1] == king) return true;
        }
        return false;
    }

    /** Plays m on the board alone and gives what it captured, for undo. */
    private int make(int[] m) {
        // sideToMove is left alone; undo must follow with the same move and the returned piece, in
        // reverse order of the makes.
        int captured = board[m[1]];
        board[m[1]] = board[m[0]];
        board[m[0]] = 0;
        return captured;
    }

    private void undo(int[] m, int captured) {
        board[m[0]] = board[m[1]];
        board[m[1]] = captured;
    }

    List<int[]> legalMoves(int side) {
        List<int[]> legal = new ArrayList<>();
        for (int[] m : pseudoMoves(side)) {
            int captured = make(m);
            // Keeps only moves after which the mover's king is not in check.
            if (!inCheck(side)) legal.add(m);
            undo(m, captured);
        }
        return legal;
    }

    boolean isLegal(int from, int to) {
        // The from square must hold a piece of the side to move.
        if (board[from] * sideToMove <= 0) return false;
        for (int[] m : legalMoves(sideToMove)) {
            if (m[0] == from && m[1] == to) return true;
        }
        return false;
    }

    /** Plays a move and ends the game when the side to move next has none. */
    void move(int from, int to) {
        // Played directly, not through make, since the move is kept.
        board[to] = board[from];
        board[from] = 0;
        sideToMove = -sideToMove;
        moveSeconds = moveLimit;
        selected = -1;
        if (selectImg != null) selectImg.setVisibility(GONE);
        if (soundOn) new ToneGenerator(AudioManager.STREAM_MUSIC, 60).startTone(ToneGenerator.TONE_PROP_BEEP, 80);
        showTime();
        invalidate();
        // No legal moves for the side now to move ends the game against it, in check or not.
        if (legalMoves(sideToMove).isEmpty()) end(sideToMove == BLACK ? "绝杀，你赢了！" : "被将死，你输了！");
    }

    // ---- computer ----

    private int evaluate(int side) {
        int score = 0;
        for (int pos = 0; pos < 90; pos++) {
            int piece = board[pos];
            if (piece == 0) continue;
            // Material from side's view: a pawn past its own half is worth 200 instead of 100, so
            // red a rook ahead scores +900 for red.
            int value = VALUES[Math.abs(piece)] + (Math.abs(piece) == PAWN && !ownHalf(pos, piece > 0 ? RED : BLACK) ? 100 : 0);
            score += piece * side > 0 ? value : -value;
        }
        return score;
    }

    private int search(int side, int depth, int alpha, int beta) {
        // Negamax: each level scores for its own side and the caller negates.
        if (depth == 0) return evaluate(side);
        List<int[]> moves = legalMoves(side);
        // No moves means mate; subtracting depth makes a mate nearer the root worse for the mated
        // side, so the winner prefers the quickest.
        if (moves.isEmpty()) return -100000 - depth;
        for (int[] m : moves) {
            int captured = make(m);
            int score = -search(-side, depth - 1, -beta, -alpha);
            undo(m, captured);
            // A reply this good means the opponent avoids this line, so the remaining moves are
            // skipped.
            if (score >= beta) return score;
            alpha = Math.max(alpha, score);
        }
        return alpha;
    }

    int[] bestMove(int side) {
        int[] best = null;
        int bestScore = Integer.MIN_VALUE;
        for (int[] m : legalMoves(side)) {
            int captured = make(m);
            // Each root move gets the full window, so root moves do not prune each other; strict >
            // keeps the first of equal scores, and best stays null with no legal move.
            int score = -search(-side, depth - 1, -1000000, 1000000);
            undo(m, captured);
            if (score > bestScore) {
                bestScore = score;
                best = m;
            }
        }
        return best;
    }

    private void computerMove() {
        // Runs later than it was posted, so the state is checked again: the game may be paused,
        // over or no longer black's turn.
        if (!running || over || sideToMove != BLACK) return;
        int[] m = bestMove(BLACK);
        if (m != null) move(m[0], m[1]);
    }

    // ---- touch and drawing ----

    private float cell() {
        // Nine columns by ten rows, each point at the centre of its cell.
        return Math.min(getWidth() / 9f, getHeight() / 10f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || cell() == 0) return true;
        if (!running || sideToMove != RED) {
            // The start hint appears only before the game runs; during the computer's turn or
            // after the end taps are ignored quietly.
            if (!over && !running) Toast.makeText(getContext(), "请点击开始", Toast.LENGTH_SHORT).show();
            return true;
        }
        // Point c sits at (c + 0.5) times cell, so rounding finds the nearest: with cell 100, x
        // 260 gives column 2.
        int c = Math.round(event.getX() / cell() - 0.5f), r = Math.round(event.getY() / cell() - 0.5f);
        if (r < 0 || r > 9 || c < 0 || c > 8) return true;
        int pos = r * 9 + c;
        // Tapping any red piece selects it, replacing an earlier choice; the ring is sized to a
        // cell and placed in parent coordinates by this view's left and top.
        if (board[pos] > 0) {
            selected = pos;
            if (selectImg != null) {
                float size = cell();
                selectImg.getLayoutParams().width = selectImg.getLayoutParams().height = (int) size;
                selectImg.setX(getLeft() + c * size);
                selectImg.setY(getTop() + r * size);
                selectImg.setVisibility(VISIBLE);
                selectImg.requestLayout();
            }
        } else if (selected >= 0 && isLegal(selected, pos)) {
            move(selected, pos);
            // Posted so the player's move is drawn before the search runs.
            if (!over) post(this::computerMove);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cell(), half = cell / 2;
        canvas.drawColor(Color.rgb(240, 208, 150));
        paint.setColor(Color.rgb(90, 50, 20));
        paint.setStrokeWidth(2);
        for (int r = 0; r < 10; r++) canvas.drawLine(half, half + r * cell, half + 8 * cell, half + r * cell, paint);
        for (int c = 0; c < 9; c++) {
            // Inner file lines stop at the river between rows 4 and 5; the two edge files cross it
            // below.
            canvas.drawLine(half + c * cell, half, half + c * cell, half + 4 * cell, paint);
            canvas.drawLine(half + c * cell, half + 5 * cell, half + c * cell, half + 9 * cell, paint);
        }
        canvas.drawLine(half, half + 4 * cell, half, half + 5 * cell, paint);
        canvas.drawLine(half + 8 * cell, half + 4 * cell, half + 8 * cell, half + 5 * cell, paint);
        // Palace diagonals from rows 0 and 7, across columns 3 to 5.
        for (int top : new int[]{0, 7}) {
            canvas.drawLine(half + 3 * cell, half + top * cell, half + 5 * cell, half + (top + 2) * cell, paint);
            canvas.drawLine(half + 5 * cell, half + top * cell, half + 3 * cell, half + (top + 2) * cell, paint);
        }
        paint.setTextSize(cell * 0.5f);
        canvas.drawText("楚 河          汉 界", half + 4 * cell, half + 4.65f * cell, paint);
        for (int pos = 0; pos < 90; pos++) {
            int piece = board[pos];
            if (piece == 0) continue;
            float x = half + (pos % 9) * cell, y = half + (pos / 9) * cell, radius = half * 0.9f;
            paint.setColor(Color.rgb(250, 235, 200));
            // Style 1 draws square pieces with rounded corners, any other style round ones.
            if (pieceStyle == 1) canvas.drawRoundRect(new RectF(x - radius, y - radius, x + radius, y + radius), 8, 8, paint);
            else canvas.drawCircle(x, y, radius, paint);
            paint.setColor(piece > 0 ? Color.rgb(200, 0, 0) : Color.BLACK);
            paint.setTextSize(cell * 0.6f);
            canvas.drawText(String.valueOf((piece > 0 ? RED_NAMES : BLACK_NAMES).charAt(Math.abs(piece))), x, y + cell * 0.2f, paint);
        }
    }
}
