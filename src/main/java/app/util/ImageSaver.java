/*
 * Writes a picture as a PNG, into the app's pictures folder or a given file, and gives its path.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {

    public static String saveBitmap(Context context, Bitmap bitmap) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = context.getFilesDir();
        return writePng(new File(dir, "draw_" + System.currentTimeMillis() + ".png"), bitmap);
    }

    public static String writePng(File file, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException("saving " + file, e);
        }
        return file.getAbsolutePath();
    }
}
