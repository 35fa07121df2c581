/*
 * Robolectric tests for the article lists and the detail page. Lists come from the RecyclerViews
 * on home, the type page and the search page; each test compares their ArticleAdapter items with
 * ArticleRepo or with the type or keyword, then taps an item and expects a DbDetailActivity titled
 * with that item. One test feeds HTML straight into the detail page and checks which parts survive
 * in what the WebView loads.
 */
package jzfd.hbgrzn.aktsgxm.fragment;

import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.launch;
import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.next;
import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.settle;
import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.ArticleRepo;
import jzfd.hbgrzn.aktsgxm.activity.DbDetailActivity;
import jzfd.hbgrzn.aktsgxm.activity.HomeActivity;
import jzfd.hbgrzn.aktsgxm.activity.SearchGameActivity;
import jzfd.hbgrzn.aktsgxm.activity.TypesActivity;
import jzfd.hbgrzn.aktsgxm.adapter.ArticleAdapter;
import jzfd.hbgrzn.aktsgxm.entity.DataModel;
import yyzddily.quwei.zhaocawn.R;

@RunWith(RobolectricTestRunner.class)
public class ArticleFragmentTest {

    /**
     * Casts the list's adapter to ArticleAdapter, so a list with a different adapter fails with
     * ClassCastException.
     */
    private static ArticleAdapter adapterOf(android.app.Activity activity, int id) {
        return (ArticleAdapter) ((RecyclerView) activity.findViewById(id)).getAdapter();
    }

    @Test
    public void firstShowOpensTypePageAndItsItemOpensDetail() {
        HomeActivity home = launch();
        // On first launch, home itself opens a type page for "音乐游戏", and that page is what next
        // returns here.
        TypesActivity types = (TypesActivity) next(home);
        assertEquals("音乐游戏", ((QMUITopBarLayout) types.findViewById(R.id.topBar)).getTitleView().getText().toString());
        ArticleAdapter adapter = adapterOf(types, R.id.rv);
        // The list must hold exactly what ArticleRepo gives for that type, so the count moves with
        // the repository's data.
        assertEquals(ArticleRepo.getDataByType("音乐游戏").size(), adapter.getItemCount());
        tapItem(types.findViewById(R.id.rv), 1);
        DbDetailActivity detail = (DbDetailActivity) next(types);
        assertEquals(adapter.getItem(1).getTitle(), ((QMUITopBarLayout) detail.findViewById(R.id.topBar)).getTitleView().getText().toString());
    }

    @Test
    public void typeButtonOpensTypePageReloadsListAndItemTapOpensDetail() {
        HomeActivity home = launch();
        // Takes the first-show type page out of the way so the next call sees the one the tap
        // opens.
        next(home);
        RecyclerView funList = home.findViewById(R.id.funList);
        tapItem(funList, 1);
        settle();
        TypesActivity types = (TypesActivity) next(home);
        assertEquals("射击", ((QMUITopBarLayout) types.findViewById(R.id.topBar)).getTitleView().getText().toString());
        // The list checked is the one inside home, not the new page: tapping the type also reloads
        // home's own list with that type.
        ArticleAdapter adapter = adapterOf(home, R.id.rv);
        assertEquals(ArticleRepo.getDataByType("射击").size(), adapter.getItemCount());
        // Every item must carry the type, so a list mixing types fails even when the count is
        // right.
        for (DataModel model : adapter.getItems()) assertEquals("射击", model.getType());
        tapItem(home.findViewById(R.id.rv), 0);
        DbDetailActivity detail = (DbDetailActivity) next(home);
        assertEquals(DbDetailActivity.class, detail.getClass());
        assertEquals(adapter.getItem(0).getTitle(), ((QMUITopBarLayout) detail.findViewById(R.id.topBar)).getTitleView().getText().toString());
    }

    @Test
    public void detailStripsPicturesBackgroundsAndLinkTargets() {
        String content = "<p>正文<img src='a.png'></p><div class='opus-para-pic'>图一</div><div class='b-img'>图二</div>"
                + "<div style='background-image:url(b.png)'>背景</div><picture>画</picture><source src='c.mp4'>"
                + "<a href='https://example.com' target='_blank'>官网</a><div class='reply-read'>相关</div>";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DbDetailActivity.class)
                .putExtra("model", new DataModel("测试", "", content, "射击"));
        DbDetailActivity detail = Robolectric.buildActivity(DbDetailActivity.class, intent).setup().get();
        settle();
        // data is the HTML string last handed to loadDataWithBaseURL, so it is checked after the
        // page has processed it.
        String html = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("正文") && html.contains("官网"));
        // Images, picture and source tags, the two picture classes, the background-image block and
        // the reply-read block disappear with their text, and links lose their href while their
        // text stays.
        for (String gone : new String[]{"<img", "图一", "图二", "背景", "<picture", "<source", "href", "相关"}) {
            assertFalse(gone, html.contains(gone));
        }
    }

    @Test
    public void searchListsMatchingTitlesOnly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchGameActivity.class).putExtra("key", "大");
        SearchGameActivity search = Robolectric.buildActivity(SearchGameActivity.class, intent).setup().get();
        ArticleAdapter adapter = adapterOf(search, R.id.rv);
        // More than one match is required, so a search that returns a single item also fails.
        assertTrue(adapter.getItemCount() > 1);
        for (DataModel model : adapter.getItems()) assertTrue(model.getTitle().contains("大"));
        tapItem(search.findViewById(R.id.rv), 0);
        assertEquals(DbDetailActivity.class, next(search).getClass());

        // putExtra replaces the old key on the same intent, so the second search sees only the new
        // keyword.
        intent.putExtra("key", "没有这个游戏");
        search = Robolectric.buildActivity(SearchGameActivity.class, intent).setup().get();
        assertEquals(0, adapterOf(search, R.id.rv).getItemCount());
    }
}
