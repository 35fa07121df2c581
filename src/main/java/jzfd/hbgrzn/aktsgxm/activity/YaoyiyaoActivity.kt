/*
 * Shows a topic's entries and, after a strong enough shake, flashes random entries on screen
 * before showing the last one in a result dialog. initView loads the topic from the "id" extra and
 * its entries by the topic's sysId, wires the buttons, registers for accelerometer events and
 * loads the banners. A shake sets the shared shaking flag, plays a sound, vibrates and starts a
 * background thread that posts text updates to the UI thread. The UI-side update clears the flag,
 * which ends the loop, and onDestroy unregisters the listener.
 */
package jzfd.hbgrzn.aktsgxm.activity

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.MediaPlayer
import android.os.Vibrator
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import jzfd.hbgrzn.aktsgxm.ad.BaseActivity
import jzfd.hbgrzn.aktsgxm.ViewIds
import jzfd.hbgrzn.aktsgxm.entity.ZhutiContent
import jzfd.hbgrzn.aktsgxm.entity.ZhutiEntity
import jzfd.hbgrzn.aktsgxm.view.ResultDialog

import org.jetbrains.anko.startActivity
import org.litepal.LitePal

import yyzddily.quwei.zhaocawn.R

import java.util.Random
import kotlin.math.abs

/**
 * 摇一摇
 */
class YaoyiyaoActivity : BaseActivity(), SensorEventListener {

    companion object {
        /**
         * Passes the topic's row id as the "id" extra that initView reads.
         */
        fun start(context: Context, id: Long) {
            context.startActivity<YaoyiyaoActivity>("id" to id)
        }
    }

    private lateinit var mSensorManager: SensorManager
    /**
     * While true, further shakes are ignored and the text loop keeps running; it is read on a
     * worker thread and cleared on the UI thread.
     */
    private var shaking = false
    private lateinit var zhutiEntity: ZhutiEntity
    private lateinit var contentList: List<ZhutiContent>
    val viewCache = mutableMapOf<Int, View>()

    private fun onEditClick(view: View){
        EditZhuti1Activity::Companion.get().start(mActivity, zhutiEntity.id)
        finish()
    }

    private fun onBackClick(view: View){
            finish()
    }


    /**
     * Posts one update about every 30 ms until shaking turns false. The posts run later, so more
     * updates may already be queued when the flag clears.
     */
    private fun runTextCycle(activity: YaoyiyaoActivity) {
        var index = 0
        while (shaking) {
            val posted = index
            (getViewById(ViewIds.tvContent) as TextView).post {
                updateRandomText(activity, posted)
            }
            index++
            Thread.sleep(30)
        }
    }

    /**
     * A fresh Random picks a uniform index, so contentList must be non-empty because nextInt needs
     * a positive bound. The post with index 101 is the first past 100; it stops the loop and shows
     * the text it just set.
     */
    private fun updateRandomText(activity: YaoyiyaoActivity, index: Int) {
        val textView = getViewById(ViewIds.tvContent) as TextView
        val random = Random()
        val randomIndex = random.nextInt(activity.contentList.size)
        textView.setText(activity.contentList[randomIndex].content)
        if(index > 100){
            activity.shaking = false
            ResultDialog.show(activity.mActivity, activity.zhutiEntity.title, (getViewById(ViewIds.tvContent) as TextView).text.toString())
        }
    }

    override fun initView() {
        val topBarLayout = getViewById(ViewIds.topBar) as QMUITopBarLayout
        topBarLayout.setTitle("摇一摇模式")
        topBarLayout.addLeftBackImageButton().setOnClickListener {
                onBackClick(it)
        }

        // The id defaults to 0 when the extra is missing, and zhutiList[0] requires a matching row.
        val zhutiList = LitePal.where("id=?", "${intent.getLongExtra("id", 0)}").find(ZhutiEntity::class.java)
        zhutiEntity = zhutiList[0]

        val tvTitle = getViewById(ViewIds.tvTitle) as TextView
        tvTitle.setText(zhutiEntity.title)

        // Entries are matched by the topic's sysId, not its row id.
        contentList = LitePal.where("ztSysId=?","${zhutiEntity.sysId}").find(ZhutiContent::class.java)

        // 空点击事件，拦截该视图的点击
        (getViewById(ViewIds.ivShake) as ImageView).setOnClickListener {  }

        val ivEdit: QMUIAlphaImageButton = getViewById(ViewIds.ivEdit) as QMUIAlphaImageButton
        ivEdit.setOnClickListener {
            onEditClick(it)
        }


        mSensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        mSensorManager.also { sm ->
            val accelerometer = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            sm.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL)
        }
        val banner1: FrameLayout = getViewById(ViewIds.bannerContainer1) as FrameLayout
        val banner2: FrameLayout = getViewById(ViewIds.bannerContainer2) as FrameLayout
        loadAd(banner1, banner2)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_yaoyiyao
    }

    /**
     * A missing view is not cached, so later calls search again.
     */
    fun getViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    override fun onSensorChanged(event: SensorEvent?) {
        // Assumes the framework never passes a null event.
        val type = event!!.sensor.type
        val value = event.values

        // 判断是否为加速度传感器事件
        if (type == Sensor.TYPE_ACCELEROMETER && !shaking) {

            // 判断敏感度
            if (abs(value[0]) > 14 || abs(value[1]) > 14 || abs(value[2]) > 14) {
                // Set before the thread starts so the check above skips events during the cycle.
                shaking = true
                playShakeSound()
                vibrate()

                val thread = Thread {
                    runTextCycle(this)
                }

                thread.start()
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops callbacks from reaching the finished activity.
        mSensorManager.unregisterListener(this)
    }

    private fun playShakeSound() {
        val shakeSound = MediaPlayer.create(mActivity, R.raw.shake_sound)
        shakeSound.setOnCompletionListener { it.release() }
        shakeSound.start()
    }

    private fun vibrate() {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Vibrates for 500 ms.
        vibrator.vibrate(500)
    }

}
