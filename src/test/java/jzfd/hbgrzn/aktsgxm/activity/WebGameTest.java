/*
 * Robolectric test for the mind-reading web game reached from the third home tab. refused hands a
 * fixed main-frame GET request for a given URL to the WebView's client and returns its
 * shouldOverrideUrlLoading answer, where true means the page is not loaded. The test checks the
 * first URL loaded, which URL fragments are blocked, and that back steps through the WebView
 * history before it finishes the activity.
 */
package jzfd.hbgrzn.aktsgxm.activity;

import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.launch;
import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import yyzddily.quwei.zhaocawn.R;

@RunWith(RobolectricTestRunner.class)
public class WebGameTest {

    /**
     * The anonymous request reports the given URL as a main-frame GET with a user gesture and no
     * headers, so only the URL can change the client's answer.
     */
    private static boolean refused(WebView view, String url) {
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
    }

    @Test
    public void mindReadingLoadsItsPageRefusesBlockedFragmentsAndBackStepsHistory() {
        HomeActivity home = launch();
        next(home);
        RadioGroup tabBar = home.findViewById(R.id.tabBar);
        tabBar.check(tabBar.getChildAt(2).getId());
        home.findViewById(R.id.qib1).performClick();
        GameType1Activity game = (GameType1Activity) next(home);
        WebView web = game.findViewById(R.id.webView);
        // The exact start URL is expected, trailing slash included.
        assertEquals("https://minigames.example/moyu/duxinshu/", shadowOf(web).getLastLoadedUrl());

        assertTrue(refused(web, "https://x.example/#div-ns-cwncd-l-towerA ns-cwncd-v-0"));
        assertTrue(refused(web, "https://x.example/#div-ad_closed_panel"));
        assertTrue(refused(web, "https://x.example/#div-sns-tip"));
        // A normal page on the game's own host must load inside the WebView.
        assertFalse(refused(web, "https://minigames.example/moyu/duxinshu/2.html"));

        ShadowWebView shadow = shadowOf(web);
        // Two history entries are pushed so that back has somewhere to go before the activity has
        // to finish.
        shadow.pushEntryToHistory("https://minigames.example/moyu/duxinshu/2.html");
        shadow.pushEntryToHistory("https://minigames.example/moyu/duxinshu/3.html");
        game.handleBack();
        assertFalse(game.isFinishing());
        // The first back goes to a previous page through goBack once instead of finishing.
        assertEquals(1, shadow.getGoBackInvocations());
        game.handleBack();
        game.handleBack();
        // After the further presses, once history offers nothing to go back to, back finishes the
        // activity.
        assertTrue(game.isFinishing());
    }
}
