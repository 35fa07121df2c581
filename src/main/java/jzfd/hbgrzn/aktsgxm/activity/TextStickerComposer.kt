/*
 * Draws the text sticker onto the edited bitmap when text is applied, acting as the overlay step
 * passed to DrawImageActivity.composeEditedBitmap. invoke runs on the worker thread and stores the
 * result in the activity, and finishTextEdit then updates the screen on the UI thread.
 */
package jzfd.hbgrzn.aktsgxm.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix

import com.xinlan.imageeditlibrary.editimage.view.TextStickerView

import jzfd.hbgrzn.aktsgxm.ViewIds

internal class TextStickerComposer(private val activity: DrawImageActivity) :
    (Canvas, Matrix, Bitmap) -> Unit {
    override operator fun invoke(canvas: Canvas, matrix: Matrix, resultBm: Bitmap) {
        val items = FloatArray(9)
        matrix.getValues(items)
        // Translation is truncated to whole pixels (for example, -12.7 becomes -12), while scale
        // stays a float. Rotation and skew entries are not used.
        val transX = items[Matrix.MTRANS_X].toInt()
        val transY = items[Matrix.MTRANS_Y].toInt()
        val scaleX = items[Matrix.MSCALE_X]
        val scaleY = items[Matrix.MSCALE_Y]
        // save and restore keep the translate and scale limited to the sticker drawing.
        canvas.save()
        canvas.translate(transX.toFloat(), transY.toFloat())
        canvas.scale(scaleX, scaleY)
        activity.findViewById<TextStickerView>(ViewIds.text_sticker)
            .drawText(
                canvas,
                activity.findViewById<TextStickerView>(ViewIds.text_sticker).layoutX,
                activity.findViewById<TextStickerView>(ViewIds.text_sticker).layoutY,
                activity.findViewById<TextStickerView>(ViewIds.text_sticker).scale,
                activity.findViewById<TextStickerView>(ViewIds.text_sticker).rotateAngle
            )
        canvas.restore()
        activity.resultBitmap = resultBm
        activity.runOnUiThread { finishTextEdit() }
    }

    /**
     * Closes the panel and resets the sticker first, then makes the result the source and records
     * it for undo.
     */
    private fun finishTextEdit() {
        activity.dismissLoading()
        activity.resetTextEditing()
        activity.setBitmapWithUndo(activity.resultBitmap, true)
    }
}
