/*
 * Fault-report scanner built on BaseScanActivity. It swaps in its own logos and scan-frame padding
 * and validates scanned codes through CheckBicycleCodePresenter. A 10-character scan starts a
 * check, and the presenter answers through codeIsTrue. A valid code posts an EventMessage with tag
 * 1007 on EventBus and closes the screen; an invalid one resumes the preview. Switching to manual
 * entry replaces this screen with SerialInputFaultSubmitActivity.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.evmera.account.R;
import com.evmera.account.bean.CheckOperationArea;
import com.evmera.account.bean.ValidateBikeNoResult;
import com.evmera.account.mvp.presenter.CheckBicycleCodePresenter;
import com.evmera.account.mvp.view.ICheckBicycleCodeView;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 扫码报障界面
 */

public class ScanFaultSubmitActivity extends BaseScanActivity implements ICheckBicycleCodeView {

    public CheckBicycleCodePresenter checkPresenter;

    public static void actionStart(Activity activity) {
        if (activity == null || activity.isFinishing())
            return;
        activity.startActivity(new Intent(activity, ScanFaultSubmitActivity.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The base initData runs first, then the inherited scan views are adjusted for the fault
        // flow.
        super.initData(savedInstanceState);
        mIvScanLogo.setVisibility(View.VISIBLE);
        mIvScanTitleLogo.setImageResource(R.drawable.ic_scanning_logo);
        mIvScanLogo.setImageResource(R.drawable.ic_scanning_bike_logo);
        mViewfinderView.setScanRectPadding(getResources().getDimensionPixelOffset(R.dimen.activity_margin));
    }

    @Override
    public void dealWithResult(String rawResult) {
        // Example: "1234567890" has length 10 and goes to the presenter. A null result or an
        // 11-character string gets the toast instead.
        if (rawResult != null && 10 == rawResult.length()) {
            showLoading(R.string.account_loading_authentication);
            // Loading stays visible until codeIsTrue calls hideLoading.
            checkPresenter.checkBicycle(rawResult, false);
        } else {
            showToast(R.string.account_scan_valid_qr_code);
            // Scanning resumes one second later, after the toast has appeared.
            new Handler().postDelayed(this::continuePreview, 1000);
        }
    }

    @Override
    public boolean isFault() {
        return true;
    }

    /**
     * Finishing here leaves only the manual-entry screen on the back stack.
     */
    @Override
    public void openInputSerialAct() {
        SerialInputFaultSubmitActivity.actionStart(this);
        finish();
    }

    @Override
    public void hasNearestBike() {

    }

    @Override
    public void checkBikeNumber(boolean isTrue, String no, CheckOperationArea operationArea) {

    }

    @Override
    public void actionResult(String rawResult, boolean isEndMaintain) {

    }

    @Override
    public void codeIsTrue(boolean isTrue, String rawResult, ValidateBikeNoResult result, boolean canUse) {
        // Loading is hidden first in both branches. Only a valid code ends the screen; an invalid
        // one goes back to scanning.
        hideLoading();
        if (isTrue) {
            setResultData(rawResult);
        } else {
            continuePreview();
        }
    }

    /**
     * SerialInputFaultSubmitActivity posts the same tag 1007 with a String payload, so a
     * subscriber receives one shape however the code was entered.
     */
    public void setResultData(String data) {
        EventMessage<String> eventMessage = new EventMessage<>();
        eventMessage.setTag(1007);
        eventMessage.setData(data);
        EventBus.getDefault().post(eventMessage);
        finish();
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> basePresenters) {
        basePresenters.add(checkPresenter = new CheckBicycleCodePresenter(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
