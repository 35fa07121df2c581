/*
 * Opens one of a fixed set of browser mini-games inside a ProgressWebView. The game is chosen by
 * the "title" string passed to start. initViews configures the WebView, blocks navigation to a few
 * URL patterns, maps the title to a page address and loads it. Back presses, from either the top
 * bar or handleBack, first step back through the WebView's history and only close the screen when
 * there is no history left.
 */
package jzfd.hbgrzn.aktsgxm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.hbgrzn.aktsgxm.ad.BaseActivity;
import jzfd.hbgrzn.aktsgxm.view.ProgressWebView;

import yyzddily.quwei.zhaocawn.R;

public class GameType1Activity extends BaseActivity {
    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    private String title,url;
    private WebSettings webSettings;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_games;
    }

    @Override
    protected void initViews() {
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        title = getIntent().getStringExtra("title");
        // enableSlowWholeDocumentDraw exists only from API 21, so it is called only on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        webSettings = webView.getSettings();
        configureWebSettings();
        webView.setWebChromeClient(new WebChromeClient());
        // shouldOverrideUrlLoading returns true for any URL that contains one of three fixed
        // fragments, and that stops the WebView from loading it. Every other URL returns false and
        // loads as usual.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                return url.contains("div-ns-cwncd-l-towerA ns-cwncd-v-0") || url.contains("div-ad_closed_panel")||url.contains("div-sns-tip");
            }
        });
        topBar.setTitle(title);
        // Switching on a null String throws NullPointerException, so a missing title extra fails
        // here. A title that matches no case leaves url null when loadUrl is called.
        switch (title){
            case "猜拳":
                url = "https://minigames.example/moyu/shitoujiandaobu/";
                break;
            case "摇色子":
                url = "https://minigames.example/tools/dice.html";
                break;
            case "幸运转盘":
                url = "https://minigames.example/tools/spin-the-wheel.html";
                break;
            case "见缝插针":
                url = "https://minigames.example/moyu/chazhen.html";
                break;
            case "纸牌记忆":
                url = "https://minigames.example/moyu/zhipaijiyi.html";
                break;
            case "象棋":
                url = "https://minigames.example/moyu/xiangqi/";
                break;
            case "五子棋":
                url = "https://minigames.example/moyu/wzq/#google_vignette";
                break;
            case "魔方":
                url = "https://minigames.example/moyu/mofang/";
                break;
            case "读心术":
                url = "https://minigames.example/moyu/duxinshu/";
                break;
        }
        webView.loadUrl(url);
    }

    private void onBackClick(View v) {
        handleBack();
    }
    // 配置 WebSettings
    private void configureWebSettings() {
        // Turns on JavaScript, DOM storage, the database, zoom controls and wide viewport. It also
        // sets LOAD_NO_CACHE, so pages are always fetched from the network and not from the HTTP
        // cache.
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setUserAgentString("User-Agent:Android");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSavePassword(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
    }

    /**
     * The title given here is the key that initViews matches against its switch cases, so it must
     * be exactly one of those strings.
     */
    public static void start(Context context,String title) {
        Intent intent = new Intent(context, GameType1Activity.class);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    /**
     * super.handleBack runs first. After that, a WebView with history goes back one page.
     * Otherwise, or if the view was never bound, the activity finishes.
     */
    @Override
    protected void handleBack() {
        super.handleBack();
        if (webView != null) { // 检查 webView 是否为空
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
}
