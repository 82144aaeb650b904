/*
 * Shows a small translucent status dialog whose icon and message depend on the toast type in the
 * arguments: failure, an animated loading icon, or success for any other type. A caller that
 * showed the loading type later calls setResult. That stops the animation, swaps in the success or
 * failure icon and message, and dismisses the dialog two seconds later. The window background is
 * made transparent so only the layout's own content shows.
 */
package com.evmera.map.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.evmera.base.base.BaseDialogFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.map.R;
import com.evmera.util.CtxHelper;

import java.util.List;

public class ToastDialogFragment extends BaseDialogFragment {

    public static final String TAG_PAUSE = "TAG_PAUSE";

    public static final String TAG_RESUME = "TAG_RESUME";

    public static final int TYPE_TOAST_FAILURE = 1;
    public static final int TYPE_TOAST_LOADING = 2;

    public static final String EXTRA_TYPE_KEY = "EXTRA_TYPE";
    public static final String EXTRA_MSG_KEY = "EXTRA_MSG";

    /**
     * 1 shows the failure icon and 2 the animated loading icon. Anything else, including a missing
     * value read as 0, shows the success icon.
     */
    public int toastType;

    public String message;

    public ImageView logoImage;

    public TextView resultText;

    public static ToastDialogFragment newInstance(int toastType, String message) {
        ToastDialogFragment fragment = new ToastDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE_KEY, toastType);
        bundle.putString(EXTRA_MSG_KEY, message);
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
    public boolean isForbiddenKeyBackAndOutCancel() {
        return true;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_toast_dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, for the translucent
        // no-title theme to apply.
        setStyle(STYLE_NORMAL, R.style.DialogTranslucentNoTitle);
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        toastType = bundle.getInt(EXTRA_TYPE_KEY);
        message = bundle.getString(EXTRA_MSG_KEY);
    }

    @Override
    public void initData() {
        if (toastType == TYPE_TOAST_FAILURE) {
            logoImage.setImageResource(R.drawable.ic_temporary_park_failure_logo);
        } else if (toastType == TYPE_TOAST_LOADING) {
            showLoadingIcon(logoImage, R.drawable.ic_temporary_park_loading_logo);
        } else {
            logoImage.setImageResource(R.drawable.ic_temporary_park_success_logo);
        }
        resultText.setText(message);
    }

    @Override
    public void initView(View view) {
        // The dialog may already exist by now, in which case setStyle no longer changes it. The
        // window background is therefore set directly to fully transparent (alpha 00) whenever a
        // dialog and window are present.
        setStyle(STYLE_NORMAL, R.style.DialogTranslucentNoTitle);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        }
        logoImage = view.findViewById(R.id.iv_toast_logo);
        resultText = view.findViewById(R.id.tv_toast_result);
    }

    @Override
    public void initListener() {

    }

    public final void showLoadingIcon(ImageView imageView, int res) {
        imageView.setImageResource(res);
        Animation animation = AnimationUtils.loadAnimation(CtxHelper.getApp(),
                R.anim.anim_view_loading);
        // A 700 ms cycle with a linear interpolator gives a constant speed, overriding any
        // duration and interpolator the animation resource declares.
        animation.setDuration(700);
        animation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(animation);
    }

    public void setResult(boolean isSuccess, String msg) {
        // Before initView has bound the views, this call does nothing: no update and no dismissal.
        if (null != logoImage && null != resultText) {
            // Stops the loading animation started by showLoadingIcon, so the result icon stays
            // still.
            logoImage.clearAnimation();
            logoImage.setImageResource(isSuccess ? R.drawable.ic_temporary_park_success_logo :
                    R.drawable.ic_temporary_park_failure_logo);
            resultText.setText(msg);
            // new Handler() binds to the calling thread's Looper, so setResult must run on a
            // thread that has one, normally the main thread. Dismissal follows 2000 ms later.
            new Handler().postDelayed(() -> dismissAllowingStateLoss(), 2 * 1000);
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Passes a new transaction to DialogFragment.show, which adds and commits the dialog under
        // the tag.
        super.show(fragmentManager.beginTransaction(), tag);
    }
}
