/*
 * Stand-in for the image-edit library's TextStickerView (the library is not served): one line of
 * text that follows the EditText it is given, moved by dragging, drawn by drawText at
 * layoutX/layoutY with its scale and rotation.
 */
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class TextStickerView extends View {
    public int layoutX = -1, layoutY = -1;
    public float scale = 1, rotateAngle = 0;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private EditText editText;

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(60);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    public void setTextColor(Integer color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void drawText(Canvas canvas, int x, int y, float scale, float rotate) {
        canvas.save();
        canvas.rotate(rotate, x, y);
        canvas.scale(scale, scale, x, y);
        canvas.drawText(text, x, y, textPaint);
        canvas.restore();
    }

    /** Puts the sticker back in the middle at its first size and angle. */
    public void resetView() {
        layoutX = getWidth() / 2;
        layoutY = getHeight() / 2;
        scale = 1;
        rotateAngle = 0;
    }

    public void clearTextContent() {
        if (editText != null) editText.setText(null);
        setText("");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layoutX < 0) resetView();
        drawText(canvas, layoutX, layoutY, scale, rotateAngle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        layoutX = (int) event.getX();
        layoutY = (int) event.getY();
        invalidate();
        return true;
    }
}
