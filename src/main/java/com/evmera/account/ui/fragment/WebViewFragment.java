/*
 * Hosts a bridge-enabled WebView that loads one URL from the fragment arguments. Before a load it
 * copies the signed-in user's token and uid into cookies, and it sends custom-scheme links (share,
 * online service, in-app routes, tel) to native handling instead of the page. newInstance packs
 * the arguments that initBundleExtras reads; initView then configures the settings, attaches
 * PageClient, ChromeClient and DownloadHandler, and calls loadUrlWithCookies. Page file inputs
 * store a pending callback that onActivityResult completes and clears, and every other result code
 * is forwarded to the share SDK. Back navigation walks the WebView history first and finishes the
 * host activity once the history is empty.
 */
package com.evmera.account.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welbetia.lib.jsbridge.WVJBChromeClient;
import com.welbetia.lib.jsbridge.WVJBWebView;
import com.welbetia.lib.jsbridge.WVJBWebViewClient;
import com.welbetia.library.KLog;
import com.welbetia.router.Router;
import com.evmera.account.R;
import com.evmera.account.bean.ShareContent;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.udesk.CustomerManager;
import com.evmera.account.ui.activity.ActivityMessageDetailsActivity;
import com.evmera.account.ui.activity.LoginActivity;
import com.evmera.base.base.BaseFragment;
import com.evmera.base.base.BaseParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.cookie.WebCookieManager;
import com.evmera.base.constant.Const;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.util.DisplayUtil;
import com.evmera.base.util.IntentUtils;
import com.evmera.base.util.PhoneUtils;
import com.evmera.base.view.DesignToolbar;
import com.evmera.util.CtxHelper;
import com.evmera.util.StringHelper;
import com.umeng.socialize.UMShareAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Used as the log tag for the errors caught in initView, DownloadHandler and handleShareUrl.
     */
    public static final String TAG = "BaseFragment";

    public WVJBWebView mWebView;

    private ImageView closeButton;

    private TextView loadingView;

    public TextView tvRight;

    public String mTitle;

    /**
     * The starting URL; it is also the reference host for isStartHost, so it decides which later
     * link clicks get the cookie sync.
     */
    private String url;

    /**
     * Stays true when the argument is absent; false hides the toolbar's navigation and right
     * buttons in initView.
     */
    private boolean showNavi = true;

    public static final String DOT_COM = ".com";

    public static final String DOT_CC = ".cc";

    public static final String TEL_SCHEME = "tel:";

    public static final String SHARE_SCHEME = "evmera://request-share";

    public static final String SERVICE_SCHEME = "evmera://online_service";

    public static final String APP_SCHEME = "evmera://";

    /**
     * When true, finishCurrentPage launches the home screen before finishing the host activity.
     */
    private boolean backPage;
    /**
     * When true, initView swaps the toolbar's navigation icon for the back arrow.
     */
    private boolean showBackIcon;

    /**
     * Pending single-URI picker callback, answered for REQUEST_CODE_FILE. Both callback fields are
     * set just before a picker launches and are nulled once answered, so each callback receives at
     * most one value.
     */
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> filePathsCallback;
    /**
     * The two request codes tell the pickers apart in onActivityResult; any other code is passed
     * to UMShareAPI.
     */
    public static final int REQUEST_CODE_CHOOSER = 2;
    public static final int REQUEST_CODE_FILE = 3;

    /**
     * Notified once from initData, so it must be set before initData runs.
     */
    private IWebFragmentCreatedListener fragmentCreatedListener;
    /**
     * Query keys read by handleShareUrl; type "0" together with an image selects the image-share
     * path.
     */
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_IMAGE = "image";

    public static final String MSG_RED_DOT_PARAM = "&msgRedDot";

    public WebViewFragment() {
    }

    /**
     * The keys written here must match those read in initBundleExtras; a mismatched key silently
     * leaves that field at its default.
     */
    public static WebViewFragment newInstance(String title, String url, boolean showNavi, boolean showBackIcon, boolean backPage) {
        final Bundle args = new Bundle();
        final WebViewFragment fragment = new WebViewFragment();
        args.putString("title", title);
        args.putString("url", url);
        args.putBoolean("is_show_navi", showNavi);
        args.putBoolean("back_icon", showBackIcon);
        args.putBoolean("back_page", backPage);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_webview;
    }

    /**
     * Expects the bundle built by newInstance. The title is read unconditionally, while each other
     * key keeps its field default when absent: url stays null, showNavi stays true and both back
     * flags stay false.
     */
    @Override
    public void initBundleExtras(@Nullable Bundle extras) {
        mTitle = extras.getString("title");
        if (extras.containsKey("url")) {
            url = extras.getString("url", "");
        }
        if (extras.containsKey("is_show_navi")) {
            showNavi = extras.getBoolean("is_show_navi");
        }
        if (extras.containsKey("back_icon")) {
            showBackIcon = extras.getBoolean("back_icon", false);
        }
        if (extras.containsKey("back_page")) {
            backPage = extras.getBoolean("back_page", false);
        }
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenterList) {

    }

    /**
     * The toolbar is set up before the URL check so its state applies even with no page. With a
     * missing or empty URL the method returns early: the loading label stays visible and no
     * clients are attached.
     */
    @Override
    public void initView(View root) {

        mWebView = (WVJBWebView) root.findViewById(R.id.webview);
        closeButton = (ImageView) root.findViewById(R.id.iv_close);
        loadingView = (TextView) root.findViewById(R.id.tv_loading);
        tvRight = (TextView) root.findViewById(R.id.tv_right);
        if (!showNavi) {
            mToolbar.setShowNabButton(false);
            mToolbar.setShowRightButton(false);
        }
        // For example, a 1080px screen with padding_148dp resolving to 444px caps the toolbar
        // width at 636px.
        mToolbar.setMaxWidth(DisplayUtil.getScreenWidth() - getResources().getDimensionPixelOffset(R.dimen.padding_148dp));
        if (showBackIcon) {
            setNavigationIconRes(R.drawable.ic_nav_back);
        }
        loadingView.setVisibility(View.VISIBLE);

        if (mWebView == null || url == null || url.isEmpty()) {
            return;
        }
        // Every setting and the first load sit inside one try, so any Throwable is only logged and
        // the view still gets created, possibly with no page loaded.
        try {
            WebSettings settings = mWebView.getSettings();
            settings.setSaveFormData(false);
            settings.setDefaultTextEncodingName("utf-8");
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setSupportZoom(false);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(false);
            settings.setAllowFileAccess(false);
            // Reuses the User-Agent from the app's default request headers, so page requests
            // identify the same way as the app's own calls.
            settings.setUserAgentString(BaseParamManager.getDefaultRequestHeader().get("User-Agent"));
            // History, cache (disk included because of true) and remembered SSL choices are
            // cleared before the first load, so canGoBack starts false and the close button stays
            // hidden until the user navigates.
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.clearSslPreferences();
            mWebView.setWebViewClient(new PageClient(mWebView));
            ChromeClient chromeClient = new ChromeClient(mWebView);
            mWebView.setWebChromeClient(chromeClient);
            mWebView.requestFocus();
            mWebView.setDownloadListener(new DownloadHandler());
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            // For a custom-scheme URL this may finish the host activity instead of loading
            // anything.
            loadUrlWithCookies(url);
            setNavigationText(mTitle);
            // WebContents debugging is a static, process-wide switch, and it is turned on only in
            // debug builds.
            if (Const.DEBUG) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        } catch (Throwable throwable) {
            KLog.e(TAG, throwable.getMessage() != null ? throwable.getMessage() : "");
        }
    }

    @Override
    public void initListener() {
        closeButton.setOnClickListener(this);
        // The toolbar arrow steps back through page history first, while the close button skips
        // history and closes at once.
        mToolbar.setNavigationOnClickListener(v -> goBack());
    }

    /**
     * Both notifications can fire: the message-details host activity is told directly, and the
     * optional listener is told as well.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Activity activity = mActivity;
        if (activity instanceof ActivityMessageDetailsActivity) {
            ((ActivityMessageDetailsActivity) activity).fragmentCreated();
        }
        if (null != fragmentCreatedListener) {
            fragmentCreatedListener.webFragmentCreated();
        }
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setNavigationText(final String title) {
        mToolbar.setTitleText(title);
    }

    private void setNavigationIconRes(@DrawableRes final int iconRes) {
        mToolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), iconRes, null));
    }

    /**
     * Scheme URLs are handled natively and the host activity is finished, except for the share
     * scheme, whose dialog is a child fragment and needs the activity alive. handleSchemeUrl runs
     * before the null check, so its side effects happen even without a WebView. A plain URL with a
     * null WebView also finishes the activity.
     */
    private void loadUrlWithCookies(final String url) {
        if (handleSchemeUrl(url) || mWebView == null) {
            if (mActivity != null && !url.startsWith(SHARE_SCHEME)) {
                mActivity.finish();
            }
            return;
        }
        // Cookies are synced only when user info exists; the token comes from AppBaseConfigManager
        // and the uid is converted to a string.
        if (UserAccount.getInstance().getUserInfo() != null) {
            WebCookieManager.getInstance().synCookies(mActivity, url, AppBaseConfigManager.getInstance()
                            .getToken(),
                    String.valueOf(UserAccount.getInstance().getUserInfo().getUid()));
        }
        mWebView.loadUrl(url);
    }

    /**
     * Returns true when the URL was consumed, and false for empty input. The share and service
     * schemes both begin with the APP_SCHEME prefix, so they must be tested before it; otherwise
     * Router would receive them.
     */
    private boolean handleSchemeUrl(final String url) {
        if (StringHelper.isEmpty(url)) {
            return false;
        }
        if (url.startsWith(SHARE_SCHEME)) {
            handleShareUrl(url);
            return true;
        } else if (url.startsWith(SERVICE_SCHEME)) {
            // A logged-out user is sent to login instead of chat; the URL counts as consumed in
            // either case.
            if (UserAccount.getInstance().isLogin()) {
                CustomerManager.getInstance().initUDesk(mActivity);
                CustomerManager.getInstance().entryChat(mActivity);
            } else {
                LoginActivity.actionStart(mActivity);
            }
            return true;
        } else if (url.startsWith(APP_SCHEME)) {
            Router.open(url);
            return true;
        }
        return false;
    }

    /**
     * Compares the host of the starting url with the target's host, ignoring letter case. A
     * relative or hostless target parses to a null host, which gives false.
     */
    private boolean isStartHost(final String target) {
        if (StringHelper.isEmpty(url) || StringHelper.isEmpty(target)) {
            return false;
        }
        String startHost = Uri.parse(url).getHost();
        String targetHost = Uri.parse(target).getHost();
        return startHost != null && startHost.equalsIgnoreCase(targetHost);
    }

    public DesignToolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Finishes directly, without the backPage home launch that finishCurrentPage does.
     */
    @Override
    public void onRightMenuClick() {
        mActivity.finish();
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.iv_close) {
            finishCurrentPage();
        }
    }

    /**
     * With backPage set, home is started before finish so the user lands on it. With no activity
     * attached, only a toast is shown.
     */
    public void finishCurrentPage() {
        if (mActivity != null) {
            if (backPage) {
                IntentUtils.startHome(mActivity);
            }
            mActivity.finish();
        } else {
            showToast(R.string.app_page_not_exist);
        }
    }

    /**
     * The close button is shown after stepping back because more history may remain;
     * onPageFinished recomputes it once the page loads.
     */
    public void goBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            closeButton.setVisibility(View.VISIBLE);
        } else {
            finishCurrentPage();
        }
    }

    /**
     * The WebView is destroyed and nulled before super, and later callbacks such as onPageFinished
     * and loadUrlWithCookies check mWebView for null.
     */
    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.destroyDrawingCache();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }

    /**
     * Navigation client: it manages the loading and close indicators, rejects SSL errors and
     * intercepts custom-scheme and link navigations.
     */
    private class PageClient extends WVJBWebViewClient {

        public PageClient(WVJBWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);

            if (loadingView != null && isVisible(loadingView)) {
                loadingView.setVisibility(View.GONE);
            }
            if (mWebView != null && mWebView.canGoBack()) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Reject pages whose certificate cannot be verified
            handler.cancel();
        }

        /**
         * Checked in order: the bridge base class first, then app schemes, then tel links, then
         * anchor clicks. An anchor click is loaded in this same view, with cookies synced only
         * when its host matches the starting URL. Any other navigation returns false and the
         * WebView loads it normally.
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            if (super.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            final WebView.HitTestResult hitTestResult = view.getHitTestResult();
            if (handleSchemeUrl(url)) {
                return true;
            }
            if (url.startsWith(TEL_SCHEME)) {
                // The call is placed only while the fragment is attached and the activity is
                // alive; the tel URL is consumed either way.
                if (mActivity != null && !mActivity.isFinishing() && isAdded()) {
                    PhoneUtils.callPhone(mActivity);
                }
                return true;
            } else if (hitTestResult.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                if (UserAccount.getInstance()
                        .getUserInfo() != null && isStartHost(url)) {
                    WebCookieManager.getInstance().synCookies(mActivity, url, AppBaseConfigManager.getInstance()
                                    .getToken(),
                            String.valueOf(UserAccount.getInstance().getUserInfo().getUid()));
                }
                view.loadUrl(url);
                return true;
            }
            return false;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }
    }

    private final class ChromeClient extends WVJBChromeClient {

        public ChromeClient(WVJBWebView webView) {
            super(webView);
        }

        /**
         * Returning true takes ownership of filePathCallback; fileChooserParams are ignored, and
         * the picker always asks for images.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            openChooserWithIntent(filePathCallback);
            return true;
        }

        //改变js的alert方法
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return super.onJsAlert(view, url, message, result);
        }

        /**
         * Shows the origin in a dialog. Every answer passes retain=false, so the page is asked
         * again on its next request. With no live activity, the request is denied without a
         * dialog, and the base class is then called in every case.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (mActivity == null || mActivity.isFinishing()) {
                callback.invoke(origin, false, false);
            } else {
                new AlertDialog.Builder(mActivity)
                        .setMessage(origin)
                        .setPositiveButton(android.R.string.ok, (d, w) -> callback.invoke(origin, true, false))
                        .setNegativeButton(android.R.string.cancel, (d, w) -> callback.invoke(origin, false, false))
                        .setOnCancelListener(d -> callback.invoke(origin, false, false))
                        .show();
            }
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        /**
         * Not an override; this single-URI variant is routed to openImageChooser, which answers
         * through REQUEST_CODE_FILE.
         */
        public void onFileChooserRequest(ValueCallback<Uri> callback) {
            openImageChooser(callback);
        }

        /**
         * The page title is used only when no title argument was given, and titles containing .com
         * or .cc are blanked. For example, with an empty mTitle a page titled "shop.com" is set
         * and then immediately cleared. An empty page title clears the toolbar even when mTitle is
         * set.
         */
        @Override
        public void onReceivedTitle(final WebView view, final String title) {
            super.onReceivedTitle(view, title);
            if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(title)) {
                setNavigationText(title);
                if (title.contains(DOT_COM) || title.contains(DOT_CC)) {
                    setNavigationText("");
                }
            } else if (TextUtils.isEmpty(title)) {
                setNavigationText("");
            }
        }
    }

    /**
     * Replaces any callback still pending from an earlier request.
     */
    private void openImageChooser(ValueCallback<Uri> callback) {
        this.fileCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_CODE_FILE);
    }

    private void openChooserWithIntent(ValueCallback<Uri[]> filePathCallback) {
        this.filePathsCallback = filePathCallback;

        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

        startActivityForResult(chooserIntent, REQUEST_CODE_CHOOSER);
    }

    /**
     * On cancel or missing data, the single-file path passes null, while the multi-file path
     * passes an empty array. For example, with resultCode RESULT_CANCELED the chooser callback
     * receives new Uri[0]. Only data.getData() is read, so at most one URI is returned.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_FILE) {
            if (null == fileCallback) return;
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            fileCallback.onReceiveValue(result);
            fileCallback = null;
        } else if (requestCode == REQUEST_CODE_CHOOSER) {
            if (null == filePathsCallback) return;
            Uri[] results = null;
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Uri result = data.getData();
                    if (result != null) {
                        results = new Uri[]{result};
                    }
                }
            }
            if (null != results) {
                filePathsCallback.onReceiveValue(results);
            } else {
                filePathsCallback.onReceiveValue(new Uri[0]);
            }
            filePathsCallback = null;
        } else {
            UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Hands each download URL to whatever app handles ACTION_VIEW for it; if none exists, the
     * failure is only logged.
     */
    private class DownloadHandler implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            KLog.i("tag", "url=" + url);
            KLog.i("tag", "userAgent=" + userAgent);
            KLog.i("tag", "contentDisposition=" + contentDisposition);
            KLog.i("tag", "mimetype=" + mimetype);
            KLog.i("tag", "contentLength=" + contentLength);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
            }
        }
    }

    /**
     * Parses everything after the first '?'; with no '?', indexOf gives -1, so start is 0 and the
     * whole URL is parsed. A pair that does not split into exactly two parts, such as "a=b=c" or
     * "flag", is dropped. Values are UTF-8 URL-decoded, a later duplicate key overwrites an
     * earlier one, and without a type key nothing is shown.
     */
    private void handleShareUrl(final String url) {
        int start = url.indexOf("?") + 1;
        String prams = url.substring(start);
        String[] split = prams.split("&");
        Map<String, String> params = new HashMap<>(16);
        for (String param : split) {
            String[] keys = param.split("=");
            if (keys.length == 2) {
                try {
                    String value = URLDecoder.decode(keys[1], "utf-8");
                    params.put(keys[0], value);
                } catch (UnsupportedEncodingException e) {
                    KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
                }
            }
        }
        if (params.containsKey(PARAM_TYPE)) {
            // The image is loaded through Glide with the application context and shared as a
            // bitmap once ready; a failed load shows nothing. Any other type is shared as a link
            // built from title, link, content and image.
            if ("0".equals(params.get(PARAM_TYPE)) && params.containsKey(PARAM_IMAGE)) {
                Glide.with(CtxHelper.getApp())
                        .asBitmap()
                        .load(params.get(PARAM_IMAGE))
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance(0);
                                shareDialogFragment.setShareBitmap(resource);
                                shareDialogFragment.show(getChildFragmentManager(), "share");
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            } else {
                ShareContent shareContent = new ShareContent();
                shareContent.setTitle(params.get("title"));
                shareContent.setUrl(params.get("link"));
                shareContent.setContext(params.get("content"));
                shareContent.setLogo(params.get("image"));
                ShareDialogFragment.newInstance(shareContent, 1).show(getChildFragmentManager(), "share");
            }
        }
    }

    /**
     * Must be called before initData runs, or webFragmentCreated is never delivered.
     */
    public void setmIWebFragmentCreatedListener(IWebFragmentCreatedListener listener) {
        fragmentCreatedListener = listener;
    }

    public interface IWebFragmentCreatedListener {

        void webFragmentCreated();
    }
}
