/*
 * Runs one spot-the-difference level screen. initView fills three parallel image lists for the
 * chosen difficulty and loads level records from LitePal. onWindowFocusChanged builds nine anchor
 * points from the content frame's measured size and then calls loadPic. loadPic copies this
 * level's chosen anchors into levelAnchorList. Each tap is tested against levelAnchorList: a hit adds a lasting
 * marker and counts toward completion, and a miss shows a marker that is removed after a second.
 */
package jzfd.hbgrzn.aktsgxm.activity

import android.content.ContentValues
import android.content.Context
import android.graphics.PointF
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import com.qmuiteam.qmui.widget.dialog.QMUIDialog

import com.qmuiteam.qmui.util.QMUIDisplayHelper

import jzfd.hbgrzn.aktsgxm.ad.BaseActivity
import jzfd.hbgrzn.aktsgxm.entity.CountModel
import jzfd.hbgrzn.aktsgxm.entity.PickModel
import jzfd.hbgrzn.aktsgxm.entity.PointEntity
import app.util.LevelProvider

import kotlinx.android.synthetic.main.activity_pick.*

import org.jetbrains.anko.startActivity
import org.litepal.LitePal

import yyzddily.quwei.zhaocawn.R

import kotlin.math.pow

/**
 * Most per-level data is looked up by pos, so originalList, diffList, bottomList and picList must
 * line up index for index.
 */
class PickActivity : BaseActivity() {
    /**
     * Image resource ids for the first picture of each level, which originalList.size also uses as
     * the level count.
     */
    private val originalList = mutableListOf<Int>()
    private val diffList = mutableListOf<Int>()
    private val bottomList = mutableListOf<Int>()

    /**
     * Differences found on the current level, kept once per exact (x, y) pair; completion compares
     * its size with levelAnchorList.size.
     */
    private val foundDiffList = ArrayList<CountModel>()
    /**
     * The nine anchor points built from the frame size, in a fixed order that posList indexes
     * into.
     */
    private val anchorList = mutableListOf<PointEntity>()
    /**
     * For each level, a list of indexes into anchorList; it is replaced for the non-entry difficulties
     * in loadPicList.
     */
    private val posList = LevelProvider.easyPositions()
    private val diffCountList = mutableListOf<Int>()
    private var picList = mutableListOf<PickModel>()
    private var pos: Int = 0
    /**
     * The anchors that count as differences on the current level, rebuilt by each loadPic call.
     */
    private val levelAnchorList = mutableListOf<PointEntity>()

    override fun getLayoutId() = R.layout.activity_pick

