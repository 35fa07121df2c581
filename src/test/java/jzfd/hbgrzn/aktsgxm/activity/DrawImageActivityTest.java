/*
 * Drives the drawing screen, reached from home through menu entry 3, and checks each edit against
 * the pixels of the main image's bitmap. openBoard runs before every test; picture() reads the
 * current bitmap and blank() samples it for white. applyStroke() draws through tool 0, applies the
 * stroke and maps its middle into bitmap coordinates, so a test can probe the exact pixel it
 * touched. Undo, redo, text, a picked image, saving and an activity built with no intent are each
 * exercised through the real views.
 */
package jzfd.hbgrzn.aktsgxm.activity;

import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.clickText;
import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.latestDialogText;
import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.launch;
import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.next;
import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.openMenu;
import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.settle;
import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import jzfd.hbgrzn.aktsgxm.entity.MyModel;
import yyzddily.quwei.zhaocawn.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawImageActivityTest {
    private DrawImageActivity draw;

    @Before
    public void openBoard() {
        // next() consumes the activity that home starts at launch, so the next() inside openMenu
        // picks up the drawing screen instead.
        HomeActivity home = launch();
        next(home);
        draw = (DrawImageActivity) openMenu(home, 3);
        settle();
    }

    private Bitmap picture() {
        // Throws ClassCastException if the drawable is not a BitmapDrawable. Each call returns the
        // bitmap held at that moment.
        return ((BitmapDrawable) ((ImageView) draw.findViewById(R.id.main_image)).getDrawable()).getBitmap();
    }

    private boolean shows(int id) {
        return draw.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static boolean blank(Bitmap bitmap) {
        // Samples every fourth pixel in both directions, so a mark lying wholly between samples
        // goes unseen. A bitmap with no pixels counts as blank.
        for (int x = 0; x < bitmap.getWidth(); x += 4) {
            for (int y = 0; y < bitmap.getHeight(); y += 4) if (bitmap.getPixel(x, y) != Color.WHITE) return false;
        }
        return true;
    }

    /** Draws a stroke on the paint view and applies it; gives its middle in picture coordinates. */
    private float[] applyStroke() {
        tapItem(draw.findViewById(R.id.rv_tools), 0);
        // Advances the main looper's clock by 500 ms, so delayed work posted by the tool tap runs
        // before the paint view's size is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View paint = draw.findViewById(R.id.paint_view);
        // Example: a 1000 by 600 paint view gives a 40-pixel stroke from (480, 300) to (520, 300)
        // through its middle (500, 300).
        float[] at = {paint.getWidth() / 2f, paint.getHeight() / 2f};
        paint.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] - 20, at[1], 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, at[0] + 20, at[1], 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, at[0] + 20, at[1], 0));
        // The inverse of the image view's matrix turns view coordinates into bitmap ones. With the
        // picture scaled by 2 and shifted by (100, 0), the middle (500, 300) maps to (200, 150).
        // The matrix is read before apply.
        Matrix toBitmap = new Matrix();
        ((ImageViewTouch) draw.findViewById(R.id.main_image)).getImageViewMatrix().invert(toBitmap);
        toBitmap.mapPoints(at);
        draw.findViewById(R.id.btn_graffiti_apply).performClick();
        settle();
        return at;
    }

    @Test
    public void graffitiStrokeLandsWhereTheMatrixSays() {
        Bitmap before = picture();
        assertTrue(blank(before));
        assertFalse(shows(R.id.undo_btn));
        float[] at = applyStroke();
        Matrix toBitmap = new Matrix();
        ((ImageViewTouch) draw.findViewById(R.id.main_image)).getImageViewMatrix().invert(toBitmap);
        Bitmap after = picture();
        // The pixel at the mapped middle is not white and the corner at (5, 5) stays white, so the
        // stroke landed where mapped and did not cover the whole picture.
        assertNotEquals(Color.WHITE, after.getPixel((int) at[0], (int) at[1]));
        assertEquals(Color.WHITE, after.getPixel(5, 5));
        assertTrue(shows(R.id.undo_btn));
        assertFalse(shows(R.id.cl_graffiti) && shows(R.id.paint_view));
    }

    @Test
    public void undoThenRedoReturnsTheSamePicture() {
        Bitmap first = picture();
        applyStroke();
        Bitmap drawn = picture();
        draw.findViewById(R.id.undo_btn).performClick();
        // sameAs compares pixels. Undo hides itself after this one step, so the history held only
        // that stroke, and redo is then the only way forward.
        assertTrue(first.sameAs(picture()));
        assertFalse(shows(R.id.undo_btn));
        assertTrue(shows(R.id.redo_btn));
        draw.findViewById(R.id.redo_btn).performClick();
        assertTrue(drawn.sameAs(picture()));
        assertFalse(shows(R.id.redo_btn));
    }

    @Test
    public void textIsComposedOnApplyAndCancelKeepsThePicture() {
        Bitmap first = picture();
        tapItem(draw.findViewById(R.id.rv_tools), 1);
        ((EditText) draw.findViewById(R.id.et_content)).setText("你好");
        draw.findViewById(R.id.btn_text_cancel).performClick();
        // assertSame demands the very same bitmap object, so cancel must not replace the picture
        // even with an equal copy.
        assertSame(first, picture());
        assertFalse(shows(R.id.text_sticker));

        tapItem(draw.findViewById(R.id.rv_tools), 1);
        ((EditText) draw.findViewById(R.id.et_content)).setText("你好");
        tapItem(draw.findViewById(R.id.rv_typeface), 1);
        draw.findViewById(R.id.qtv_text_color).performClick();
        tapItem(draw.findViewById(R.id.rv_text_color), 2);
        draw.findViewById(R.id.btn_text_apply).performClick();
        settle();
        assertFalse(blank(picture()));
        assertTrue(shows(R.id.undo_btn));
    }

    @Test
    public void pickedPictureReplacesTheBoardAsAnUndoStep() throws Exception {
        // A 40 by 40 all-red PNG in the cache dir is returned as the picked content. Red at board
        // pixel (20, 20) shows the board now holds that picture.
        File red = new File(draw.getCacheDir(), "red.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(red)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        draw.findViewById(R.id.btn_pick_image).performClick();
        // Pops the intent the pick button started for a result; receiveResult then delivers it to
        // the screen with the file's Uri.
        Intent pick = shadowOf(draw).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(draw).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(red)));
        settle();
        assertEquals(Color.RED, picture().getPixel(20, 20));
        assertTrue(shows(R.id.undo_btn));
    }

    @Test
    public void saveWritesThePictureAndBackWithEditsAsksFirst() {
        applyStroke();
        draw.onBackPressed();
        // With an unsaved stroke, back asks first, and choosing 取消 must leave the screen open.
        assertTrue(latestDialogText().contains("绘画作品还未保存"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        assertFalse(draw.isFinishing());

        draw.findViewById(R.id.top_bar_right_image).performClick();
        settle();
        // get(0) takes the first stored MyModel row, which relies on the test's database having no
        // earlier rows. Its img path must name a non-empty file.
        MyModel saved = LitePal.findAll(MyModel.class).get(0);
        assertTrue(new File(saved.getImg()).length() > 0);
        assertTrue(draw.isFinishing());
    }

    @Test
    public void withoutAPathTheScreenClosesAndIsDestroyed() {
        // Built with no intent, so no path reaches the screen: it finishes during setup, and
        // destroy() must still run without throwing.
        ActivityController<DrawImageActivity> empty = Robolectric.buildActivity(DrawImageActivity.class).setup();
        assertTrue(empty.get().isFinishing());
        empty.destroy();
    }
}
