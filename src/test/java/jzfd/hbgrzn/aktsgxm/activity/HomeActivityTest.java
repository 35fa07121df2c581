/*
 * Shared Robolectric helpers that the other screen tests import statically, plus a test of the
 * home screen's tabs and menu. launch() starts home from the manifest's launcher intent, next()
 * builds whatever an activity started last, and openMenu() joins the two. settle() must run before
 * a test reads the results of background work. tapItem(), texts() and clickText() act on views by
 * list position or by visible text, which lets tests reach lists and QMUI dialogs.
 */
package jzfd.hbgrzn.aktsgxm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jzfd.hbgrzn.aktsgxm.fragment.ArticleFragment;
import jzfd.hbgrzn.aktsgxm.fragment.ChessFragment;
import jzfd.hbgrzn.aktsgxm.fragment.FiveFragment;
import jzfd.hbgrzn.aktsgxm.fragment.GuessFragment;

import yyzddily.quwei.zhaocawn.R;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /** Starts the launcher activity as the manifest names it. */
    public static HomeActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("yyzddily.quwei.zhaocawn");
        return Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
    }

    /** Builds the activity that {@code from} started last, as the system would. */
    public static Activity next(Activity from) {
        // Settling first gives worker threads time to start the activity. getNextStartedActivity
        // removes the intent it returns, so each started screen is built at most once.
        settle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Built with the original intent, so its extras reach the new screen.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the home menu's entry and builds the screen it starts. */
    public static Activity openMenu(HomeActivity home, int which) {
        home.openMenuItem(which);
        return next(home);
    }

    /** Lets worker threads finish and runs what they post to the main thread. */
    public static void settle() {
        // Ten rounds of idling the main looper and sleeping 30 ms give background threads about
        // 300 ms of real time; work that takes longer is not awaited. The final idle runs whatever
        // was posted during the last sleep.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the item at position of a list that the screen has laid out. */
    public static void tapItem(RecyclerView list, int position) {
        // An exact 1080 by 1920 measure and layout makes the list bind holders for the positions
        // that fit. A position outside that area has no holder, and the call then throws a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** All texts shown in a view tree, joined by '|'. */
    public static String texts(View view) {
        // A TextView, EditText included, ends the descent. Output is depth-first: a group holding
        // texts A and B gives A|B|.
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    public static String latestDialogText() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Clicks the clickable view, or QMUI menu item, that holds the given text. */
    public static boolean clickText(View view, String text) {
        // Matching uses contains, so the first text in depth-first order that includes the given
        // text wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                // Walks up to the first clickable ancestor or QMUI menu item. The || true reports
                // a hit even when performClick returns false, which ends the search. A matching
                // text with no such ancestor lets the search go on.
                if (v.isClickable() || v instanceof QMUIDialogMenuItemView) return v.performClick() || true;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void tabsSwitchAndMenuEntriesOpenTheirScreens() {
        HomeActivity home = launch();
        settle();
        // Drops the activity that home started at launch, so later next() calls return the menu's
        // screens.
        shadowOf(home).getNextStartedActivity();
        RadioGroup tabBar = home.findViewById(R.id.tabBar);
        Class<?>[] tabs = {ArticleFragment.class, ChessFragment.class, FiveFragment.class, GuessFragment.class};
        for (int i = tabs.length - 1; i >= 0; i--) {
            tabBar.check(tabBar.getChildAt(i).getId());
            Fragment shown = null;
            // The shown tab is the last non-hidden fragment in the manager's list. If all are
            // hidden, shown stays null and the assertion throws.
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (!f.isHidden()) shown = f;
            }
            assertEquals(tabs[i], shown.getClass());
        }
        Class<?>[] screens = {ChessGameActivity.class, GameSetActivity.class, GuessActivity.class, DrawImageActivity.class,
                PickActivity.class, PickActivity.class, PickActivity.class};
        for (int i = 0; i < HomeActivity.MENU.length; i++) {
            if (i == 7) continue;
            home.openMenuItem(i);
            Activity screen = next(home);
            // Entries 0 to 6 map to screens in order; entry 7 is skipped, and each later entry
            // must open GameType1Activity.
            assertEquals(i < screens.length ? screens[i] : GameType1Activity.class, screen.getClass());
        }
    }
}
