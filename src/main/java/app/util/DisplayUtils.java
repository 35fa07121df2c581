/*
 * Android view helpers: screen-size queries, click and text setters that tolerate null, and a
 * bitmap loader. The loader decodes a drawable resource at reduced size, then stretches it to an
 * exact box. The four size getters share one pattern: they read the default display's metrics into
 * a fresh DisplayMetrics, whose fields stay 0 when no WindowManager is returned.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class DisplayUtils {
    /**
     * getMetrics reports the area available to the app, which can leave out system bars. The
     * "Real" variants use getRealMetrics to get the full display.
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics.heightPixels;
    }

    public static int getRealScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        }
        return displayMetrics.heightPixels;
    }

    public static int getRealScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        }
        return displayMetrics.widthPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics.widthPixels;
    }

    /**
     * A null listener or a null array makes this do nothing, so it never clears existing
     * listeners. Null entries in the array are skipped.
     */
    public static void setClickListeners(View.OnClickListener listener, View... views) {
        if (views == null || listener == null) return;
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * Only a null view is guarded against; a null text is passed straight to setText.
     */
    public static void setTextSafely(TextView textView, String text) {
        if (textView == null) return;

        textView.setText(text);
    }

    /**
     * The result is boxWidth by boxHeight pixels whatever the source's aspect ratio, so the image
     * may be stretched.
     */
    public static  Bitmap loadScaledBitmap (Context context, int resourceId, float boxWidth, float boxHeight) {
        //? compute the scaling first
        BitmapFactory.Options option = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resourceId, option);

        //? size ratios of source to box
        double w = option.outWidth / (boxWidth * 1.0);
        double h = option.outHeight / (boxHeight * 1.0);
        // Example: a 200x100 box and an 800x300 source give w=4.0, h=3.0 and scale=(int)max(3.5,
        // 2.5)=3. Subtracting 0.5 before truncating rounds to the nearest whole number. When box
        // and source are the same size, or the source is smaller, scale is 0, which the decoder
        // treats as 1.
        int scale = (int) Math.max((w - 0.5), (h - 0.5));
        option.inSampleSize = scale;
        option.inJustDecodeBounds = false;
        Bitmap raw = BitmapFactory.decodeResource(context.getResources(), resourceId, option);//? real load bitmap
        //? further down to specifically designed bounds
        int width = raw.getWidth(); // bitmap width
        int height = raw.getHeight(); // bitmap height
        float scaleWidth = boxWidth/width;
        float scaleHeight = boxHeight/height;
        Matrix matrix = new Matrix();
        // The decoder may round the sample size down to a power of two, so the decoded size is
        // only approximate. This matrix maps the actual decoded size onto the box exactly, and
        // filter=true smooths the result.
        matrix.postScale(scaleWidth, scaleHeight);
        raw = Bitmap.createBitmap(raw, 0, 0, width, height, matrix, true);
        return raw;
    }
}
