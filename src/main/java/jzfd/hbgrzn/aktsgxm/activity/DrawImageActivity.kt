/*
 * Hosts an image-editing screen. It loads a picture from the "file_path" extra with Glide into a
 * zoomable view, and lets the user paint or add text over it in panels that slide up from the
 * bottom. Each edit is composited on a worker thread by GraffitiComposer or TextStickerComposer.
 * They draw onto a mutable copy of sourceBitmap through the matrix built in composeEditedBitmap,
 * then return the result through setBitmapWithUndo on the UI thread. sourceBitmap is the shared
 * current image, redoUndoController records each committed bitmap, and modeIndex tracks which
 * panel is open so a back press closes that panel first.
 */
package jzfd.hbgrzn.aktsgxm.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.quexin.pickmedialib.PickMediaContract
import com.quexin.pickmedialib.PickMediaParams
import com.quexin.pickmedialib.PickMediaResult
import com.quexin.pickmedialib.util.PermissionHelper
import com.xinlan.imageeditlibrary.editimage.view.PaintView
import com.xinlan.imageeditlibrary.editimage.view.TextStickerView
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase

import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.xinlan.imageeditlibrary.editimage.utils.Matrix3

import kotlin.concurrent.thread

import jzfd.hbgrzn.aktsgxm.ViewIds
import jzfd.hbgrzn.aktsgxm.ad.BaseActivity
import jzfd.hbgrzn.aktsgxm.adapter.ColorAdapter
import jzfd.hbgrzn.aktsgxm.adapter.PaintColorAdapter
import jzfd.hbgrzn.aktsgxm.adapter.ToolAdapter
import jzfd.hbgrzn.aktsgxm.adapter.TypefaceAdapter
import jzfd.hbgrzn.aktsgxm.entity.MyModel
import app.util.ImageSaver
import app.util.RedoUndoController
import yyzddily.quwei.zhaocawn.R

@SuppressLint("InflateParams")
class DrawImageActivity : BaseActivity() {

    /**
     * Path Glide loads from. It is set from the intent, then replaced by each picked image; an
     * empty value ends the screen in initData.
     */
    private lateinit var filePath: String
    /**
     * 0 means no panel, 1 the graffiti panel and 2 the text panel; hidePanel sets it back to 0.
     * MODE_PICK_IMAGE only launches the picker and is never stored here by the pick button.
     */
    private var modeIndex = 0

    /**
     * Current image that is shown, saved and used as the base of every edit. It is lateinit and
     * assigned only once Glide delivers, so any read before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var sourceBitmap: Bitmap

    internal lateinit var redoUndoController: RedoUndoController

    /**
     * Stays null until initData registers it; showEditMode returns without launching anything
     * while it is null.
     */
    private var pickImageLauncher: ActivityResultLauncher<PickMediaParams>? = null

