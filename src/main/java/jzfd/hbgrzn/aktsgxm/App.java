/*
 * The application: opens the database, reads the sound setting, seeds the rows the screens read
 * on the first run, and plays the background tune.
 */
package jzfd.hbgrzn.aktsgxm;

import android.app.Application;
import android.media.MediaPlayer;

import app.util.PrefsHelper;

import jzfd.hbgrzn.aktsgxm.entity.PickModel;
import jzfd.hbgrzn.aktsgxm.entity.ZhutiContent;
import jzfd.hbgrzn.aktsgxm.entity.ZhutiEntity;

import org.litepal.LitePal;

import yyzddily.quwei.zhaocawn.R;

public class App extends Application {
    private static App instance;
    private static MediaPlayer music;
    public static boolean soundEnabled = true;
    public static boolean musicEnabled = true;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance must be set before the PrefsHelper calls below, because getPrefs reads it.
        instance = this;
        // LitePal must be initialized before seed() saves any rows.
        LitePal.initialize(this);
        soundEnabled = PrefsHelper.INSTANCE.getPrefs().getBoolean(getString(R.string.pref_sound_key), true);
        // The flag is written only after seed() returns, so if seeding throws, the next launch
        // seeds again.
        if (!PrefsHelper.INSTANCE.getPrefs().getBoolean("seeded", false)) {
            seed();
            PrefsHelper.INSTANCE.putBoolean("seeded", true);
        }
    }

    /** One topic of each type, the turntable's first, and one level row per spot-the-difference level. */
    private void seed() {
        // In each row the first entry is the topic title and the rest are its options. The row
        // index becomes the topic type.
        String[][] topics = {
                {"今天吃什么", "火锅", "烧烤", "面条", "饺子", "麻辣烫"},
                {"谁去买奶茶", "小明", "小红", "小刚", "小丽"},
                {"周末去哪玩", "公园", "电影院", "游乐场", "图书馆"}};
        for (int type = 0; type < topics.length; type++) {
            ZhutiEntity zhuti = new ZhutiEntity();
            zhuti.setTitle(topics[type][0]);
            // The options link to the topic through sysId, not through the database id. For
            // example, the second row gets type 1 and sysId 2, and its four options get ztSysId 2.
            zhuti.setSysId(type + 1);
            zhuti.setType(type);
            zhuti.save();
            for (int i = 1; i < topics[type].length; i++) {
                ZhutiContent content = new ZhutiContent();
                content.setContent(topics[type][i]);
                content.setZtSysId(type + 1);
                content.save();
            }
        }
        // Sixteen rows, the same count as LevelProvider.easyPositions. Only the first gets isLock
        // 1; the other fifteen get 0.
        for (int i = 1; i <= 16; i++) {
            PickModel level = new PickModel();
            level.setLevel("第" + i + "关");
            level.setIsLock(i == 1 ? 1 : 0);
            level.save();
        }
    }

    /** Plays the background tune; 1 loops it. */
    public static void playMusic(int loop) {
        // Releases any earlier player first, so at most one tune plays.
        stopMusic();
        music = MediaPlayer.create(instance, R.raw.bg_music);
        // MediaPlayer.create returns null when it cannot prepare the resource, and then nothing
        // plays.
        if (music != null) {
            // Only 1 loops; any other value plays the tune once.
            music.setLooping(loop == 1);
            music.start();
        }
    }

    public static void stopMusic() {
        if (music != null) {
            // Nulling the field after release makes a second stopMusic call do nothing.
            music.release();
            music = null;
        }
    }
}
