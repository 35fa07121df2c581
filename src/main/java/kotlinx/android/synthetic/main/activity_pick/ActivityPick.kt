/*
 * The views of layout activity_pick as properties of an Activity, looked up by id, in the form
 * the Kotlin Android Extensions plugin would make them (no plugin here makes them for Maven).
 */
package kotlinx.android.synthetic.main.activity_pick

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import yyzddily.quwei.zhaocawn.R

val Activity.mBtnBack: View get() = findViewById(R.id.mBtnBack)
val Activity.btnLast: View get() = findViewById(R.id.btnLast)
val Activity.btnNext: View get() = findViewById(R.id.btnNext)
val Activity.btnRef: View get() = findViewById(R.id.btnRef)
val Activity.flContent: FrameLayout get() = findViewById(R.id.flContent)
val Activity.ivOriginal: ImageView get() = findViewById(R.id.ivOriginal)
val Activity.ivChoices: ImageView get() = findViewById(R.id.ivChoices)
val Activity.tvLevel: TextView get() = findViewById(R.id.tvLevel)
val Activity.groupDiffTip: View get() = findViewById(R.id.groupDiffTip)
val Activity.llTools: LinearLayout get() = findViewById(R.id.llTools)
val Activity.mTopBar: QMUITopBarLayout get() = findViewById(R.id.mTopBar)
