/*
 * Robolectric tests for the topic screens (turntable, lottery, shake and the topic editor) that
 * run against the topics and options stored with LitePal. Each test reaches a screen either
 * through the home tab bar or by building the activity directly with open, which passes a topic's
 * id and an edit flag. The test acts on buttons, sensors or the looper clock, then checks what is
 * on screen or in the latest dialog against the database. topic and options read the expected
 * values from the database rather than hard-coding them, but the tests still need at least one
 * topic of each type 0, 1 and 2 and exactly three topics in all.
 */
package jzfd.hbgrzn.aktsgxm.activity;

import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.clickText;
import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.latestDialogText;
import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.launch;
import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.next;
import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jzfd.hbgrzn.aktsgxm.entity.ZhutiContent;
import jzfd.hbgrzn.aktsgxm.entity.ZhutiEntity;
import yyzddily.quwei.zhaocawn.R;

@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    /**
     * Returns the first stored topic whose type column equals the given number; get(0) throws when
     * no topic has that type, which fails the test instead of letting it pass.
     */
    private static ZhutiEntity topic(int type) {
        return LitePal.where("type=?", String.valueOf(type)).find(ZhutiEntity.class).get(0);
    }

    /**
     * Collects the option texts of a topic by matching ZhutiContent.ztSysId to the topic's sysId,
     * in the order LitePal returns them; later asserts compare against List.of, so that order
     * counts.
     */
    private static List<String> options(ZhutiEntity topic) {
        List<String> list = new ArrayList<>();
        for (ZhutiContent c : LitePal.where("ztSysId=?", String.valueOf(topic.getSysId())).find(ZhutiContent.class)) list.add(c.getContent());
        return list;
    }

    /**
     * Only the topic's id and the edit flag travel in the intent, so the activity must load
     * everything else from the database; setup() takes it through create, start and resume before
     * it is returned.
     */
    private static <T extends Activity> T open(Class<T> cls, ZhutiEntity topic, boolean edit) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("id", topic.getId()).putExtra("isEdit", edit);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void topicTabOpensTurntableThatSpinsToAnOptionAndListsTopics() {
        HomeActivity home = launch();
        next(home);
        RadioGroup tabBar = home.findViewById(R.id.tabBar);
        // Selects the fourth tab by its child position, so reordering the tab bar's children
        // breaks this step.
        tabBar.check(tabBar.getChildAt(3).getId());
        home.findViewById(R.id.qib1).performClick();
        ZhuanpanActivity turntable = (ZhuanpanActivity) next(home);
        ZhutiEntity first = LitePal.findAll(ZhutiEntity.class).get(0);
        assertEquals(first.getTitle(), ((TextView) turntable.findViewById(R.id.tvTitle)).getText().toString());

        turntable.findViewById(R.id.startButton).performClick();
        // Moves the main looper clock four seconds ahead, so the spin's delayed steps run and its
        // result dialog is shown before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        String shown = latestDialogText();
        assertTrue(shown, shown.contains(first.getTitle()));
        // The dialog text is expected to be the title, a pipe and the option; the pipe is escaped
        // because split takes a regex, so "T|A" splits into "T" and "A", and "A" must be one of
        // the topic's options.
        assertTrue(options(first).contains(shown.split("\\|")[1]));

        turntable.findViewById(R.id.editButton).performClick();
        // Reads the started intent without running the activity, so only its target class and
        // extras are checked.
        Intent edit = shadowOf(turntable).getNextStartedActivity();
        assertEquals(EditZhuti1Activity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("isEdit", false));

        turntable.findViewById(R.id.listButton).performClick();
        settle();
        // Choosing a type-1 topic from the list must switch screens: a lottery opens and the
        // turntable finishes.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), topic(1).getTitle()));
        assertEquals(ChoujiangActivity.class, next(turntable).getClass());
        assertTrue(turntable.isFinishing());
    }

    @Test
    public void lotterySecondPressShowsTheOptionAndItsEditorChangesTheType() {
        ChoujiangActivity lottery = open(ChoujiangActivity.class, topic(1), false);
        lottery.findViewById(R.id.startButton).performClick();
        settle();
        lottery.findViewById(R.id.startButton).performClick();
        // Read with no settle after the second press, so that press must put the chosen option on
        // screen at once.
        String onScreen = ((TextView) lottery.findViewById(R.id.resultText)).getText().toString();
        assertTrue(options(topic(1)).contains(onScreen));
        assertTrue(latestDialogText().contains(onScreen));

        lottery.findViewById(R.id.editButton).performClick();
        assertTrue(lottery.isFinishing());
        Activity editor = next(lottery);
        RadioGroup types = editor.findViewById(R.id.typeGroup);
        // The editor shows type 1 as rb_main2; the asserts below tie rb_main1 to type 0.
        assertEquals(R.id.rb_main2, types.getCheckedRadioButtonId());
        types.check(R.id.rb_main1);
        editor.findViewById(R.id.saveButton).performClick();
        // The id is read back from the lottery's own intent; the 0 default would find no topic and
        // fail at get(0).
        String id = String.valueOf(lottery.getIntent().getLongExtra("id", 0));
        assertEquals(0, LitePal.where("id=?", id).find(ZhutiEntity.class).get(0).getType());
    }

    @Test
    public void leavingWhileSpinningEndsTheSpin() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoujiangActivity.class).putExtra("id", topic(1).getId());
        ActivityController<ChoujiangActivity> controller = Robolectric.buildActivity(ChoujiangActivity.class, intent).setup();
        controller.get().findViewById(R.id.startButton).performClick();
        controller.get().findViewById(R.id.backImage).performClick();
        controller.destroy();
        // Gives a spin thread 200 ms to stop after destroy; one that takes longer fails the test.
        Thread.sleep(200);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // The check is by name over every live thread's stack, so frames of nested classes
            // such as ChoujiangActivity$1 also count, since their names contain the outer class
            // name.
            assertFalse(Arrays.toString(thread.getStackTrace()).contains(ChoujiangActivity.class.getName()));
        }
    }

    @Test
    public void shakeFlashesOptionsVibratesAndShowsTheLast() throws Exception {
        // Every media source is reported as 200 ms long so the shadow player can prepare and play
        // whatever sound the shake screen uses.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added before the activity opens, so it already exists when the
        // activity starts.
        shadowOf(sensors).addSensor(sensor);
        YaoyiyaoActivity shake = open(YaoyiyaoActivity.class, topic(2), false);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{20, 0, 9}).build());
        // Settles up to 50 times and stops early as soon as a dialog appears, so a shake that
        // never ends fails at the asserts instead of hanging.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++) settle();
        String last = ((TextView) shake.findViewById(R.id.tvContent)).getText().toString();
        assertTrue(options(topic(2)).contains(last));
        assertTrue(latestDialogText().contains(last));
        assertEquals(500, shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void editorRefusesEmptyNameEmptyOptionsAndOneOption() {
        // Built with no intent extras, so the editor has no topic to load.
        EditZhuti1Activity editor = Robolectric.buildActivity(EditZhuti1Activity.class).setup().get();
        // Each row holds a title, the options text and the message expected for it: an empty
        // title, options that are only blanks and newlines, and a single option.
        String[][] cases = {{"", "A\nB", "请输入主题名称"}, {"主题", "  \n ", "请输入主题内容选项"}, {"主题", "A", "主题内容选项不能少于2个"}};
        for (String[] c : cases) {
            ((EditText) editor.findViewById(R.id.titleEdit)).setText(c[0]);
            ((EditText) editor.findViewById(R.id.contentEdit)).setText(c[1]);
            editor.findViewById(R.id.saveButton).performClick();
            assertTrue(latestDialogText().contains(c[2]));
        }
        // Three topics remain after the refused saves, so none of them may write a row.
        assertEquals(3, LitePal.findAll(ZhutiEntity.class).size());

        ((EditText) editor.findViewById(R.id.titleEdit)).setText("新主题");
        ((EditText) editor.findViewById(R.id.contentEdit)).setText("甲\n\n乙");
        editor.findViewById(R.id.saveButton).performClick();
        ZhutiEntity created = LitePal.where("title=?", "新主题").find(ZhutiEntity.class).get(0);
        assertEquals(List.of("甲", "乙"), options(created));
    }

    @Test
    public void editReplacesOptionsAndTheTurntableShowsTheChange() {
        ZhutiEntity first = topic(0);
        EditZhuti1Activity editor = open(EditZhuti1Activity.class, first, true);
        // The editor fills the options box with one option per line, and every line, the last one
        // included, ends in a newline.
        assertEquals(String.join("\n", options(first)) + "\n", ((EditText) editor.findViewById(R.id.contentEdit)).getText().toString());
        ((EditText) editor.findViewById(R.id.titleEdit)).setText("午饭");
        ((EditText) editor.findViewById(R.id.contentEdit)).setText("米饭\n面包");
        editor.findViewById(R.id.saveButton).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(List.of("米饭", "面包"), options(topic(0)));
        // first still holds the old title, but only its id goes into the intent, so the new title
        // must come from the database.
        ZhuanpanActivity turntable = open(ZhuanpanActivity.class, first, false);
        assertEquals("午饭", ((TextView) turntable.findViewById(R.id.tvTitle)).getText().toString());
    }
}