    /**
     * Written by a composer on the worker thread, then read on the UI thread in that composer's
     * finish callback.
     */
    internal var resultBitmap: Bitmap? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_draw_image
    }

    override fun initData() {
        // A missing extra becomes an empty string, which closes the screen before any view is set
        // up.
        filePath = intent.getStringExtra("file_path") ?: ""
        if (filePath.isEmpty()) {
            finish()
            return
        }
        initTopBar()
        // Must exist before loadImageFromPath, because the Glide callback records the loaded
        // bitmap into it.
        redoUndoController =
            RedoUndoController(this, findViewById<LinearLayout>(ViewIds.redo_undo_panel))
        loadImageFromPath()
        initEditors()

        pickImageLauncher = registerForActivityResult(PickMediaContract()) { onPickResult(it) }
    }

    override fun onPostCreate() {
        super.onPostCreate()
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).post { startSaving() }
    }

    private fun initTopBar() {
        val topBar = findViewById<QMUITopBarLayout>(ViewIds.top_bar)
        topBar.setTitle("自由画板")
        topBar.addLeftBackImageButton().setOnClickListener { onBackClick(it) }

        // Right-hand image button with the draw_complete icon. A tap requests storage permission
        // and saves only inside the granted callback.
        val btnSave = topBar.addRightImageButton(R.mipmap.draw_complete, R.id.top_bar_right_image)
        btnSave.scaleType = ImageView.ScaleType.CENTER_INSIDE
        btnSave.setOnClickListener { onSaveClick(it) }
    }

    private fun onBackClick(v: View) {
        onBackPressed()
    }

    private fun onSaveClick(v: View) {
        PermissionHelper.requestPermissions(
            mActivity,
            "绘画",
            { onSavePermitted() },
            "android.permission.WRITE_EXTERNAL_STORAGE"
        )
    }

    private fun onSavePermitted() {
        saveImage()
    }

    override fun onDestroy() {
        if (::redoUndoController.isInitialized) redoUndoController.release()
        super.onDestroy()
    }

    override fun doOnBackPressed() {
        // Routes a back press by the open panel: text and graffiti act like their cancel buttons.
        // In default mode the screen closes at once unless an undo or redo button is visible.
        when (modeIndex) {
            MODE_TEXT -> {
                findViewById<QMUIAlphaImageButton>(ViewIds.btn_text_cancel).performClick()
            }

            MODE_GRAFFITI -> {
                findViewById<QMUIAlphaImageButton>(ViewIds.btn_graffiti_cancel).performClick()
            }

            MODE_DEFAULT -> {
                // A visible undo or redo button is taken as a sign of unsaved edits. Confirming
                // dismisses the dialog and only then runs the base back handling.
                if (findViewById<QMUIAlphaImageButton>(ViewIds.undo_btn).visibility == View.VISIBLE || findViewById<QMUIAlphaImageButton>(ViewIds.redo_btn).visibility == View.VISIBLE) {
                    val builder = QMUIDialog.MessageDialogBuilder(this)
                        .setTitle("绘画作品还未保存,确认退出吗？")
                        .addAction("取消") { dialog, _ -> dialog.dismiss() }
                        .addAction("确定") { dialog, _ ->
                            dialog.dismiss()
                            super.doOnBackPressed()
                        }
                    builder.show()
                } else {
                    super.doOnBackPressed()
                }
            }
        }
    }

    private fun initEditors() {
        val adapter = ToolAdapter(
            mutableListOf(
                R.mipmap.draw_edit_image_graffiti,
                R.mipmap.draw_edit_image_text
            )
        )
        // Tool position maps to a mode by adding one. Position 0 (graffiti icon) gives 1 and
        // position 1 (text icon) gives 2, so the icon order must match the mode constants.
        adapter.setOnItemClickListener { _, _, pos ->
            modeIndex = pos + 1
            showEditMode(modeIndex)
        }
        findViewById<RecyclerView>(ViewIds.rv_tools).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(ViewIds.rv_tools).adapter = adapter

        // Controls are wired before the initial mode is shown, so an opening panel already has
        // working listeners.
        initControls()

        // The starting panel comes from the "mode_index" extra, default 0 (none). It is posted to
        // main_image so it is shown after the current setup finishes.
        modeIndex = intent.getIntExtra("mode_index", MODE_DEFAULT)
        findViewById<ImageViewTouch>(ViewIds.main_image).post { showEditMode(modeIndex) }

        // Launches the picker without changing modeIndex; the picked file goes through
        // onPickResult.
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_pick_image).setOnClickListener { showEditMode(MODE_PICK_IMAGE) }
    }

    private fun loadImageFromPath() {
        // Every load, the first one and each picked image, replaces sourceBitmap and records it,
        // so a newly picked image becomes one step in the undo history.
        val target = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                setSourceBitmap(resource)
                redoUndoController.record(sourceBitmap)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        }
        Glide.with(this).asBitmap().load(filePath).into(target)
    }

    /**
     * Shows a loading message and writes sourceBitmap through ImageSaver on a worker thread. Back
     * on the UI thread it stores the returned path in a MyModel, shows a toast and closes the
     * screen.
     */
    private fun startSaving() {
        showLoading("正在保存...")
        thread {
            val savedPath = ImageSaver.saveBitmap(this, sourceBitmap)
            runOnUiThread {
                hideLoading()
                val model = MyModel()
                model.img = savedPath
                model.save()
                showToast("保存成功！可在系统相册查看~")
                finish()
            }
        }
    }

    internal fun dismissLoading() {
        hideLoading()
    }

    @JvmName("applySourceBitmap")
    internal fun setSourceBitmap(bm: Bitmap) {
        // Builds sourceBitmap from bm with Bitmap.createBitmap and shows it scaled to fit the
        // screen.
        sourceBitmap = Bitmap.createBitmap(bm)
        findViewById<ImageViewTouch>(ViewIds.main_image).setImageBitmap(sourceBitmap)
        findViewById<ImageViewTouch>(ViewIds.main_image).setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN)
    }

    /**
     * Null input and a bitmap equal to the current one are ignored. Otherwise it optionally
     * records the bitmap for undo, then makes it the source. Each composer passes a fresh bitmap
     * with true, so every applied edit adds one history step.
     */
    fun setBitmapWithUndo(bitmap: Bitmap?, recordUndo: Boolean) {
        if (bitmap == null) {
            return
        }
        if (sourceBitmap != bitmap) {
            if (recordUndo) {
                redoUndoController.record(bitmap)
            }
            setSourceBitmap(bitmap)
        }
    }

    private fun showEditMode(index: Int) {
        // Mode 1 shows the paint view with the graffiti panel, and 2 shows the text sticker with
        // the text panel. Mode 3 launches the picker for one picture and returns without a panel;
        // any other value does nothing.
        val editContainer = when (index) {
            MODE_GRAFFITI -> {
                findViewById<PaintView>(ViewIds.paint_view).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(ViewIds.cl_graffiti)
            }

            MODE_TEXT -> {
                findViewById<TextStickerView>(ViewIds.text_sticker).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(ViewIds.cl_text)
            }

            MODE_PICK_IMAGE -> {
                val launcher = pickImageLauncher ?: return
                val params = PickMediaParams()
                params.picture()
                params.max(1)
                launcher.launch(params)
                return
            }

            else -> return
        }
        showPanel(editContainer)
    }

    internal fun showPanel(v: View) {
        // Zoom and undo/redo are turned off while a panel is open. The view matrix that
        // composeEditedBitmap reads then stays the one in effect while the user draws.
        findViewById<ImageViewTouch>(ViewIds.main_image).setImageBitmap(sourceBitmap)
        findViewById<ImageViewTouch>(ViewIds.main_image).setScaleEnabled(false)
        redoUndoController.setEnabled(false)
        QMUIViewHelper.slideIn(v, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
    }

    internal fun hidePanel(v: View) {
        // Returns to default mode and turns zoom and undo/redo back on before animating the panel
        // out.
        modeIndex = MODE_DEFAULT
        findViewById<ImageViewTouch>(ViewIds.main_image).visibility = View.VISIBLE
        findViewById<ImageViewTouch>(ViewIds.main_image).setScaleEnabled(true)
        redoUndoController.setEnabled(true)
        QMUIViewHelper.slideOut(v, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
    }

    private fun onPickResult(result: PickMediaResult) {
        // Cancelled picks and any result whose requestCode is not 1 are ignored. Only the first
        // item is used, matching max(1).
        if (!result.isPicked || result.requestCode != 1) return
        filePath = result.resultData[0].path
        loadImageFromPath()
    }

    private fun initControls() {
        initPaintControls()
        initTextControls()
    }

    private fun initPaintControls() {
        // Width is applied only when the user releases the slider, as progress plus 10. For
        // example, progress 0 gives 10 and progress 25 gives 35.
        findViewById<SeekBar>(ViewIds.sb_paint_width)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // The paint view's isEraser() result decides whether the slider value goes to the
                    // eraser width or to the paint width.
                    if (findViewById<PaintView>(ViewIds.paint_view).isEraser()) {
                        findViewById<PaintView>(ViewIds.paint_view).setEraserWidth(
                            (findViewById<SeekBar>(ViewIds.sb_paint_width).progress + 10).toFloat()
                        )
                    } else {
                        findViewById<PaintView>(ViewIds.paint_view).setPaintWidth(
                            (findViewById<SeekBar>(ViewIds.sb_paint_width).progress + 10).toFloat()
                        )
                    }
                }
            })

        val colorAdapter = PaintColorAdapter()
        // A tapped color reaches the paint view only when updateCheck accepts that position.
        colorAdapter.setOnItemClickListener { _, _, position ->
            if (colorAdapter.updateCheck(position)) {
                findViewById<PaintView>(ViewIds.paint_view).setColor(colorAdapter.getItem(position))
            }
        }
        findViewById<RecyclerView>(ViewIds.rv_paint_color).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(ViewIds.rv_paint_color).adapter = colorAdapter
        (findViewById<RecyclerView>(ViewIds.rv_paint_color).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Pen starts selected. onPenClick and onEraserClick keep exactly one of the two buttons
        // selected.
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_paint_pen).isSelected = true
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_paint_pen).setOnClickListener { onPenClick(it) }
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_paint_eraser).setOnClickListener { onEraserClick(it) }
        // Cancel only hides the paint view and the panel, leaving sourceBitmap as it was; apply
        // composes the strokes into the image.
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_graffiti_cancel).setOnClickListener { onPaintDoneClick(it) }
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_graffiti_apply).setOnClickListener { onCreateClick(it) }
    }

    /**
     * Acts only when switching from the eraser. The slider is set back from the stored width minus
     * 10, so a paintWidth of 30 gives progress 20, the inverse of the +10 above.
     */
    private fun onPenClick(v: View) {
        if (!findViewById<QMUIAlphaImageButton>(ViewIds.btn_paint_pen).isSelected) {
            findViewById<QMUIAlphaImageButton>(ViewIds.btn_paint_pen).isSelected = true
            findViewById<QMUIAlphaImageButton>(ViewIds.btn_paint_pen)
                .setImageResource(R.mipmap.draw_graffiti_p_s)
            findViewById<QMUIAlphaImageButton>(ViewIds.btn_paint_eraser).isSelected = false
            findViewById<QMUIAlphaImageButton>(ViewIds.btn_paint_eraser)
                .setImageResource(R.mipmap.draw_graffiti_e)
            findViewById<PaintView>(ViewIds.paint_view).setEraser(false)
            findViewById<SeekBar>(ViewIds.sb_paint_width).progress =
                findViewById<PaintView>(ViewIds.paint_view).paintWidth.toInt() - 10
        }
    }

    /**
     * Mirror of onPenClick for the eraser: it swaps the selection and icons and loads the slider
     * from eraserWidth minus 10.
     */
    private fun onEraserClick(v: View) {
        if (!findViewById<QMUIAlphaImageButton>(ViewIds.btn_paint_eraser).isSelected) {
            findViewById<QMUIAlphaImageButton>(ViewIds.btn_paint_pen).isSelected = false
            findViewById<QMUIAlphaImageButton>(ViewIds.btn_paint_pen).setImageResource(R.mipmap.draw_graffiti_p)
            findViewById<QMUIAlphaImageButton>(ViewIds.btn_paint_eraser).isSelected = true
            findViewById<QMUIAlphaImageButton>(ViewIds.btn_paint_eraser)
                .setImageResource(R.mipmap.draw_graffiti_e_s)
            findViewById<PaintView>(ViewIds.paint_view).setEraser(true)
            findViewById<SeekBar>(ViewIds.sb_paint_width).progress =
                findViewById<PaintView>(ViewIds.paint_view).eraserWidth.toInt() - 10
        }
    }

    private fun onPaintDoneClick(v: View) {
        findViewById<PaintView>(ViewIds.paint_view).visibility = View.GONE
        val container = findViewById<ConstraintLayout>(ViewIds.cl_graffiti)
        hidePanel(container)
    }

    private fun onCreateClick(v: View) {
        createImage()
    }

    /**
     * The loading message is hidden by GraffitiComposer on the UI thread once composition ends.
     */
    private fun createImage() {
        showLoading("正在创作...")
        thread {
            composeEditedBitmap(GraffitiComposer(this))
        }
    }

    private fun initTextControls() {
        // Entry 0 is the default-font label, followed by one "typeface/<name>" asset path per
        // file. If assets.list returns null, only the default entry remains.
        val typefaceList = ArrayList<String>()
        typefaceList.add("默认字体")
        val fileNames = assets.list("typeface")
        if (fileNames != null) {
            for (fileName in fileNames) {
                typefaceList.add("typeface/$fileName")
            }
        }

        val typefaceAdapter = TypefaceAdapter(typefaceList)
        // The sticker typeface changes only when updateCheck accepts the tapped row.
        typefaceAdapter.setOnItemClickListener { _, _, position ->
            if (typefaceAdapter.updateCheck(position)) {
                findViewById<TextStickerView>(ViewIds.text_sticker).setTypeface(
                    typefaceAdapter.getTypeface(position)
                )
            }
        }
        findViewById<RecyclerView>(ViewIds.rv_typeface).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.rv_typeface).adapter = typefaceAdapter
        (findViewById<RecyclerView>(ViewIds.rv_typeface).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        val colorAdapter = ColorAdapter()
        colorAdapter.setOnItemClickListener { _, _, position ->
            if (colorAdapter.updateCheck(position)) {
                findViewById<TextStickerView>(ViewIds.text_sticker).setTextColor(colorAdapter.getItem(position))
            }
        }
        // Text colors are laid out in a grid of 8 columns.
        findViewById<RecyclerView>(ViewIds.rv_text_color).layoutManager = GridLayoutManager(this, 8)
        findViewById<RecyclerView>(ViewIds.rv_text_color).adapter = colorAdapter
        (findViewById<RecyclerView>(ViewIds.rv_text_color).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Typeface tab starts selected, and its label is painted with the selected gradient.
        findViewById<QMUIAlphaTextView>(ViewIds.qtv_text_typeface).isSelected = true
        applyGradient(findViewById<QMUIAlphaTextView>(ViewIds.qtv_text_typeface))

        findViewById<QMUIAlphaTextView>(ViewIds.qtv_text_typeface).setOnClickListener { onTypefaceTabClick(it) }
        findViewById<QMUIAlphaTextView>(ViewIds.qtv_text_color).setOnClickListener { onColorTabClick(it) }
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_text_cancel).setOnClickListener { onResetTextClick(it) }
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_text_apply).setOnClickListener { onCommitTextClick(it) }

        findViewById<EditText>(ViewIds.et_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Each edit copies the whole field text into the sticker, so the sticker always
            // mirrors et_content.
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextStickerView>(ViewIds.text_sticker).setText(
                    findViewById<EditText>(ViewIds.et_content).text.toString()
                )
            }
        })

        // Placeholder shown on the sticker, matching the text that resetTextEditing restores.
        findViewById<TextStickerView>(ViewIds.text_sticker).setText("输入文字")
        findViewById<TextStickerView>(ViewIds.text_sticker)
            .setEditText(findViewById<EditText>(ViewIds.et_content))
    }

    /**
     * A selected label gets a top-to-bottom gradient between two colors across the view's current
     * height. An unselected label gets white-to-white, which is plain white.
     */
    private fun applyGradient(label: TextView) {
        val shader: LinearGradient = if (label.isSelected) {
            LinearGradient(
                0f, 0f, 0f, label.height.toFloat(),
                intArrayOf(Color.parseColor("#6330EA"), Color.parseColor("#DA44B9")),
                floatArrayOf(0f, 1f),
                Shader.TileMode.CLAMP
            )
        } else {
            LinearGradient(
                0f, 0f, 0f, label.height.toFloat(),
                intArrayOf(Color.WHITE, Color.WHITE),
                floatArrayOf(0f, 1f), Shader.TileMode.CLAMP
            )
        }
        label.paint.shader = shader
    }

    /**
     * Does nothing if this tab is already selected. Otherwise it swaps the selection, repaints
     * both labels and shows the matching list; INVISIBLE keeps the list's layout space.
     */
    private fun onTypefaceTabClick(v: View) {
        if (!findViewById<QMUIAlphaTextView>(ViewIds.qtv_text_typeface).isSelected) {
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_text_typeface).isSelected = true
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_text_color).isSelected = false
            applyGradient(findViewById<QMUIAlphaTextView>(ViewIds.qtv_text_typeface))
            applyGradient(findViewById<QMUIAlphaTextView>(ViewIds.qtv_text_color))
            findViewById<RecyclerView>(ViewIds.rv_typeface).visibility = View.VISIBLE
            findViewById<RecyclerView>(ViewIds.rv_text_color).visibility = View.INVISIBLE
        }
    }

    private fun onColorTabClick(v: View) {
        if (!findViewById<QMUIAlphaTextView>(ViewIds.qtv_text_color).isSelected) {
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_text_typeface).isSelected = false
            findViewById<QMUIAlphaTextView>(ViewIds.qtv_text_color).isSelected = true
            applyGradient(findViewById<QMUIAlphaTextView>(ViewIds.qtv_text_typeface))
            applyGradient(findViewById<QMUIAlphaTextView>(ViewIds.qtv_text_color))
            findViewById<RecyclerView>(ViewIds.rv_typeface).visibility = View.INVISIBLE
            findViewById<RecyclerView>(ViewIds.rv_text_color).visibility = View.VISIBLE
        }
    }

    /**
     * Closes the text panel, then shows sourceBitmap again so the view returns to the image
     * without the text.
     */
    private fun onResetTextClick(v: View) {
        resetTextEditing()
        findViewById<ImageViewTouch>(ViewIds.main_image).setImageBitmap(sourceBitmap)
    }

    private fun onCommitTextClick(v: View) {
        commitText()
    }

    /**
     * Composition runs on a worker thread; TextStickerComposer hides the loading indicator when it
     * finishes.
     */
    private fun commitText() {
        showLoading("")
        thread {
            composeEditedBitmap(TextStickerComposer(this))
        }
    }

    /**
     * Shared by text cancel and by TextStickerComposer after a commit. It closes the panel, which
     * also resets modeIndex, and puts the sticker and input back to the placeholder state.
     */
    internal fun resetTextEditing() {
        val container = findViewById<ConstraintLayout>(ViewIds.cl_text)
        hidePanel(container)
        findViewById<TextStickerView>(ViewIds.text_sticker).resetView()
        findViewById<TextStickerView>(ViewIds.text_sticker).clearTextContent()
        // This setText also fires afterTextChanged, so the sticker's text returns to the
        // placeholder too.
        findViewById<EditText>(ViewIds.et_content).setText("输入文字")
        findViewById<TextStickerView>(ViewIds.text_sticker).visibility = View.GONE
    }

    private fun composeEditedBitmap(drawOverlay: (Canvas, Matrix, Bitmap) -> Unit) {
        val photoViewMatrix: Matrix = findViewById<ImageViewTouch>(ViewIds.main_image).imageViewMatrix
        // Canvas can draw only on a mutable bitmap, so the source is copied into a mutable
        // ARGB_8888 bitmap and the original is left untouched.
        val resultBitmap = Bitmap.createBitmap(sourceBitmap)
            .copy(Bitmap.Config.ARGB_8888, /* is Mutable? */true)
        val canvas = Canvas(resultBitmap)
        // Holds the nine values of the view's 3×3 image matrix in row-major order.
        val items = FloatArray(9)
        photoViewMatrix.getValues(items)
        // Inverted view matrix, used to map the overlay onto bitmap coordinates
        val currentState = Matrix3(items).inverseMatrix()
        // The nine resulting values are loaded into finalMatrix; the overlay reads its translate
        // and scale entries.
        val finalMatrix = Matrix()
        finalMatrix.setValues(currentState.getValues())
        // The overlay draws onto resultBitmap and schedules its own UI-thread completion, so
        // nothing follows here.
        drawOverlay(canvas, finalMatrix, resultBitmap)
    }

    companion object {
        private const val MODE_DEFAULT = 0
        /**
         * Graffiti and text values equal the tool positions 0 and 1 plus one, which is what the
         * tool click handler relies on.
         */
        private const val MODE_GRAFFITI = 1
        private const val MODE_TEXT = 2
        private const val MODE_PICK_IMAGE = 3
    }
}
