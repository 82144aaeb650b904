/*
 * Manual-entry counterpart of the fault scanner. Confirm sends the typed code to
 * CheckBicycleCodePresenter, and codeIsTrue reports back. A valid code is posted on EventBus as an
 * EventMessage with tag 1007 and the screen closes. An invalid one clears the input so the user
 * can retype it.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;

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

public class SerialInputFaultSubmitActivity extends BaseSerialInputActivity implements ICheckBicycleCodeView {
    public CheckBicycleCodePresenter checkPresenter;

    public static void actionStart(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.startActivity(new Intent(activity, SerialInputFaultSubmitActivity.class));
    }

    @Override
    public void btnConfirmClick(String bicycleCode) {
        showLoading(R.string.account_loading_authentication);
        checkPresenter.checkBicycle(bicycleCode, false);
    }

    /**
     * Posts the event before finish, the same way ScanFaultSubmitActivity does.
     */
    private void setResultData(String data) {
        EventMessage<String> eventMessage = new EventMessage<>();
        eventMessage.setTag(1007);
        eventMessage.setData(data);
        EventBus.getDefault().post(eventMessage);
        finish();
    }

    @Override
    public void hasNearestBike() {

    }

    @Override
    public boolean isFault() {
        return true;
    }

    @Override
    public void checkBikeNumber(boolean isTrue, String no, CheckOperationArea operationArea) {

    }

    @Override
    public void actionResult(String rawResult, boolean isEndMaintain) {

    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> basePresenters) {
        basePresenters.add(checkPresenter = new CheckBicycleCodePresenter(this));
    }

    @Override
    public void codeIsTrue(boolean isTrue, String rawResult, ValidateBikeNoResult result, boolean canUse) {
        hideLoading();
        if (isTrue) {
            setResultData(rawResult);
        } else {
            // Clears the inherited input field; the screen stays open for another attempt.
            mSetSerialCode.setText("");
            return;
        }
    }
}
