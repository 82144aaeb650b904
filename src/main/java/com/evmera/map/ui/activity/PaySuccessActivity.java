/*
 * Shows the payment-completion screen from an OrderInfo and an optional PaySuccess passed as
 * Intent extras. initData picks one of three layouts from PaySuccess: a banner image on a parsed
 * background colour, a WebViewFragment loading the configured address, or the default view. When
 * sharing and image sharing are both on, Glide loads the share picture and setShareBitmap stores
 * it for showShareDialog. Link sharing builds a ShareContent instead. Activity results go to the
 * web fragment, if one exists, and then to the UMeng share API.
 */
package com.evmera.map.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.evmera.account.bean.OrderInfo;
import com.evmera.account.bean.ShareContent;
import com.evmera.account.ui.fragment.ShareDialogFragment;
import com.evmera.account.ui.fragment.WebViewFragment;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.util.IntentUtils;
import com.evmera.base.view.DesignToolbar;
import com.evmera.map.R;
import com.evmera.map.bean.PaySuccess;
import com.evmera.util.CtxHelper;
import com.evmera.util.GlideHelper;
import com.evmera.util.StringHelper;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import unnamed.ShareBitmapTarget;
import unnamed.WebFragmentCreatedListener;
import unnamed.ShareMenuClickListener;
import unnamed.NavigationBackClickListener;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {
    private static final String ORDER_INFO_EXTRA_KEY = "EXTRA_ORDER_INFO";
    private static final String PAY_SUCCESS_EXTRA_KEY = "EXTRA_PAYSUCCESS_INFO";
    protected ImageView mIvBanner;
    protected RelativeLayout mRlBackground;
    protected LinearLayout mLlDefaultView;
    protected DesignToolbar mToolbar;
    protected FrameLayout mFlWebView;
    protected OrderInfo mOrderInfo;
    private PaySuccess paySuccess;
    private Bitmap shareBitmap;
    private Bitmap previewBitmap;
    private WebViewFragment webFragment;

    /**
     * Both objects travel as Serializable extras. datum may be null, which makes initData show the
     * default view.
     */
    public static void start(Activity activity, OrderInfo orderInfo, PaySuccess datum) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ORDER_INFO_EXTRA_KEY, orderInfo);
        bundle.putSerializable(PAY_SUCCESS_EXTRA_KEY, datum);
        activity.startActivity(new Intent(activity, PaySuccessActivity.class).putExtras(bundle));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initPresenter(List<BasePresenter<? extends IBaseView>> listPresenter) {

    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        mOrderInfo = (OrderInfo) bundle.getSerializable(ORDER_INFO_EXTRA_KEY);
        // paySuccess is assigned only when the extra is present, so it stays null for a null datum
        // and initData falls to its last branch.
        if (bundle.getSerializable(PAY_SUCCESS_EXTRA_KEY) != null) {
            paySuccess = (PaySuccess) bundle.getSerializable(PAY_SUCCESS_EXTRA_KEY);
        }
    }

    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitleText(R.string.map_finish_pay_sucess);
        mIvBanner = findViewById(R.id.iv_banner);
        mLlDefaultView = findViewById(R.id.ll_default_view);
        mRlBackground = findViewById(R.id.rl_background);
        mFlWebView = findViewById(R.id.fl_webview);
    }

    @Override
    protected void initListener() {
        mToolbar.setOnRightMenuClickListener(new ShareMenuClickListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Banner layout needs showImage and a non-empty image. With showImage true but an empty
        // image, both conditions fail and the default view is shown instead.
        if (paySuccess != null && paySuccess.isShowImage() && !StringHelper.isEmpty(paySuccess.getImage())) {
            mToolbar.setTitleText(paySuccess.getTitle());
            GlideHelper.display(paySuccess.getImage(), mIvBanner);
            String backgroundColor = paySuccess.getBackgroundColor();

            if (StringHelper.isEmpty(backgroundColor)) {
                backgroundColor = "#FFFFFF";
            }
            int parseColor;
            try {
                parseColor = Color.parseColor(backgroundColor);
            } catch (IllegalArgumentException e) {
                parseColor = Color.WHITE;
            }
            mRlBackground.setBackgroundColor(parseColor);
            mToolbar.setShowRightButton(paySuccess.isEnableShare());
            mLlDefaultView.setVisibility(View.GONE);
        } else if (paySuccess != null && !paySuccess.isShowImage()) {
            String url = paySuccess.getImage();
            showWebView("", url, paySuccess.isEnableShare());
        } else {
            mLlDefaultView.setVisibility(View.VISIBLE);
            mToolbar.setShowRightButton(false);
        }

        // Runs for every branch: the banner view is visible whenever the image string is
        // non-empty, and hidden when paySuccess is null.
        mIvBanner.setVisibility(paySuccess != null && !StringHelper.isEmpty(paySuccess.getImage()) ?
                View.VISIBLE : View.GONE);
        // Glide is given the application context, so the request is not tied to this activity's
        // lifecycle. The result reaches shareBitmap through ShareBitmapTarget.
        if (paySuccess != null && paySuccess.isEnableShare() && paySuccess.isShareImage()) {
            Glide.with(CtxHelper.getApp())
                    .asBitmap()
                    .load(paySuccess.getShareImageUrl())
                    .into(new ShareBitmapTarget(this));
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Static entry point that writes shareBitmap on the given activity and returns the same bitmap
     * unchanged.
     */
    public static Bitmap setShareBitmap(PaySuccessActivity fragment, Bitmap bitmap) {
        fragment.shareBitmap = bitmap;
        return bitmap;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        IntentUtils.startHome(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // webFragment exists only after showWebView, so results are forwarded to it only in the
        // web-view layout.
        if (webFragment != null) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }

        // The UMeng share SDK needs the result so that a share flow started from the dialog can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static entry point that opens the share dialog on the given activity.
     */
    public static void showShareDialogFor(PaySuccessActivity fragment) {
        fragment.showShareDialog();
    }

    private void showShareDialog() {
        // Looking up the "share" tag stops a second dialog from stacking when the share button is
        // tapped repeatedly.
        if (getSupportFragmentManager().findFragmentByTag("share") == null) {
            if (paySuccess.isShareImage()) {
                // Inside this branch isShareImage is true, so the mode argument is always 0.
                // shareBitmap stays null until the Glide load has delivered.
                ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance(!paySuccess.isShareImage() ? 1 : 0);
                shareDialogFragment.setShareBitmap(shareBitmap);
                shareDialogFragment.show(getSupportFragmentManager(), "share");
            } else {
                ShareContent shareContent = new ShareContent();
                // In this branch the link is the share URL, shown with an icon, title and text.
                // The mode argument here is always 1.
                shareContent.setUrl(paySuccess.getShareImageUrl());
                shareContent.setLogo(paySuccess.getShareIcon());
                shareContent.setTitle(paySuccess.getTitle());
                shareContent.setContext(paySuccess.getShareContent());
                ShareDialogFragment.newInstance(shareContent, !paySuccess.isShareImage() ? 1 : 0).show(getSupportFragmentManager(), "share");
            }
        }
    }

    /**
     * The fragment replaces whatever occupies fl_webview. It is kept in webFragment for result
     * forwarding and for fragmentCreateed. The created-listener is attached before the commit.
     */
    public void showWebView(String url, String url1, boolean isForbidRefresh) {
        webFragment = WebViewFragment.newInstance(url, url1, isForbidRefresh, false, false);
        webFragment.setmIWebFragmentCreatedListener(new WebFragmentCreatedListener(this));
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_webview, webFragment)
                .commit();
    }

    /**
     * Configures the web fragment's own toolbar, so it needs the fragment's views to exist.
     * Sharing shows the share text button and routes both it and tvRight to the share listener.
     * Otherwise both are hidden, and the navigation button gets NavigationBackClickListener either
     * way.
     */
    public void fragmentCreateed() {
        if (webFragment == null) {
            return;
        }
        if (paySuccess.isEnableShare()) {
            webFragment.getToolbar().setShowRightButton(true);
            webFragment.getToolbar().setRightButtonText(StringHelper.ls(com.evmera.account.R.string.account_message_share));
            webFragment.getToolbar().setOnRightMenuClickListener(new ShareMenuClickListener(this));
            webFragment.tvRight.setVisibility(View.VISIBLE);
            webFragment.tvRight.setOnClickListener(new ShareMenuClickListener(this));
        } else {
            webFragment.getToolbar().setShowRightButton(false);
            webFragment.tvRight.setVisibility(View.GONE);
        }
        webFragment.getToolbar().setNavigationOnClickListener(new NavigationBackClickListener(this));
    }
}
