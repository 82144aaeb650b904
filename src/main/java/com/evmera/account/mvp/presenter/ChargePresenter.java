/*
 * Drives a wallet top-up. chargeCreate checks the amount and posts a charge order through the
 * model on an IO thread. On the main thread it gives the returned PayOrder to the view, then to
 * the Alipay, WeChat or UnionPay manager that paymentType selects. The presenter is itself the
 * Alipay delegate, so Alipay results come back to the view through payCallBack. Each subscription
 * registers its Disposable through addSubscribe, and onDestroy drops the model.
 * fetchZMParamsEncrypt and refreshUserInfo report their errors through the view's
 * chargeCreateFailed, and refreshUserInfo also broadcasts the fresh user info on EventBus.
 */
package com.evmera.account.mvp.presenter;

import android.app.Activity;

import com.evmera.account.bean.CityAttribute;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.bean.ZmParams;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.mvp.model.IChargeModel;
import com.evmera.account.mvp.model.impl.ChargeModel;
import com.evmera.account.mvp.view.IChargeView;
import com.evmera.account.net.ParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.net.exception.RespException;
import com.evmera.pay.bean.PayOrder;
import com.evmera.pay.controller.AlipayManager;
import com.evmera.pay.controller.UpPayManager;
import com.evmera.pay.controller.WechatPayManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class ChargePresenter extends BasePresenter<IChargeView> implements AlipayManager.AlipayDelegate {
    /**
     * Set in the constructor and cleared in onDestroy; chargeCreate and fetchZMParamsEncrypt check
     * it for null before sending a request.
     */
    public IChargeModel model;

    public ChargePresenter(IChargeView view) {
        super(view);
        model = new ChargeModel();
    }

    /**
     * The charge of the user's city.
     */
    public void chargeCreate(double money, int walletType, int paymentType) {
        // A null extension means the request carries no extension parameter.
        chargeCreate(money, walletType, paymentType, null);
    }

    public void chargeCreate(double money, int walletType, int paymentType, String extension) {
        // The city comes from the user's city id held by CityAttributeManager.
        chargeCreate(money, walletType, paymentType, extension, CityAttributeManager.getInstance().getUserCityId());
    }

    public void chargeCreate(double money, int walletType, int paymentType, String extension, String cityId) {
        // A cleared model or an amount below 0.001 stops here with a failure message and no
        // request. For example, money 0 or 0.0005 stops, while 0.01 goes on; the float literal is
        // widened to double for the comparison.
        if (model == null || money < 0.001f) {
            if (mView != null) {
                mView.chargeCreateFailed("支付金额为空");
            }
            return;
        }
        // The body carries money, wallet type and city id as strings, plus extension only when one
        // is given, and ParamManager.token processes it before the model posts it.
        HashMap<String, String> map = new HashMap<>(11);
        map.put("money", String.valueOf(money));
        map.put("wallet_type", String.valueOf(walletType));
        map.put("city_id", cityId);
        if (extension != null) {
            map.put("extension", extension);
        }
        // The request runs on the IO scheduler and every callback below runs on the Android main
        // thread, so the view can be updated directly.
        model.postChargeCreate(ParamManager.token(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<PayOrder>>() {
                    @Override
                    public boolean isShowErrorToast(Throwable e) {
                        return false;
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        if (error instanceof RespException) {
                            RespException respException = (RespException) error;
                            // The two age limits and a missing coupon card go to forbid with the
                            // server message and return, so chargeCreateFailed is not called for
                            // them.
                            if (respException.getErrCode() == ErrorCode.kForbidRideLarger60age.getCode() ||
                                    respException.getErrCode() == ErrorCode.kForbidRideLess16age.getCode() ||
                                    respException.getErrCode() == ErrorCode.kCouponCardNotExist.getCode()) {
                                mView.forbid(respException.getMessage());
                                return;
                            }
                        }
                        if (mView != null) {
                            // An UnknownHostException gets a fixed network-error text; any other
                            // error passes its own message.
                            mView.chargeCreateFailed(error instanceof UnknownHostException ? "网络错误" : error.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<PayOrder> respResult) {

                        // paymentType and walletType are captured from the chargeCreate call so
                        // the payment step opens the channel the caller chose.
                        onCreateSuccess(respResult, paymentType, walletType);
                    }
                });
    }

    /**
     * Shows the created order first, then starts the payment with the same PayOrder.
     */
    public final void onCreateSuccess(RespResult<PayOrder> respResult, int paymentType, int walletType) {
        mView.chargeCreateSuccess(respResult.getData());
        startPayment(respResult.getData(), paymentType, walletType);
    }

    public final void startPayment(PayOrder payOrder, int paymentType, int walletType) {
        // Type 1 goes to Alipay, 6 to WeChat and 9 to UnionPay; any other value starts no payment,
        // although the view has already received the order.
        if (paymentType == 1) {
            CityAttribute mCityAttribute = CityAttributeManager.getInstance().getUserCityAttribute();
            // A non-null bike city attribute overrides the user's city attribute.
            if (CityAttributeManager.getInstance().getBikeCityAttribute() != null) {
                mCityAttribute = CityAttributeManager.getInstance().getBikeCityAttribute();
            }
            String uid = null;
            // The uid is passed only when user info exists and the chosen city attribute has
            // Alipay confidentiality-free pay enabled; otherwise Alipay receives null.
            if (UserAccount.getInstance().getUserInfo() != null && mCityAttribute != null
                    && mCityAttribute.getConfidentialityFreePay() != null && mCityAttribute.getConfidentialityFreePay()
                    .isAlipayConfidentialityFree()) {
                uid = String.valueOf(UserAccount.getInstance().getUserInfo().getUid());
            }
            // Passing this as the delegate routes the Alipay result to payCallBack. The view's
            // context must be an Activity, or the cast throws ClassCastException.
            AlipayManager.getInstance().pay(walletType, payOrder, (Activity) mView.getCtx(), mView, this, uid);
        } else if (paymentType == 6) {//微信直接调起
            WechatPayManager.getInstance().pay(walletType, payOrder, (Activity) mView.getCtx(), mView);
        } else if (paymentType == 9) {//银联支付
            UpPayManager.getInstance().pay(walletType, payOrder, (Activity) mView.getCtx(), mView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, chargeCreate reports a failure and fetchZMParamsEncrypt returns without
        // sending a request.
        model = null;
    }

    @Override
    public void payCallBack(String resultStatus, String resultInfo, String errCode) {
        if (mView == null) {
            return;
        }
        // Only the status string 9000, compared ignoring case, counts as success; every other
        // status sends resultInfo to payFailed.
        if ("9000".equalsIgnoreCase(resultStatus)) {
            mView.paySuccess();
        } else {
            mView.payFailed(resultInfo);
        }
    }

    public void refreshUserInfo() {
        refreshUserInfo(null);
    }

    /**
     * Fetches the signed Zhima credit parameters; a failure goes to chargeCreateFailed.
     */
    public void fetchZMParamsEncrypt() {
        if (model == null) {
            return;
        }
        model.fetchZMParamsEncrypt(ParamManager.onlyTokenParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<ZmParams>>() {
                    @Override
                    public boolean isShowErrorToast(Throwable e) {
                        return false;
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        if (mView != null) {
                            // Failures use the same network-or-message mapping as chargeCreate.
                            mView.chargeCreateFailed(error instanceof UnknownHostException ? "网络错误" : error.getMessage());
                        }
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<ZmParams> respResult) {
                        mView.fetchZMParamsSuccess(respResult.getData());
                    }
                });
    }

    /**
     * 获取用户信息
     */
    public void refreshUserInfo(AbstractCustomSubscriber<RespResult<UserInfo>> customSubscriber) {
        // Wraps the caller's optional subscriber: each event is handled here first and then
        // forwarded when customSubscriber is non-null.
        UserAccount.getInstance().refreshUserInfo(new AbstractCustomSubscriber<RespResult<UserInfo>>() {

            @Override
            public boolean isShowErrorToast(Throwable e) {
                return false;
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                if (customSubscriber != null) {
                    customSubscriber.onError(error);
                }
                if (mView != null) {
                    // The view gets chargeCreateFailed even when the caller's subscriber has its
                    // own error handling.
                    mView.chargeCreateFailed(error instanceof UnknownHostException ? "网络错误" : error.getMessage());
                }
            }

            @Override
            public void onComplete() {
                if (customSubscriber != null) {
                    customSubscriber.onComplete();
                }
            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {
                // The same Disposable is registered with this presenter and handed to the caller's
                // subscriber.
                addSubscribe(d);
                if (customSubscriber != null) {
                    customSubscriber.onSubscribe(d);
                }
            }

            @Override
            public void onNext(@NotNull RespResult<UserInfo> respResult) {
                // The fresh user data is posted on the default EventBus as an EventMessage tagged
                // 1002 before the result is forwarded.
                EventMessage userInfoChangeEvent = new EventMessage();
                userInfoChangeEvent.setTag(1002);
                userInfoChangeEvent.setData(respResult.getData());
                EventBus.getDefault().post(userInfoChangeEvent);
                if (customSubscriber != null) {
                    customSubscriber.onNext(respResult);
                }
            }
        });
    }
}
