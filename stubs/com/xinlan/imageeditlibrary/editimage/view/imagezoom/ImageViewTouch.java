/*
 * Stand-in for the image-edit library's ImageViewTouch (the library is not served): a double tap
 * zooms in twice about the tap and back, while scaling is enabled.
 */
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Zooms only by double tap, doubling about the tap and then refitting, while scaling is enabled;
 * the library's own view also zooms by pinch.
 */
public class ImageViewTouch extends ImageViewTouchBase {
    private final GestureDetector detector;
    private boolean zoomed;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!scaleEnabled) return false;
                zoomed = !zoomed;
                if (zoomed) {
                    Matrix m = new Matrix(getImageMatrix());
                    m.postScale(2, 2, e.getX(), e.getY());
                    setImageMatrix(m);
                } else {
                    setDisplayType(displayType);
                }
                return true;
            }
        });
    }

    @Override
    public Matrix getImageViewMatrix() {
        return zoomed ? new Matrix(getImageMatrix()) : super.getImageViewMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
