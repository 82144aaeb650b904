/*
 * Shows a non-cancelable dialog that asks the user to accept the service agreement and privacy
 * policy. initView binds the views and builds the agreement text with two tappable links that open
 * H5 pages. It also pads the root by the system bar insets. Declining exits the process. Agreeing
 * records consent in SPHelper, reports it to the map SDK, initializes third-party frameworks,
 * starts MainActivity and dismisses the dialog. No presenter or event bus is used.
 */
package com.evmera.customer.ui.Fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.amap.api.maps.MapsInitializer;
import com.welbetia.library.KLog;
import com.welbetia.router.Router;
import com.evmera.base.base.BaseApplication;
import com.evmera.base.base.BaseDialogFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.net.H5Url;
import com.evmera.customer.AppDelegate;
import com.evmera.map.R;
import com.evmera.map.ui.activity.MainActivity;
import com.evmera.util.CtxHelper;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;

import java.util.List;

public class HomeBeginnerGuidanceDialogFragment extends BaseDialogFragment {

    public TextView mtvAgreemntContent;
    public Button mbtnDoNotAgree;
    public Button mbtnAgree;

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public int getLayoutID() {
        return R.layout.framgent_beginner_guidance;
    }


    @Override
    public void initView(View view) {
        mtvAgreemntContent = (TextView) view.findViewById(R.id.tv_agreemnt_content);
        mbtnDoNotAgree = (Button) view.findViewById(R.id.btn_do_not_agree);
        mbtnAgree = (Button) view.findViewById(R.id.btn_agree);
        setupAgreementText();

        RelativeLayout rootView = view.findViewById(R.id.rl_fragment_beginner_guidance);
        // The padding comes from the root window's insets rather than the insets argument, so
        // content sits inside the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                WindowInsetsCompat insetsCompat = ViewCompat.getRootWindowInsets(view);
                if (insetsCompat != null) {
                    // 安全区域视图留白
                    Insets safeArea = insetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
                    view.setPadding(safeArea.left, safeArea.top, safeArea.right, safeArea.bottom);
                } else {
                    //获取失败，用原始值
                    KLog.a("insetsCompat is null");
                }
                // Returning CONSUMED stops the insets from reaching child views. When the insets
                // could not be read, the existing padding is left unchanged.
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }

    private void setupAgreementText() {
        String uiText = StringHelper.ls(R.string.account_agreement_content);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(uiText);
        // The text size is 40 pixels for the whole string. Every range below uses fixed character
        // offsets into the string resource, so the resource text must be at least 42 characters
        // long or setSpan throws IndexOutOfBoundsException. If the wording changes, the highlights
        // and links land on other characters.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(40), 0, uiText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These two color ranges, 25 to 35 and 36 to 42, match the clickable ranges set below, so
        // the linked words are the colored ones.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(CtxHelper.getApp(), R.color.main_color)), 25, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(CtxHelper.getApp(), R.color.main_color)), 36, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan serviceAgreeMentSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //无参数获取serviceagreement
                Router.open(H5Url.H5_USER_BIKE_SERVICE_INSTRUCTIONS);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Not calling super skips the default link styling, so the ForegroundColorSpan
                // color remains and no underline is drawn.
                ds.setUnderlineText(false);
            }
        };

        spannableStringBuilder.setSpan(serviceAgreeMentSpan, 25, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan privateAgreeMentSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //获取privateAgreement
                Router.open(H5Url.H5_USER_PRIVACY_INSTRUCTIONS);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        spannableStringBuilder.setSpan(privateAgreeMentSpan, 36, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpans; without it
        // the links do nothing.
        mtvAgreemntContent.setMovementMethod(LinkMovementMethod.getInstance());
        mtvAgreemntContent.setText(spannableStringBuilder);
        // Reports to the map SDK that the privacy notice is being displayed; consent itself is
        // reported later in onAgreeClicked.
        MapsInitializer.updatePrivacyShow(mActivity, true, true);
    }

    @Override
    public void initData() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Together with setCancelable(false) in newInstance, neither an outside touch nor the
            // back key can dismiss the dialog without a choice.
            dialog.setCanceledOnTouchOutside(false);//点击外部区域 不关闭dialog
        }
    }

    @Override
    public void initListener() {
        // Declining ends the process at once, and nothing is saved.
        mbtnDoNotAgree.setOnClickListener(v -> System.exit(0));
        mbtnAgree.setOnClickListener(v -> onAgreeClicked(v));
    }

    private void onAgreeClicked(View v) {
        // Consent is passed to the map SDK before agreeAndEnterMain initializes the other
        // frameworks.
        MapsInitializer.updatePrivacyAgree(mActivity, true);
        agreeAndEnterMain();
    }

    public static HomeBeginnerGuidanceDialogFragment newInstance() {
        HomeBeginnerGuidanceDialogFragment fragment = new HomeBeginnerGuidanceDialogFragment();
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {

    }

    public final void agreeAndEnterMain() {
        // The consent time is stored in seconds; for example, 123456789 ms becomes 123456.
        SPHelper.saveBoolean("SP_LAUNCH_AGREEMENT", true);
        SPHelper.saveLong("SP_PRIVACY_AGREEMENT_TIME", System.currentTimeMillis() / 1000);
        ((AppDelegate) BaseApplication.getApp()).initThirdFrameworks();
        MainActivity.actionStart(mActivity);
        // dismissAllowingStateLoss avoids an IllegalStateException if the activity state has
        // already been saved by the time the click is handled.
        dismissAllowingStateLoss();
    }

    @Override
    public void initBundleExtras(Bundle extras) {

    }
}
