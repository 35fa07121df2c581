/*
 * Composites the paint view's strokes onto the edited bitmap when graffiti is applied, acting as
 * the overlay step for DrawImageActivity.composeEditedBitmap. invoke draws on the worker thread
 * and stores the result, and finishPaintEdit then updates the image, records it for undo and
 * closes the panel on the UI thread.
 */
package jzfd.hbgrzn.aktsgxm.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.xinlan.imageeditlibrary.editimage.view.PaintView

import jzfd.hbgrzn.aktsgxm.ViewIds

internal class GraffitiComposer(private val activity: DrawImageActivity) :
    (Canvas, Matrix, Bitmap) -> Unit {
    override operator fun invoke(canvas: Canvas, matrix: Matrix, resultBm: Bitmap) {
        val items = FloatArray(9)
        matrix.getValues(items)
        // Translation is truncated to whole pixels, while scale stays a float.
        val transX = items[Matrix.MTRANS_X].toInt()
        val transY = items[Matrix.MTRANS_Y].toInt()
        val scaleX = items[Matrix.MSCALE_X]
        val scaleY = items[Matrix.MSCALE_Y]
        canvas.save()
        canvas.translate(transX.toFloat(), transY.toFloat())
        canvas.scale(scaleX, scaleY)
        // With no paint layer, nothing is drawn, but the unchanged copy still becomes the new
        // source and an undo step.
        if (activity.findViewById<PaintView>(ViewIds.paint_view).getPaintBit() != null) {
            // The layer is drawn at the origin under the transform. With translate 10 and scale 2,
            // stroke pixel (5,5) lands at (20,20) in the bitmap.
            canvas.drawBitmap(
                activity.findViewById<PaintView>(ViewIds.paint_view).getPaintBit(),
                0f,
                0f,
                null
            )
        }
        canvas.restore()
        activity.resultBitmap = resultBm
        activity.runOnUiThread { finishPaintEdit() }
    }

    /**
     * Sets and records the new image before hiding the paint view and sliding the panel out.
     */
    private fun finishPaintEdit() {
        activity.dismissLoading()
        activity.setBitmapWithUndo(activity.resultBitmap, true)
        activity.findViewById<PaintView>(ViewIds.paint_view).visibility = View.GONE
        val container = activity.findViewById<ConstraintLayout>(ViewIds.cl_graffiti)
        activity.hidePanel(container)
    }
}
