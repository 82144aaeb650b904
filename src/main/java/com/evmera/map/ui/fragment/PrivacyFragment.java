/*
 * Presents a privacy agreement dialog that cannot be cancelled. Its text carries two highlighted,
 * clickable ranges that open the service and privacy web pages through Router. Declining ends the
 * whole process with System.exit(0). Agreeing stores the agreement time in seconds in shared
 * preferences and dismisses the dialog.
 */
package com.evmera.map.ui.fragment;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.welbetia.router.Router;
import com.evmera.base.base.BaseDialogFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.net.H5Url;
import com.evmera.map.R;
import com.evmera.util.CtxHelper;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;

import java.util.List;

public class PrivacyFragment extends BaseDialogFragment {

    public TextView agreementText;
    public Button disagreeButton;
    public Button agreeButton;

    public static PrivacyFragment newInstance() {
        PrivacyFragment privacyFragment = new PrivacyFragment();
        // Set at creation so back presses cannot cancel the dialog; initData also turns off
        // cancelling by touching outside.
        privacyFragment.setCancelable(false);
        return privacyFragment;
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
        return R.layout.fragment_privacy;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {

    }

    @Override
    public void initData() {
        // getDialog is null when the fragment is not shown as a dialog, so the flag is set only
        // when a dialog exists.
        Dialog dialog = getDialog();
        if (null != dialog) {
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void initView(View view) {
        agreementText = view.findViewById(R.id.tv_agreemnt_content);
        disagreeButton = view.findViewById(R.id.btn_do_not_agree);
        agreeButton = view.findViewById(R.id.btn_agree);

        // Runs here because initView has just bound agreementText, which it writes to.
        setupAgreementText();
    }

    @Override
    public void initListener() {
        // Declining terminates the whole process instead of dismissing the dialog.
        disagreeButton.setOnClickListener(v -> System.exit(0));
        agreeButton.setOnClickListener(v -> onAgreeClick(v));
    }

    private void setupAgreementText() {
        String agreementString = StringHelper.ls(R.string.account_agreement_content_update);
        SpannableStringBuilder ssb = new SpannableStringBuilder(agreementString);
        // AbsoluteSizeSpan takes pixels, so the whole text is drawn at 40 px whatever size the
        // layout sets.
        ssb.setSpan(new AbsoluteSizeSpan(40), 0, agreementString.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ranges are fixed character offsets into the string resource, end exclusive: 23 to 33 and
        // 34 to 40. They must line up with the link words in the text. A string shorter than 40
        // characters makes setSpan throw IndexOutOfBoundsException.
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(CtxHelper.getApp(), R.color
                .main_color)), 23, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(CtxHelper.getApp(), R.color
                .main_color)), 34, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same range as the first colour span. Overriding updateDrawState without calling
        // super drops the underline and the default link colour, so the colour span shows instead.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Router.open(H5Url.H5_USER_BIKE_SERVICE_INSTRUCTIONS);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 23, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Router.open(H5Url.H5_USER_PRIVACY_INSTRUCTIONS);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 34, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(ssb);
    }

    private void onAgreeClick(View v) {
        saveAgreementAndDismiss();
    }

    public final void saveAgreementAndDismiss() {
        // Stored in whole seconds; for example, 1234567 ms saves 1234.
        SPHelper.saveLong("SP_PRIVACY_AGREEMENT_TIME", System.currentTimeMillis() / 1000);
        dismissAllowingStateLoss();
    }
}
