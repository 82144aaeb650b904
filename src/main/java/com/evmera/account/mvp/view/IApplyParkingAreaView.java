/*
 * Image-upload view contract that adds a callback for a successful submission.
 */
package com.evmera.account.mvp.view;

public interface IApplyParkingAreaView extends IUploadImgView {

  void submitSuccess();
}
