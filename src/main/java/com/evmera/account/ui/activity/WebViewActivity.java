/*
 * Shows a web page inside a WebViewFragment. Callers use one of the two actionStart overloads to
 * put the URL and flags into the extras. initBundleExtras reads them, keeping field defaults for
 * absent keys, and initData builds the fragment into frame_content. Activity results, the Back key
 * and the toolbar are all delegated to that fragment.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.evmera.account.R;
import com.evmera.account.ui.fragment.WebViewFragment;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.view.DesignToolbar;

import java.util.List;

public class WebViewActivity extends BaseActivity {

    public static final String EXTRA_BACK_ICON = "back_icon";
    public static final String EXTRA_BACK_PAGE = "back_page";

    public static void actionStart(Activity activity, String title, String targetUrl, boolean showWebNavBar) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, title);
        bundle.putString(EXTRA_URL, targetUrl);
        bundle.putBoolean(EXTRA_SHOW_NAVI, showWebNavBar);

        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtras(bundle));
    }


    /**
     * This overload sets no title and no navigation flag, so showNavi keeps its default of true.
     */
    public static void actionStart(Activity activity, String targetUrl, boolean back) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, targetUrl);
        bundle.putBoolean(EXTRA_BACK_PAGE, back);

        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtras(bundle));
    }


    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_SHOW_NAVI = "is_show_navi";

    public String url;
    public String title;
    /**
     * These defaults stand whenever the matching extra is missing. EXTRA_BACK_ICON is never put by
     * either actionStart, so backIcon stays false unless a caller adds it itself.
     */
    public boolean showNavi = true;
    public boolean backIcon = false;
    public boolean backPage = false;

    protected WebViewFragment fragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    public DesignToolbar getToolbar() {
        // Valid only after initData has created the fragment, and until onDestroy clears it.
        return fragment.getToolbar();
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        url = bundle.getString(EXTRA_URL);
        title = bundle.getString(EXTRA_TITLE);
        if (bundle.containsKey(EXTRA_SHOW_NAVI)) {
            showNavi = bundle.getBoolean(EXTRA_SHOW_NAVI);
        }
        if (bundle.containsKey(EXTRA_BACK_ICON)) {
            backIcon = bundle.getBoolean(EXTRA_BACK_ICON, false);
        }
        if (bundle.containsKey(EXTRA_BACK_PAGE)) {
            backPage = bundle.getBoolean(EXTRA_BACK_PAGE, false);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fragment = WebViewFragment.newInstance(title, url, showNavi, backIcon, backPage);
        // replace swaps out any earlier fragment in the frame. commitAllowingStateLoss lets the
        // commit go ahead even after state was saved, at the risk of the transaction being lost on
        // restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_content, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {

    }

    @Override
    public void initView() {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            // Every result the activity receives is passed on, so the fragment sees results for
            // work it started.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        fragment = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back goes to goBack. Returning false leaves the event unconsumed.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back is always handed to the fragment's goBack; this method never finishes the activity
        // itself.
        fragment.goBack();
        return false;
    }
}
