/*
 * Checks a scanned bike number against the server in two ways and turns each outcome into view
 * callbacks or dialogs. checkBicycle validates the number. When power is required and the bike
 * reports too little, it asks the rider through a dialog before confirming.
 * checkBicycleIsAvailable asks whether the bike can be used at the given position and stores
 * helmet images from a success. It maps server error codes to a balance callback, a dialog or only
 * a log entry. The dialogs are shown only when the view's context is a FragmentActivity that is
 * not finishing, and onDestroy clears the model so later checks return without a request.
 */
package com.evmera.account.mvp.presenter;

import androidx.fragment.app.FragmentActivity;

import com.welbetia.library.KLog;
import com.welbetia.router.Router;
import com.evmera.account.R;
import com.evmera.account.bean.CheckOperationArea;
import com.evmera.account.bean.ValidateBikeNoResult;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.mvp.model.ICheckBicycleCodeModel;
import com.evmera.account.mvp.model.impl.CheckBicycleCodeModel;
import com.evmera.account.mvp.view.ICheckBicycleCodeView;
import com.evmera.account.net.ParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.controller.QeekLogManager;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.net.H5Url;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.net.exception.RespException;
import com.evmera.base.util.ToastHelper;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.base.view.dialog.PopupLongContentFragment;
import com.evmera.base.view.dialog.PopupNotice2Fragment;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class CheckBicycleCodePresenter extends BasePresenter<ICheckBicycleCodeView> {

    /**
     * Created in the constructor and set to null in onDestroy; both check methods return silently
     * while it is null.
     */
    public ICheckBicycleCodeModel model;

    public CheckBicycleCodePresenter(ICheckBicycleCodeView view) {
        super(view);
        model = new CheckBicycleCodeModel();
    }

    /**
     * 验证车码是否正确
     *
     * @param bikeNo        车码
     * @param needPowerFull 是否验证电量够用
     */
    public void checkBicycle(final String bikeNo, boolean needPowerFull) {

        if (model == null) {
            return;
        }

        // Only bike_no is set here, and ParamManager.token processes the map before it is sent.
        HashMap<String, String> params = new HashMap<>(9);
        params.put("bike_no", bikeNo);

        model.checkCode(ParamManager.token(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<ValidateBikeNoResult>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Any failure, from the server or the network, hides loading and reports
                        // the number as invalid with no result data.
                        super.onError(e);
                        mView.hideLoading();
                        mView.codeIsTrue(false, bikeNo, null, false);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<ValidateBikeNoResult> validateBikeNoResultRespResult) {
                        mView.hideLoading();
                        // When needPowerFull is set and the data reports the bike is not powerful,
                        // the mileage dialog takes the place of the success callback, and the view
                        // learns of the bike only if the rider confirms. Null data skips this
                        // check and reports success with null data.
                        if (needPowerFull && validateBikeNoResultRespResult.getData() != null
                                && !validateBikeNoResultRespResult.getData().isPowerFul()) {
                            showMileageDialog(bikeNo, validateBikeNoResultRespResult.getData());
                            return;
                        }
                        // The last argument is false here; only the confirm button of the mileage
                        // dialog sends true.
                        mView.codeIsTrue(true, bikeNo, validateBikeNoResultRespResult.getData(), false);
                    }
                });
    }

    /**
     * 是否是可用的车码
     */
    public void checkBicycleIsAvailable(final String bikeNo, double lng, double lat, boolean isVerifyFirstBook) {

        if (model == null) {
            return;
        }

        // Without user info, the phone parameter is an empty string.
        String phone = (UserAccount.getInstance().getUserInfo() != null) ?
                UserAccount.getInstance().getUserInfo().getPhone() : "";

        // Latitude is passed before longitude. The subscriber receives the view and a loading text
        // chosen by isVerifyFirstBook.
        model.checkBikeIsAvailable(ParamManager.checkBikeIsAvailable(phone, bikeNo, lat, lng, 1, isVerifyFirstBook))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<CheckOperationArea>>
                        (mView, isVerifyFirstBook ? R.string.str_dialog_checking : R.string.account_loading_load) {
                    @Override
                    public boolean isShowErrorToast(Throwable e) {
                        // Only errors other than RespException are toasted; server error codes are
                        // handled by the branches in onError.
                        return !(e instanceof RespException);
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        if (error instanceof RespException) {
                            RespException mRespException = (RespException) error;
                            // Insufficient balance is handled before the activity check, so
                            // actionResult is called even when the screen is finishing.
                            if (mRespException.getErrCode() == ErrorCode.kInsufficientBalance.getCode()) { //余额不足
                                mView.actionResult(bikeNo, true);
                            } else { //车码不可用
                                // Other server codes produce a dialog only while the context is a
                                // FragmentActivity that is not finishing; otherwise the view gets
                                // no callback for them.
                                if (mView != null && mView.getCtx() instanceof FragmentActivity &&
                                        !((FragmentActivity) mView.getCtx()).isFinishing()) {
                                    if (mRespException.getErrCode() == ErrorCode.kBikeRepairingNearHasBikes.getCode() ||
                                            mRespException.getErrCode() == ErrorCode.kBikeNoPowerNearHasBikes.getCode()) {  //附近有可用车
                                        showNearestBikeHint(mRespException.getMsg());
                                    } else if (mRespException.getErrCode() == ErrorCode.kBikeOperationCityIsUpgrading.getCode()) { //城市运营升级中
                                        showSuspendNotice(mRespException.getMsg());
                                    } else if (mRespException.getErrCode() == ErrorCode.kAccountHasBeenBaned.getCode()) { //账号被禁
                                        // A banned account is only logged, with no dialog and no
                                        // view callback.
                                        KLog.e("checkBikeIsAvailable response" + mRespException.getErrCode());
                                    } else { //附近没有可用车
                                        // Every remaining server code shows the no-bike dialog
                                        // with the server message as its title.
                                        showNoBikeHint(mRespException.getMsg(), bikeNo);
                                    }
                                }
                            }
                        } else { //除了车码不可用的其它错误处理
                            // Errors that are not server errors report the number as unusable with
                            // no data.
                            mView.checkBikeNumber(false, bikeNo, null);
                        }

                        // Every error, whichever branch handled it, is added to the QeekLogManager
                        // log together with its message.
                        QeekLogManager.INSTANCE
                                .addLog(ParamManager.log("checkBikeIsAvailable dbike/bike/is_available 报错 " + error.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<CheckOperationArea> respResult) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.checkBikeNumber(true, bikeNo, respResult.getData());

                            // The helmet unlock image is stored through UserAccount only when the
                            // response has one.
                            if (respResult.getData() != null && respResult.getData().getHelmetOpenLockImg() != null) {
                                //保存头盔开锁指示图片
                                UserAccount.getInstance().setHelmetOpenLockImg(respResult.getData().getHelmetOpenLockImg());
                            }
                            if (respResult.getData() != null && respResult.getData().getHelmetLockImg() != null) {
                                // The helmet lock image is saved in SPHelper under a fixed key,
                                // again only when present.
                                SPHelper.save("SP_TEMPORARY_STOP_LOCK_HELMET_GIF", respResult.getData().getHelmetLockImg());
                            }
                        }
                    }

                });
    }

    /**
     * 城市运营升级（车码不可用）：显示暂停服务通知
     */
    public final void showSuspendNotice(String reminderText) {
        // Guards against a missing view or a finishing activity because the dialog needs a live
        // FragmentManager.
        if (mView != null && mView.getCtx() instanceof FragmentActivity && !((FragmentActivity) mView.getCtx()).isFinishing()) {
            String title = "暂停服务通知";
            String leftText = "好的";

            // Uses the same fragment tag as the mileage dialog.
            PopupLongContentFragment.Companion.newInstance(title, reminderText, null, leftText)
                    .show(((FragmentActivity) mView.getCtx()).getSupportFragmentManager(), "dialog_common_tag");

        }
    }

    /**
     * （车码不可用） 附近有可用车：显示
     */
    public final void showNearestBikeHint(String reminderText) {
        // Has no activity check of its own; it relies on the caller in onError having confirmed a
        // live FragmentActivity.
        PopupNotice2Fragment mPopupNoticeFragment = PopupNotice2Fragment.Companion.newInstance(reminderText, R.drawable.ic_find_nearest_bike,
                StringHelper.ls(R.string.account_recommend_nearest_bike_for_you), null, StringHelper.ls(R.string.account_look_recommend_bikes));
        // The left button does nothing, while the right button tells the view to show the nearby
        // bikes.
        mPopupNoticeFragment.setPopupNoticeFragmentListener(new PopupNotice2Fragment.IPopupNoticeFragment() {
            @Override
            public void onClickLeftBtn() {

            }

            @Override
            public void onClickRightBtn() {
                mView.hasNearestBike();
            }
        });
        mPopupNoticeFragment.show(((FragmentActivity) mView.getCtx()).getSupportFragmentManager(),
                "TAG_NEAR_HAS_BIKE");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        model = null;
    }

    /**
     * Has no activity check of its own either and is reached only from the checked branch of
     * onError. Whichever button is tapped, the view receives checkBikeNumber(false) for this bike
     * number.
     */
    public final void showNoBikeHint(String title, final String bikeNo) {
        PopupNotice2Fragment mPopupNoticeFragment = PopupNotice2Fragment.Companion.newInstance(title, R.drawable.ic_find_nearest_bike,
                StringHelper.ls(R.string.account_find_useful_bike_in_main_page),
                StringHelper.ls(R.string.account_find_bike_help), StringHelper.ls(R.string.account_i_have_know));
        mPopupNoticeFragment.setPopupNoticeFragmentListener(new PopupNotice2Fragment.IPopupNoticeFragment() {
            @Override
            public void onClickLeftBtn() { //找车帮助

                // The help button opens the find-bike help page through Router before reporting
                // the result.
                Router.open(H5Url.H5_FIND_NEAR_BIKE_HELP);
                mView.checkBikeNumber(false, bikeNo, null);
            }

            @Override
            public void onClickRightBtn() { //知道了
                mView.checkBikeNumber(false, bikeNo, null);
            }
        });
        mPopupNoticeFragment.show(((FragmentActivity) mView.getCtx()).getSupportFragmentManager(),
                "TAG_NEAR_HAS_NO_BIKE");
    }

    public final void showMileageDialog(final String bikeNo, final ValidateBikeNoResult validateBikeNoResult) {
        // Shows nothing, and so reports nothing, when the view is gone or the activity is
        // finishing.
        if (mView != null && mView.getCtx() instanceof FragmentActivity && !((FragmentActivity) mView.getCtx()).isFinishing()) {
            MaterialDialogFragment.newInstance(2, StringHelper.ls(R.string.account_dialog_bike_no_mileage_title),
                    StringHelper.ls(R.string.account_dialog_bike_no_mileage_content), StringHelper.ls(R.string.account_cancel),
                    StringHelper.ls(R.string.account_dialog_use_man_mode))
                    .setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                        @Override
                        public void onBtnOkClick() {
                            // Confirming reports the bike as valid and sets the final flag to
                            // true, which marks that the rider chose the dialog's option.
                            mView.codeIsTrue(true, bikeNo, validateBikeNoResult, true);
                        }

                        @Override
                        public void onBtnCancelClick() {
                            // Cancelling only shows a toast; codeIsTrue is not called, so this
                            // check ends without a result.
                            ToastHelper.showMessage(R.string.account_toast_replace_bike);
                        }
                    }).show(((FragmentActivity) mView.getCtx()).getSupportFragmentManager(), "dialog_common_tag");
        }
    }

}
