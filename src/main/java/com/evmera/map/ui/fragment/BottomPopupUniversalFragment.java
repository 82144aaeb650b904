/*
 * Builds a bottom popup dialog in which the title, description, animated image, prompt and both
 * buttons are each optional. newInstance packs the values into arguments and initBundleExtras
 * reads them back. initView binds the views, and initData shows only the parts whose value is
 * non-null. Taps on either button or on the root go through one debounced listener that closes the
 * dialog; button taps then call the registered OnBottomPopupDialogClickListener. When both
 * translation values are set, closing runs a shrink-and-move animation and an RxJava timer
 * dismisses after it; otherwise the dialog is dismissed at once, and onDestroy disposes any
 * pending timer.
 */
package com.evmera.map.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.evmera.base.base.BaseDialogFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.map.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BottomPopupUniversalFragment extends BaseDialogFragment {

    public static final String TAG_HELMET_IN_BICYCLE = "TAG_HELMET_IN_BICYCLE";

    public static final String TAG_HELMET_NOT_WEAR = "TAG_HELMET_NOT_WEAR";

    public static final String TAG_FORCE_WEAR_HELMET = "TAG_FORCE_WEAR_HELMET";

    public static final String TAG_BORROW_HELMET = "TAG_BORROW_HELMET";

    public static final String TAG_TRIP_PAUSE = "TAG_TRIP_PAUSE";

    public static final String EXTRA_TITLE_KEY = "EXTRA_TITLE";

    public static final String EXTRA_CONTENT_KEY = "EXTRA_CONTENT";

    public static final String EXTRA_UNIVERSAL_GIF_KEY = "EXTRA_UNIVERSAL_GIF";

    public static final String EXTRA_UNIVERSAL_PROMPT_KEY = "EXTRA_UNIVERSAL_PROMPT";

    public static final String EXTRA_LEFT_BUTTON_KEY = "EXTRA_LEFT_BUTTON";

    public static final String EXTRA_RIGHT_BUTTON_KEY = "EXTRA_RIGHT_BUTTON";

    public RelativeLayout rootLayout;

    public LinearLayout contentLayout;

    public TextView titleView;

    public TextView descriptionView;

    public ImageView gifView;

    public TextView promptView;

    public Button leftButton;

    public Button rightButton;

    public String title;

    public CharSequence content;

    public String gifUrl;

    public String prompt;

    public String leftButtonText;

    public String rightButtonText;

    public OnBottomPopupDialogClickListener clickListener;

    public Disposable timerDisposable;

    public Float translationX;

    public Float translationY;

    /**
     * Every value may be null, and a null value hides the matching view in initData. The values go
     * into the arguments bundle rather than fields, so they are present again after the fragment
     * is recreated.
     */
    public static BottomPopupUniversalFragment newInstance(String title, CharSequence content, String gifUrl, String prompt, String leftButtonText, String rightButtonText) {
        BottomPopupUniversalFragment fragment = new BottomPopupUniversalFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE_KEY, title);
        bundle.putCharSequence(EXTRA_CONTENT_KEY, content);
        bundle.putString(EXTRA_UNIVERSAL_GIF_KEY, gifUrl);
        bundle.putString(EXTRA_UNIVERSAL_PROMPT_KEY, prompt);
        bundle.putString(EXTRA_LEFT_BUTTON_KEY, leftButtonText);
        bundle.putString(EXTRA_RIGHT_BUTTON_KEY, rightButtonText);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passes null for title and description, so both of those views end up hidden.
     */
    public static BottomPopupUniversalFragment newInstance(String gifUrl, String prompt, String leftButtonText, String rightButtonText) {
        return newInstance(null,
                null,
                gifUrl,
                prompt,
                leftButtonText,
                rightButtonText);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_bottom_popup_universal;
    }

    /**
     * Keys must match the ones written in newInstance. A missing key yields null, which hides that
     * part of the popup.
     */
    @Override
    public void initBundleExtras(Bundle bundle) {
        title = bundle.getString(EXTRA_TITLE_KEY);
        content = bundle.getCharSequence(EXTRA_CONTENT_KEY);
        gifUrl = bundle.getString(EXTRA_UNIVERSAL_GIF_KEY);
        prompt = bundle.getString(EXTRA_UNIVERSAL_PROMPT_KEY);
        leftButtonText = bundle.getString(EXTRA_LEFT_BUTTON_KEY);
        rightButtonText = bundle.getString(EXTRA_RIGHT_BUTTON_KEY);
    }

    /**
     * Uses the view fields bound in initView, so it must run after it. Only null hides a view; an
     * empty string keeps the view visible but blank.
     */
    @Override
    public void initData() {
        contentLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.in_anim));
        titleView.setText(title);
        titleView.setVisibility(null == title ? View.GONE :View.VISIBLE);
        descriptionView.setText(content);
        descriptionView.setVisibility(null == content ? View.GONE :View.VISIBLE);
        if (null == gifUrl) {
            gifView.setVisibility(View.GONE);
        } else {
            gifView.setVisibility(View.VISIBLE);
            // Glide loads from the parsed URI and ties the request to this fragment's lifecycle.
            Glide.with(this).load(Uri.parse(gifUrl)).into(gifView);
        }
        promptView.setText(prompt);
        promptView.setVisibility(null == prompt ? View.GONE :View.VISIBLE);
        leftButton.setText(leftButtonText);
        leftButton.setVisibility(null == leftButtonText ? View.GONE :View.VISIBLE);
        rightButton.setText(rightButtonText);
        rightButton.setVisibility(null == rightButtonText ? View.GONE :View.VISIBLE);
        // With no left button, the right button is the only one shown, so it is switched to the
        // ic_common_long_enable_button_bg background.
        if (null == leftButtonText) {
            rightButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_common_long_enable_button_bg, null));
        }
    }

    /**
     * One debounced listener serves all three views and tells them apart by id. Each path closes
     * the dialog first and then notifies the listener if one is set. Tapping the root only closes
     * the dialog.
     */
    @Override
    public void initListener() {
        AbstractNoDoubleClickListener noDoubleClickListener = new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                int i = v.getId();
                if (i == R.id.btn_left) {
                    dismissDialog();
                    if (null != clickListener) {
                        clickListener.onLeftBtnClick();
                    }
                } else if (i == R.id.btn_right) {
                    dismissDialog();
                    if (null != clickListener) {
                        clickListener.onRightBtnClick();
                    }
                } else if (i == R.id.rl_dialog_root) {
                    dismissDialog();
                }
            }
        };

        leftButton.setOnClickListener(noDoubleClickListener);
        rightButton.setOnClickListener(noDoubleClickListener);
        rootLayout.setOnClickListener(noDoubleClickListener);
    }


    @Override
    public void initView(View rootView) {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTranslucentNoTitle);
        // The window background is replaced only when a dialog and its window already exist; the
        // color has zero alpha, so it is fully transparent.
        if (getDialog() != null && null != getDialog().getWindow()) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        }
        rootLayout = rootView.findViewById(R.id.rl_dialog_root);
        contentLayout = rootView.findViewById(R.id.ll_dialog_content);
        titleView = rootView.findViewById(R.id.tv_content);
        descriptionView = rootView.findViewById(R.id.tv_description);
        gifView = rootView.findViewById(R.id.iv_universal_gif);
        promptView = rootView.findViewById(R.id.tv_universal_prompt);
        leftButton = rootView.findViewById(R.id.btn_left);
        rightButton = rootView.findViewById(R.id.btn_right);
        // Lets long content scroll inside the description view itself.
        descriptionView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> list) { }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public boolean isForbiddenKeyBackAndOutCancel() {
        return true;
    }

    /**
     * Disposes a pending dismiss timer so it cannot fire after destruction. Nulling the field
     * records that no timer is pending.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != timerDisposable) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    /**
     * Returns this so the call can be chained after newInstance. The listener lives in a field
     * rather than in the arguments, so it must be set again after recreation.
     */
    public BottomPopupUniversalFragment setOnBottomPopupDialogClickListener(OnBottomPopupDialogClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /**
     * Both values must be non-null for the animated close to be used. Leaving either one null
     * keeps the immediate dismiss.
     */
    public BottomPopupUniversalFragment setTranslationXAndY(Float translationX, Float translationY) {
        this.translationX = translationX;
        this.translationY = translationY;
        return this;
    }

    public interface OnBottomPopupDialogClickListener {
        void onLeftBtnClick();
        void onRightBtnClick();
    }

    /**
     * Opens a new transaction on the given manager and hands it to the show overload that takes a
     * FragmentTransaction.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager.beginTransaction(), tag);
    }

    /**
     * The animated path is chosen only when both targets are set. Otherwise
     * dismissAllowingStateLoss closes the dialog at once, even if state was already saved.
     */
    private void dismissDialog() {
        if (null != translationX && null != translationY) {
            hideWithAnimation();
        } else {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Precondition: both translation fields must be non-null, because they are unboxed into float
     * below.
     */
    public void hideWithAnimation() {
        // Scale factor: densityDpi 480 / 160 = 3, and 420 / 160 = 2.625.
        float density = (float) getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;

        // Step 1：判断组件与Fragment根部的尺寸比例，适配不同分辨率设备尺寸
        int[] loc = new int[2];
        contentLayout.getLocationOnScreen(loc);
        // loc[1] is the content's top edge on screen in pixels, and dividing it by density scales
        // it before it is subtracted from translationY. For example, translationY 600, y 900 and
        // density 3 give a target of 600 - 300 = 300. The X target is used unchanged.
        int y = loc[1];
        float translationXDrawable = this.translationX;
        float translationYDrawable = this.translationY - (float) y / density;

        // Step 2：组建多个属性动画，用于组建动画集合
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(contentLayout, "alpha", 1F, 0.9F, 0.8F, 0.8F, 0F);
        // Both scale axes fall from 1 to 0. Alpha steps through 0.9 and 0.8 down to 0, and the two
        // translations move from 0 to the computed targets.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(contentLayout, "scaleX", 1F, 0F);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(contentLayout, "scaleY", 1F, 0F);
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(contentLayout, "translationX", 0F, translationXDrawable);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(contentLayout, "translationY", 0F, translationYDrawable);

        // Step 3：构建AnimatorSet
        AnimatorSet animatorSet = new AnimatorSet();
        // All five animators share this 800 ms duration and decelerate curve, and chaining with()
        // makes them start together.
        animatorSet.setDuration(800);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator)
                .with(translationXAnimator).with(translationYAnimator);
        // The dismiss timer below also waits 800 ms, so the dialog closes when the animation ends.
        // Its disposable is kept so onDestroy can cancel it.
        animatorSet.start();

        // Step 4：开启dismiss倒计时
        timerDisposable = Observable.timer(1 * 800L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::dismissAfterDelay);
    }

    /**
     * Timer callback that runs on the main thread because of observeOn. The emitted tick value is
     * ignored.
     */
    public final void dismissAfterDelay(Long count) throws Exception {
        dismissAllowingStateLoss();
    }
}