    override fun initView() {
        // The !! throws if the launching intent lacks "type"; start always supplies it.
        val type = intent.getStringExtra("type")!!
        mBtnBack.setOnClickListener { finish() }
        // start passes no "pos", so a launch through start opens level 0.
        pos = intent.getIntExtra("pos", 0)
        btnLast.setOnClickListener {
            if (pos > 0) {
                pos--
                loadPic()
            } else {
                Toast.makeText(context, "已经是第一个关卡了~", Toast.LENGTH_SHORT).show()
            }
        }
        btnNext.setOnClickListener { nextPass() }
        // Must run before any loadPic call, because loadPic indexes the lists this fills.
        loadPicList(type)

        btnRef.setOnClickListener {
            // Swaps in this level's bottomList image and hides the tip group and tools, but leaves
            // levelAnchorList unchanged, so taps are still matched against the same anchors.
            ivOriginal.setImageResource(bottomList[pos])
            groupDiffTip.visibility = View.GONE
            llTools.visibility = View.GONE

        }
        // Returning true consumes every event, including ACTION_DOWN, so the frame goes on to
        // receive the ACTION_UP that is tested here.
        flContent.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_UP -> {
                    // The same QMUIDisplayHelper.dp2px(context, 30) value is used as the hit radius here and as the
                    // marker offset in addView and addViewWrong.
                    val pointEntity = findNearbyPoint(PointF(motionEvent.x, motionEvent.y), QMUIDisplayHelper.dp2px(context, 30))
                    if (null != pointEntity) {
                        addView(pointEntity.x, pointEntity.y)
                    } else {
                        addViewWrong(motionEvent.x, motionEvent.y)
                    }
                }
            }
            true
        }
        // picList is indexed by pos, so the order of the findAll result must match the order of
        // the resource lists.
        picList = LitePal.findAll(PickModel::class.java)
        tvLevel.text = picList[pos].level
    }

    /**
     * Anchor points need the frame's measured size, which is only non-zero after layout, so the
     * first loadPic waits for the first window focus instead of running in initView.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && anchorList.isEmpty()) {
            val measuredWidth = flContent.measuredWidth
            val measuredHeight = flContent.measuredHeight
            // Anchors are inset 20 px from the edges; for a 1000×600 frame the indexes 0–8 give
            // (20,20), (500,20), (980,20), (980,300), (980,580), (500,580), (20,580), (20,300) and
            // (500,300).
            anchorList.add(PointEntity(20, 20))
            anchorList.add(PointEntity(measuredWidth / 2, 20))
            anchorList.add(PointEntity(measuredWidth - 20, 20))
            anchorList.add(PointEntity(measuredWidth - 20, measuredHeight / 2))
            anchorList.add(PointEntity(measuredWidth - 20, measuredHeight - 20))
            anchorList.add(PointEntity(measuredWidth / 2, measuredHeight - 20))
            anchorList.add(PointEntity(20, measuredHeight - 20))
            anchorList.add(PointEntity(20, measuredHeight / 2))
            anchorList.add(PointEntity(measuredWidth / 2, measuredHeight / 2))
            loadPic()
        }
    }

    private fun addViewWrong(x: Float, y: Float) {
        val marker = LayoutInflater.from(activityContext).inflate(R.layout.point_wrong_layout, flContent, false) as FrameLayout
        val params = marker.layoutParams as FrameLayout.LayoutParams
        // Shifting the margins up and left by the hit-radius value moves the marker back from the
        // tap point.
        params.leftMargin = x.toInt() - QMUIDisplayHelper.dp2px(context, 30)
        params.topMargin = y.toInt() - QMUIDisplayHelper.dp2px(context, 30)
        flContent.addView(marker, params)
        // The wrong-tap marker is removed 1000 ms after it is added, so misses leave no lasting
        // views.
        flContent.postDelayed({
            flContent.removeView(marker)
        }, 1000L)
    }

    /**
     * 在指定位置添加图片
     */
    private fun addView(x: Int, y: Int) {
        // The anchor coordinates are passed in exactly, so a second tap on an already found
        // difference does not raise the count.
        if (foundDiffList.find { it.x == x && it.y == y } == null) {
            foundDiffList.add(CountModel(x, y))
        }
        // Completion is checked before the marker is added; the dialog's confirm action runs
        // nextPass, whose loadPic removes all views.
        if (foundDiffList.size >= levelAnchorList.size) {
            // Only a level with a following level gets the dialog that unlocks it; the last level
            // shows a message on the top bar instead.
            if (pos < originalList.size - 1) {
                showTipDialog()
            } else {
                showTip(mTopBar, "恭喜您成功过关")
            }
        }
        Log.d("TAG", "addView: 正确圈数 = ${foundDiffList.size}")
        Log.d("TAG", "diffList.size = ${levelAnchorList.size}")
        val marker = LayoutInflater.from(activityContext).inflate(R.layout.point_correct_layout, flContent, false) as FrameLayout
        val params = marker.layoutParams as FrameLayout.LayoutParams
        params.leftMargin = x - QMUIDisplayHelper.dp2px(context, 30)
        params.topMargin = y - QMUIDisplayHelper.dp2px(context, 30)
        flContent.addView(marker, params)
    }

    /**
     * 点击之后在点击点以一定范围查找不同点，找到不同点则传回
     */
    private fun findNearbyPoint(pointF: PointF, radius: Int): PointEntity? {
        for (item in levelAnchorList) {
            // Compares squared distances, so no square root is needed; with radius 40, a tap at
            // (30,25) against (20,20) gives 100+25=125 ≤ 1600, a hit. The first match in levelAnchorList
            // order is returned.
            if ((pointF.x - item.x).toDouble().pow(2.0) + (pointF.y - item.y).toDouble().pow(2.0) <= radius.toDouble().pow(2.0)) {
                return item
            }
        }
        return null
    }

    private fun loadPic() {
        // Each call resets the screen for pos: both images, the level title, the anchor set, the
        // tip group and the tool views, and it removes every marker and the found count.
        foundDiffList.clear()
        ivOriginal.setImageResource(originalList[pos])
        ivChoices.setImageResource(diffList[pos])
        tvLevel.text = picList[pos].level
        levelAnchorList.clear()
        // For example, if posList[pos] is [0, 8], levelAnchorList becomes anchorList[0] and anchorList[8].
        for (i in posList[pos]) {
            levelAnchorList.add(anchorList[i])
        }
        groupDiffTip.visibility = View.VISIBLE
        llTools.visibility = View.VISIBLE
        flContent.removeAllViews()
    }

    private fun nextPass() {
        // The level count comes from originalList, which loadPicList filled to match the chosen
        // difficulty.
        if (pos < originalList.size - 1) {
            pos++
            loadPic()
        } else {
            Toast.makeText(context, "已经是最后一个关卡了~", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Writes progress before asking the user: ispass=1 on the current record and isLock=1 on the
     * next one, each found by its id.
     */
    private fun showTipDialog() {
        val values = ContentValues()
        val nextValues = ContentValues()
        values.put("ispass", 1)
        nextValues.put("isLock", 1)
        LitePal.update(PickModel::class.java, values, picList[pos].id.toLong())
        if (pos + 1 < originalList.size) {
            LitePal.update(PickModel::class.java, nextValues, picList[pos + 1].id.toLong())
        }
        QMUIDialog.MessageDialogBuilder(context)
            .setTitle("")
            .setMessage("恭喜成功过关，是否进入${picList[pos + 1].level}")
            .addAction("取消") { dialog, index ->
                foundDiffList.clear()
                dialog.dismiss()
            }
            .addAction("确定") { dialog, index ->
                nextPass()
                foundDiffList.clear()
                dialog.dismiss()
            }.show()
    }

    /**
     * 加载图片
     */
    private fun loadPicList(type: String) {
        // Each branch adds the same number of ids to originalList, diffList and bottomList, in
        // level order; the entry branch keeps the posList built when the field was initialized.
        when (type) {
            "入门" -> {
                originalList.add(R.mipmap.v1q1)
                originalList.add(R.mipmap.v2q1)
                originalList.add(R.mipmap.v3q1)
                originalList.add(R.mipmap.v4q1)
                originalList.add(R.mipmap.v5q1)
                originalList.add(R.mipmap.v6q1)
                originalList.add(R.mipmap.v7q1)
                originalList.add(R.mipmap.v8q1)
                originalList.add(R.mipmap.v9q1)
                originalList.add(R.mipmap.v10q1)
                originalList.add(R.mipmap.v11q1)
                originalList.add(R.mipmap.v12q1)
                originalList.add(R.mipmap.v13q1)
                originalList.add(R.mipmap.v14q1)
                originalList.add(R.mipmap.v15q1)
                originalList.add(R.mipmap.v16q1)
                diffList.add(R.mipmap.v1q2)
                diffList.add(R.mipmap.v2q2)
                diffList.add(R.mipmap.v3q2)
                diffList.add(R.mipmap.v4q2)
                diffList.add(R.mipmap.v5q2)
                diffList.add(R.mipmap.v6q2)
                diffList.add(R.mipmap.v7q2)
                diffList.add(R.mipmap.v8q2)
                diffList.add(R.mipmap.v9q2)
                diffList.add(R.mipmap.v10q2)
                diffList.add(R.mipmap.v11q2)
                diffList.add(R.mipmap.v12q2)
                diffList.add(R.mipmap.v13q2)
                diffList.add(R.mipmap.v14q2)
                diffList.add(R.mipmap.v15q2)
                diffList.add(R.mipmap.v16q2)
                bottomList.add(R.mipmap.v1r)
                bottomList.add(R.mipmap.v2r)
                bottomList.add(R.mipmap.v3r)
                bottomList.add(R.mipmap.v4r)
                bottomList.add(R.mipmap.v5r)
                bottomList.add(R.mipmap.v6r)
                bottomList.add(R.mipmap.v7r)
                bottomList.add(R.mipmap.v8r)
                bottomList.add(R.mipmap.v9r)
                bottomList.add(R.mipmap.v10r)
                bottomList.add(R.mipmap.v11r)
                bottomList.add(R.mipmap.v12r)
                bottomList.add(R.mipmap.v13r)
                bottomList.add(R.mipmap.v14r)
                bottomList.add(R.mipmap.v15r)
                bottomList.add(R.mipmap.v16r)
                diffCountList.add(9)
                diffCountList.add(6)
                diffCountList.add(9)
                diffCountList.add(7)
                diffCountList.add(6)
                diffCountList.add(9)
            }
            "困难" -> {
                // The other difficulties replace the index sets in place, because posList is a
                // val.
                posList.clear()
                posList.addAll(LevelProvider.hardPositions())
                originalList.add(R.mipmap.k1q1)
                originalList.add(R.mipmap.k2q1)
                originalList.add(R.mipmap.k3q1)
                originalList.add(R.mipmap.k4q1)
                originalList.add(R.mipmap.k5q1)
                originalList.add(R.mipmap.k6q1)
                diffList.add(R.mipmap.k1q2)
                diffList.add(R.mipmap.k2q2)
                diffList.add(R.mipmap.k3q2)
                diffList.add(R.mipmap.k4q2)
                diffList.add(R.mipmap.k5q2)
                diffList.add(R.mipmap.k6q2)
                bottomList.add(R.mipmap.k1r)
                bottomList.add(R.mipmap.k2r)
                bottomList.add(R.mipmap.k3r)
                bottomList.add(R.mipmap.k4r)
                bottomList.add(R.mipmap.k5r)
                bottomList.add(R.mipmap.k6r)
                diffCountList.add(7)
                diffCountList.add(6)
                diffCountList.add(9)
                diffCountList.add(8)
                diffCountList.add(6)
                diffCountList.add(9)
            }
            "普通" -> {
                posList.clear()
                posList.addAll(LevelProvider.normalPositions())
                originalList.add(R.mipmap.p1q1)
                originalList.add(R.mipmap.p2q1)
                originalList.add(R.mipmap.p3q1)
                originalList.add(R.mipmap.p4q1)
                originalList.add(R.mipmap.p5q1)
                originalList.add(R.mipmap.p6q1)
                diffList.add(R.mipmap.p1q2)
                diffList.add(R.mipmap.p2q2)
                diffList.add(R.mipmap.p3q2)
                diffList.add(R.mipmap.p4q2)
                diffList.add(R.mipmap.p5q2)
                diffList.add(R.mipmap.p6q2)
                bottomList.add(R.mipmap.p1r)
                bottomList.add(R.mipmap.p2r)
                bottomList.add(R.mipmap.p3r)
                bottomList.add(R.mipmap.p4r)
                bottomList.add(R.mipmap.p5r)
                bottomList.add(R.mipmap.p6r)
                diffCountList.add(10)
                diffCountList.add(8)
                diffCountList.add(9)
                diffCountList.add(9)
                diffCountList.add(9)
                diffCountList.add(8)
            }
            "噩梦" -> {
                posList.clear()
                posList.addAll(LevelProvider.nightmarePositions())
                originalList.add(R.mipmap.e1q1)
                originalList.add(R.mipmap.e2q1)
                originalList.add(R.mipmap.e3q1)
                originalList.add(R.mipmap.e4q1)
                originalList.add(R.mipmap.e5q1)
                originalList.add(R.mipmap.e6q1)
                diffList.add(R.mipmap.e1q2)
                diffList.add(R.mipmap.e2q2)
                diffList.add(R.mipmap.e3q2)
                diffList.add(R.mipmap.e4q2)
                diffList.add(R.mipmap.e5q2)
                diffList.add(R.mipmap.e6q2)
                bottomList.add(R.mipmap.e1r)
                bottomList.add(R.mipmap.e2r)
                bottomList.add(R.mipmap.e3r)
                bottomList.add(R.mipmap.e4r)
                bottomList.add(R.mipmap.e5r)
                bottomList.add(R.mipmap.e6r)
                diffCountList.add(8)
                diffCountList.add(8)
                diffCountList.add(5)
                diffCountList.add(8)
                diffCountList.add(8)
                diffCountList.add(6)
            }
        }
    }

    companion object {
        /**
         * A null context does nothing, because of the safe call.
         */
        fun start(context: Context?, type: String) {
            context?.startActivity<PickActivity>(
                    "type" to type
            )
        }
    }
}
