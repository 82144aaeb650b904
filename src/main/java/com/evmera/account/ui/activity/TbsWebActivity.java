/*
 * Displays one web page, given by the "url" extra, in the com.tencent.smtt WebView and keeps
 * in-page links inside that same view. initView binds and configures the WebView, initBundleExtras
 * reads the address, initListener installs the clients, and initData loads the address, so the
 * view and url must both be set before initData runs. The page title is copied into the toolbar,
 * the back key walks the web history before leaving the screen, and onDestroy tears the WebView
 * down.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.evmera.account.R;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.view.DesignToolbar;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;

public class TbsWebActivity extends BaseActivity {

    private WebView webView;
    private String url;

    /**
     * Null or finishing callers are ignored; a null url is still passed through as the extra.
     */
    public static void actionStart(Activity activity, String url) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, TbsWebActivity.class).putExtra("url", url));
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tbs_web;
    }

    @Override
    public void initBundleExtras(Bundle extras) {
        // This key must match the one written by actionStart.
        url = extras.getString("url");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        webView.loadUrl(url);
    }

    @Override
    public void initListener() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Every navigation is loaded in this same view, and returning true tells the
                // WebView the request has been handled here.
                webView.loadUrl(s);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Runs each time a page reports its title, so navigating to another page updates
                // the toolbar text.
                getToolbar(TbsWebActivity.this).setTitleText(title);
            }
        });
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> list) {
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.web_view);

        WebSettings webSettings = webView.getSettings();// 获取WebView的设置
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置允许JS弹窗
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 设置布局算法
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true); // 设置内置的缩放控件
        webSettings.setUseWideViewPort(true); // 使用宽视口
        webSettings.setSupportMultipleWindows(true); // 多窗口
        webSettings.setAppCacheEnabled(true); // 开启应用程序缓存
        webSettings.setDomStorageEnabled(true); // 开启DOM形式的存储
        webSettings.setGeolocationEnabled(true); // 开启地理定位
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE); // 设置缓存大小
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存加载
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // History is cleared, the WebView is detached by emptying its parent, then destroyed,
            // and the field is nulled so the null check above skips a second teardown.
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回键时，如果浏览器能够返回就返回上一页
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            //返回键退回
            webView.goBack();
            // Consuming the event keeps the activity open while web history remains.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static accessor that lets the anonymous chrome client reach this activity's inherited
     * toolbar.
     */
    public static DesignToolbar getToolbar(TbsWebActivity activity) {
        return activity.mToolbar;
    }
}
