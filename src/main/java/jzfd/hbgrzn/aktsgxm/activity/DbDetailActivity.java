/*
 * Shows one DataModel as a text-only page: the title goes into the top bar, and the HTML content
 * is stripped of images, picture and source tags, background-image styles, two picture div
 * classes, link targets and reply-read blocks before it is loaded into the web view. Parsing runs
 * on a plain background thread, and both its result and any failure are posted back through the
 * top bar to the UI thread.
 */
package jzfd.hbgrzn.aktsgxm.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.hbgrzn.aktsgxm.ad.BaseActivity;
import jzfd.hbgrzn.aktsgxm.entity.DataModel;
import jzfd.hbgrzn.aktsgxm.view.ProgressWebView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import yyzddily.quwei.zhaocawn.R;

public class DbDetailActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.webView)
    ProgressWebView webView;

    @BindView(R.id.bannerView)
    ViewGroup bannerView;


    private void loadContent(final String content) {
        // The loading indicator is shown before the thread starts and hidden in both posted
        // callbacks, success and failure.
        showLoading("加载中...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Jsoup wraps the fragment in a full document, so html() later returns the
                    // html, head and body markup around the content.
                    Element element = Jsoup.parse(content);
                    Elements imgPs = element.select("div.opus-para-pic");
                    for (Element imgP : imgPs) {
                        imgP.remove();
                    }

                    Elements bImgPs = element.select("div.b-img");
                    for (Element imgP : bImgPs) {
                        imgP.remove();
                    }

                    // Removes every img still left after the picture divs are gone, wherever it
                    // sits.
                    Elements images = element.getElementsByTag("img");
                    for (Element image : images) {
                        image.remove();
                    }

                    // 移除所有使用背景图的元素
                    Elements bgElements = element.select("[style*=\"background-image\"]");
                    for (Element bgEl : bgElements) {
                        bgEl.remove();
                    }

                    // 移除picture和source标签
                    Elements pictures = element.select("picture");
                    for (Element pic : pictures) {
                        pic.remove();
                    }
                    Elements sources = element.select("source");
                    for (Element source : sources) {
                        source.remove();
                    }

                    Elements links = element.getElementsByTag("a");
                    for (Element link : links) {
                        // Links keep their text but lose their target, so taps on them in the web
                        // view lead nowhere.
                        link.removeAttr("href");
                    }

                    Elements relRead = element.getElementsByClass("reply-read");
                    if (relRead != null)
                        relRead.remove();


                    final String html = element.html();

                    // Views may only be touched on the UI thread, so the result is posted through
                    // topBar.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // With a null base URL the page loads as about:blank, and the HTML is
                            // read as UTF-8 text.
                            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        }
                    });
                } catch (Exception e) {
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            showErrorTip(topBar, "加载失败，请重试！");
                        }
                    });
                }


            }
        }.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked(v);
            }
        });

        // start stores the model under the model key; without it the cast gives null and getTitle
        // throws.
        DataModel dataModel = (DataModel) getIntent().getSerializableExtra("model");
        topBar.setTitle(dataModel.getTitle());

        loadContent(dataModel.getContent());
    }

    private void onBackClicked(View view) {
        finish();
    }

    public static void start(Context context, DataModel dataModel) {
        Intent intent = new Intent(context, DbDetailActivity.class);
        intent.putExtra("model", dataModel);
        context.startActivity(intent);
    }
}
