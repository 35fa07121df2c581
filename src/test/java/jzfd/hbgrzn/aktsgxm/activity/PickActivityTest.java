/*
 * Tests the spot-the-difference screen by tapping computed anchor points on its content frame and
 * counting the marker views it adds. anchor() rebuilds the nine anchor positions from the frame's
 * measured size, tap() sends a single touch, and openHardLevels() reaches the 困难 levels through
 * the home tab bar. Level progress is checked through the on-screen label, the confirm dialog and
 * the PickModel rows that LitePal stores.
 */
package jzfd.hbgrzn.aktsgxm.activity;

import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.latestDialogText;
import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.launch;
import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import app.util.LevelProvider;
import jzfd.hbgrzn.aktsgxm.entity.PickModel;
import yyzddily.quwei.zhaocawn.R;

@RunWith(RobolectricTestRunner.class)
public class PickActivityTest {

    /** The anchor of the given index, placed as PickActivity places its nine anchors. */
    private static float[] anchor(FrameLayout content, int index) {
        // Anchors sit 20 pixels in from the edges, clockwise from the top-left corner with the
        // centre last. Example: a 1000 by 800 frame puts index 3 at (980, 400). w / 2 is integer
        // division, so an odd width rounds down.
        int w = content.getMeasuredWidth(), h = content.getMeasuredHeight();
        float[] xs = {20, w / 2, w - 20, w - 20, w - 20, w / 2, 20, 20, w / 2};
        float[] ys = {20, 20, 20, h / 2, h - 20, h - 20, h - 20, h / 2, h / 2};
        return new float[]{xs[index], ys[index]};
    }

    private static void tap(FrameLayout content, float[] point) {
        // Only an ACTION_UP is sent; the tests expect the frame to act on it without a preceding
        // down.
        content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, point[0], point[1], 0));
    }

    /** Opens 困难 from the spot-the-difference tab and gives the screen focus, as the system would. */
    private static PickActivity openHardLevels() {
        HomeActivity home = launch();
        // Consumes the screen that home starts at launch, so the later next() returns the level
        // screen.
        next(home);
        RadioGroup tabBar = home.findViewById(R.id.tabBar);
        tabBar.check(tabBar.getChildAt(2).getId());
        home.findViewById(R.id.qib3).performClick();
        PickActivity pick = (PickActivity) next(home);
        // Robolectric does not deliver window focus by itself, so the focus call is made here
        // before any tap, as the system would make it.
        pick.onWindowFocusChanged(true);
        return pick;
    }

    @Test
    public void hitsMarkDifferencesMissFadesAndFindingAllUnlocksTheNextLevel() {
        PickActivity pick = openHardLevels();
        FrameLayout content = pick.findViewById(R.id.flContent);
        assertEquals("第1关", ((TextView) pick.findViewById(R.id.tvLevel)).getText().toString());

        // A point a quarter of the way in on both axes hits no anchor. The single marker it adds
        // is gone once 1100 ms of main-looper time has passed.
        tap(content, new float[]{content.getMeasuredWidth() / 4f, content.getMeasuredHeight() / 4f});
        assertEquals(1, content.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(0, content.getChildCount());

        List<Integer> anchors = LevelProvider.hardPositions().get(0);
        // Every anchor but the last is tapped twice, and each tap adds a marker: 5 anchors give 8
        // markers. No dialog appears yet, so a repeated hit does not count towards the level.
        for (int i = 0; i < anchors.size() - 1; i++) {
            tap(content, anchor(content, anchors.get(i)));
            tap(content, anchor(content, anchors.get(i)));
        }
        assertEquals(2 * (anchors.size() - 1), content.getChildCount());
        assertNull(ShadowDialog.getLatestDialog());

        tap(content, anchor(content, anchors.get(anchors.size() - 1)));
        assertTrue(latestDialogText().contains("是否进入第2关"));
        // Rows are in level order. The first row is marked passed, and isLock reads 1 for level 2
        // and 0 for level 3.
        List<PickModel> levels = LitePal.findAll(PickModel.class);
        assertEquals(1, levels.get(0).getIspass());
        assertEquals(1, levels.get(1).getIsLock());
        assertEquals(0, levels.get(2).getIsLock());

        HomeActivityTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("第2关", ((TextView) pick.findViewById(R.id.tvLevel)).getText().toString());
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void refocusAndLevelSwitchesKeepTheCountAndTheSecondToLastLevelUnlocksTheLast() {
        PickActivity pick = openHardLevels();
        FrameLayout content = pick.findViewById(R.id.flContent);
        List<Integer> anchors = LevelProvider.hardPositions().get(0);
        tap(content, anchor(content, anchors.get(0)));
        // Losing and regaining focus must not clear the marker already placed.
        pick.onWindowFocusChanged(false);
        pick.onWindowFocusChanged(true);
        assertEquals(1, content.getChildCount());
        for (int i = 1; i < anchors.size() - 1; i++) tap(content, anchor(content, anchors.get(i)));
        pick.findViewById(R.id.btnNext).performClick();
        pick.findViewById(R.id.btnLast).performClick();
        // Moving to the next level and back drops the hits made before, so the last anchor alone
        // brings no dialog.
        tap(content, anchor(content, anchors.get(anchors.size() - 1)));
        assertNull(ShadowDialog.getLatestDialog());

        // Four clicks from level 1 reach level 5, whose anchors are hardPositions().get(4).
        // Finishing it offers level 6 and sets isLock of row 5 to 1.
        for (int i = 0; i < 4; i++) pick.findViewById(R.id.btnNext).performClick();
        for (int index : LevelProvider.hardPositions().get(4)) tap(content, anchor(content, index));
        assertTrue(latestDialogText().contains("是否进入第6关"));
        assertEquals(1, LitePal.findAll(PickModel.class).get(5).getIsLock());
    }

    @Test
    public void lastNextAndReferenceButtonsWork() {
        HomeActivity home = launch();
        next(home);
        PickActivity pick = (PickActivity) HomeActivityTest.openMenu(home, 6);
        pick.onWindowFocusChanged(true);
        TextView level = pick.findViewById(R.id.tvLevel);
        pick.findViewById(R.id.btnLast).performClick();
        assertEquals("第1关", level.getText().toString());
        // Six clicks from 第1关 end on 第6关, so at least one of them leaves the level unchanged;
        // btnLast on the first level likewise stays put.
        for (int i = 0; i < 6; i++) pick.findViewById(R.id.btnNext).performClick();
        assertEquals("第6关", level.getText().toString());
        pick.findViewById(R.id.btnRef).performClick();
        assertEquals(android.view.View.GONE, pick.findViewById(R.id.llTools).getVisibility());
        assertEquals(R.mipmap.e6r, shadowOf(((android.widget.ImageView) pick.findViewById(R.id.ivOriginal)).getDrawable()).getCreatedFromResId());
    }
}
