/*
 * Keeps the drawing board's pictures in order. record adds a step and drops any steps ahead of
 * the current one; the panel's undo and redo buttons step back and forth, each shown only when it
 * can act, and neither while the controller is disabled.
 */
package app.util;

import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jzfd.hbgrzn.aktsgxm.ViewIds;
import jzfd.hbgrzn.aktsgxm.activity.DrawImageActivity;

public class RedoUndoController {
    private final DrawImageActivity activity;
    private final View undoButton;
    private final View redoButton;
    private final List<Bitmap> steps = new ArrayList<>();
    private int current = -1;
    private boolean enabled = true;

    public RedoUndoController(DrawImageActivity activity, View panel) {
        this.activity = activity;
        undoButton = panel.findViewById(ViewIds.undo_btn);
        redoButton = panel.findViewById(ViewIds.redo_btn);
        undoButton.setOnClickListener(v -> step(-1));
        redoButton.setOnClickListener(v -> step(1));
        updateButtons();
    }

    public void record(Bitmap bitmap) {
        while (steps.size() > current + 1) steps.remove(steps.size() - 1);
        steps.add(bitmap);
        current = steps.size() - 1;
        updateButtons();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        updateButtons();
    }

    public void release() {
        steps.clear();
        current = -1;
    }

    private void step(int direction) {
        current += direction;
        activity.setBitmapWithUndo(steps.get(current), false);
        updateButtons();
    }

    private void updateButtons() {
        undoButton.setVisibility(enabled && current > 0 ? View.VISIBLE : View.GONE);
        redoButton.setVisibility(enabled && current < steps.size() - 1 ? View.VISIBLE : View.GONE);
    }
}
