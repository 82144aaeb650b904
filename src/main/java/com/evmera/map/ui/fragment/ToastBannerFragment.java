/*
 * Shows a banner dialog with a title, content text and a local drawable, all passed through the
 * arguments. The type decides the controls. The login type shows a login link that dismisses the
 * banner and opens LoginActivity. Any other type shows a close icon that only dismisses.
 */
package com.evmera.map.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.evmera.account.ui.activity.LoginActivity;
import com.evmera.base.base.BaseDialogFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.map.R;

import java.util.List;

public class ToastBannerFragment extends BaseDialogFragment {

    public static final int TYPE_LOGIN = 1;

    public static final int TYPE_OTHER = 2;

    public static final String EXTRA_TYPE_KEY = "EXTRA_TYPE";
    public static final String EXTRA_TITLE_KEY = "EXTRA_TITLE";
    public static final String EXTRA_CONTENT_KEY = "EXTRA_CONTENT";
    /**
     * Carries an int drawable resource id, which newInstance stores and initBundleExtras reads.
     */
    public static final String EXTRA_IMAGE_URL_KEY = "EXTRA_IMAGE_URL";

    public ImageView closeButton;

    public ImageView bannerImage;

    public TextView loginText;

    public TextView titleText;

    public TextView contentText;

    public int bannerType;

    public String title;

    public String content;

    public int imageResId;

    public static ToastBannerFragment newInstance(int type, String title, String content, int imageResId) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE_KEY, type);
        bundle.putString(EXTRA_TITLE_KEY, title);
        bundle.putString(EXTRA_CONTENT_KEY, content);
        bundle.putInt(EXTRA_IMAGE_URL_KEY, imageResId);
        ToastBannerFragment fragment = new ToastBannerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> basePresenters) {

    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_toast_banner;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        // A missing type falls back to TYPE_LOGIN. Missing strings come back null, and a missing
        // image id comes back 0.
        bannerType = bundle.getInt(EXTRA_TYPE_KEY, TYPE_LOGIN);
        title = bundle.getString(EXTRA_TITLE_KEY);
        content = bundle.getString(EXTRA_CONTENT_KEY);
        imageResId = bundle.getInt(EXTRA_IMAGE_URL_KEY);
    }

    @Override
    public void initData() {
        // The two controls are exclusive: exactly one of the login link and the close icon is
        // visible.
        loginText.setVisibility(bannerType == TYPE_LOGIN ? View.VISIBLE : View.GONE);
        closeButton.setVisibility(bannerType == TYPE_LOGIN ? View.GONE : View.VISIBLE);

        titleText.setText(title);
        contentText.setText(content);
        bannerImage.setImageResource(imageResId);
    }

    @Override
    public void initView(View view) {
        closeButton = view.findViewById(R.id.iv_close);
        bannerImage = view.findViewById(R.id.iv_banner);
        loginText = view.findViewById(R.id.tv_login);
        titleText = view.findViewById(R.id.tv_title);
        contentText = view.findViewById(R.id.tv_content);
    }

    @Override
    public void initListener() {
        // Both listeners are attached although one view is hidden; a view set to GONE receives no
        // taps.
        closeButton.setOnClickListener(v -> onCloseClick(v));
        loginText.setOnClickListener(v -> onLoginClick(v));
    }

    private void onCloseClick(View v) {
        dismissAllowingStateLoss();
    }

    private void onLoginClick(View v) {
        // Dismissal comes first, then LoginActivity is started from the host activity.
        dismissAllowingStateLoss();
        LoginActivity.actionStart(mActivity);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Passes a new transaction to DialogFragment.show, which adds and commits the dialog under
        // the tag.
        super.show(fragmentManager.beginTransaction(), tag);
    }
}
