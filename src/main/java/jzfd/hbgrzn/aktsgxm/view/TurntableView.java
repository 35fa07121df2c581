/*
 * A turntable of options, one coloured sector each, that spins and stops with a chosen option
 * under the pointer at its top.
 */
package jzfd.hbgrzn.aktsgxm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TurntableView extends View {
    /**
     * Sector colours repeat every six options.
     */
    private static final int[] COLORS = {0xFFF44336, 0xFFFF9800, 0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0, 0xFF009688};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> options = new ArrayList<>();

    public TurntableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(40);
    }

    public void setOptions(List<String> options) {
        // The list is kept as given and a redraw is queued.
        this.options = options;
        invalidate();
    }

    /** Spins a few turns and stops with option index under the pointer, then runs onStop. */
    public void spinTo(int index, Runnable onStop) {
        float sweep = 360f / options.size();
        // Starting each spin from 0 makes the end angle depend only on index.
        setRotation(0);
        // Sector i is drawn clockwise from the top, so turning back by (index + 0.5) sweeps after
        // five full turns brings its centre under the pointer: four options and index 1 give 1665
        // degrees, which carries that centre from 45 to 270, the top.
        animate().rotation(360 * 5 - (index + 0.5f) * sweep).setDuration(3000).withEndAction(onStop).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        // With no options this guard avoids dividing by zero and the loop draws nothing.
        float sweep = 360f / Math.max(1, options.size());
        for (int i = 0; i < options.size(); i++) {
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(oval, -90 + i * sweep, sweep, true, paint);
            double angle = Math.toRadians(-90 + (i + 0.5) * sweep);
            paint.setColor(Color.WHITE);
            // Labels sit on each sector's middle angle at a third of the size from the centre, two
            // thirds of the radius.
            canvas.drawText(options.get(i), oval.centerX() + (float) Math.cos(angle) * size / 3,
                    oval.centerY() + (float) Math.sin(angle) * size / 3, paint);
        }
    }
}
