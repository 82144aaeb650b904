package com.evmera.account.mvp.view;

import com.evmera.account.bean.ChargeInfo;
import com.evmera.base.base.mvp.IBaseView;

/**
 * Implemented by CashActivity, which hands itself to CashPresenter as this view.
 */
public interface ICashView extends IBaseView {

  void cashSuccess();

  void queryChargeInfo(ChargeInfo chargeInfo);

  // the server's reason for refusing a withdrawal
  default void withdrawFailed(String msg) {
    showToast(msg);
  }
}
