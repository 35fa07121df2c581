/*
 * The host's part of a run under Robolectric: starts the app by its launcher intent, prints the
 * texts on screen and writes a screenshot to target/screenshot.png.
 */
package jzfd.hbgrzn.aktsgxm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import jzfd.hbgrzn.aktsgxm.activity.HomeActivity;
import jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest;

/**
 * NATIVE graphics mode lets draw() put real pixels into the bitmap, which the screenshot depends
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test
    public void run() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("yyzddily.quwei.zhaocawn");
        // setup() takes the activity through create, start and resume, and settle() then lets its
        // worker threads post their results before anything is read.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        HomeActivityTest.settle();
        View root = home.getWindow().getDecorView();
        System.out.println(HomeActivityTest.texts(root));
        // Sized to the laid-out decor view; createBitmap throws if either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // PNG ignores the quality of 100, and the stream fails if the target directory does not
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
