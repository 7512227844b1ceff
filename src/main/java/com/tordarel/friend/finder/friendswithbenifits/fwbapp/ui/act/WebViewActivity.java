/*
 * Shows a web page whose title and address come from the launching intent's extras "title" and
 * "url". initTitle reads the extras into bundle, initViews shows a loading dialog and configures
 * the WebView, and initData loads the address. initData therefore relies on initTitle having
 * already filled bundle. The loading dialog closes when the page reports full progress. Both the
 * back key and the back icon step back through the page's history before leaving the screen, and
 * only the icon path clears web storage when it leaves.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.LoadingDialog;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.main_web)
    WebView main_web;
    /**
     * Filled in initTitle and read again in initData for the address.
     */
    Bundle bundle;



    @Override
    protected void initTitle() {
        // The launching intent must carry extras; with none, bundle is null and reading the title
        // here fails.
        bundle = getIntent().getExtras();
        tv_title.setText(bundle.getString("title"));
    }

    @Override
    protected void initViews() {
        LoadingDialog.showLoading();
        initWebViewSettings();
    }

    public void initWebViewSettings() {
        WebSettings webSettings = main_web.getSettings();
        // The clients and the download listener are fields set when the activity is constructed,
        // so they already exist when this installs them.
        main_web.setWebViewClient(client);    //WebViewClient对象可以想象成html文档，WebChromeClient对象可以想象成控制html文档的浏览器
        main_web.setWebChromeClient(chromeClient);
        main_web.setDownloadListener(downloadListener); //如果你的webview不设置DownloadListener,那么点击下载的时候会发现没有反应
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许js打开新的窗口
        webSettings.setAllowFileAccess(false);//设置webview不可以访问文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//自适应屏幕
        webSettings.setSupportZoom(true); //支持变焦
        webSettings.setBuiltInZoomControls(false);

        webSettings.setUseWideViewPort(true);//使webview 设置该属性与setLoadWithOverviewMode()方法配合 可实现webView的自适应
        webSettings.setSupportMultipleWindows(false);//新窗口的链接在本页打开
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // With no cache, every visit fetches the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //关闭或隐藏浏览器的水平或垂直滚动条
        main_web.setVerticalScrollBarEnabled(false);
        main_web.setHorizontalScrollBarEnabled(false);


        //Web项目调试, 仅限可调试的构建
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        main_web.setVerticalScrollBarEnabled(false);
        main_web.setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void initData() {
        main_web.loadUrl(bundle.getString("url"));
    }

    @Override
    protected int initRootView() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initListener() {

    }

    private WebChromeClient chromeClient = new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // Progress below 100 is ignored, and the dialog opened in initViews closes on reaching
            // 100.
            if (newProgress == 100) {
                LoadingDialog.closeDialog();
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {

        }
    };
    /**
     * Persists cookies when a page finishes, logs the current page on each loaded resource and
     * keeps link navigation inside this WebView.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.getCookie(url);
            // Turns on cookie acceptance after each page load, and the flush writes the page's
            // cookies to persistent storage.
            CookieManager.getInstance().flush();
            super.onPageFinished(view, url);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onLoadResource(WebView webView, String s) {
            super.onLoadResource(webView, s);
            // Appending an empty string keeps the log line working when the current URL is null,
            // in which case it prints "null".
            String reUrl = webView.getUrl() + "";
            Log.i("TAG", "reUrl====: " + reUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // links and redirects load in this page, so its history works with the back key
            return false;
        }
    };

    DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The WebView does not save downloads itself. The URL is handed to whichever app
            // handles a view request for it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no app opens this kind of link
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key so the activity stays open. Unlike the back icon, this
        // path never clears web storage.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && main_web.canGoBack()) {
            //如果H5里面存在可以返回到的历史页面则返回历史页面
            main_web.reload();
            main_web.goBack();
            return true;
        }
        //如果H5里面不存在可以返回到的历史页面则finish
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The back icon mirrors the back key while the page has history. Only when it leaves the
     * screen does it wipe web storage first.
     */
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (main_web.canGoBack()) {
                    //如果H5里面存在可以返回到的历史页面则返回历史页面
                    main_web.reload();
                    main_web.goBack();
                } else {
                    //清除H5的所有缓存
                    WebStorage.getInstance().deleteAllData();
                    onBackPressedAct(this);
                }
                break;
        }
    }
}
