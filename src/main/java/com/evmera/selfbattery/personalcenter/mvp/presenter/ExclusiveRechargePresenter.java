/*
 * Presenter for the exclusive recharge screen: it sends order, pre-authorisation, package,
 * deposit, arrears and balance-purchase requests through the model, and it refreshes account data
 * through the two account singletons. Each request runs on the io scheduler, is observed on the
 * Android main thread, and registers its Disposable through addSubscribe. Created recharge orders
 * go through handlePayOrder to startPayment, which hands them to AlipayManager or
 * WechatPayManager. Alipay payment and pre-auth outcomes come back through payCallBack because
 * this presenter is passed as the AlipayDelegate. Once onDestroy clears the model, the
 * model-backed methods become no-ops.
 */
package com.evmera.selfbattery.personalcenter.mvp.presenter;

import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.BaseParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.ToastHelper;
import com.evmera.common.bean.ConfigInfo;
import com.evmera.common.bean.ExchangePackageInfo;
import com.evmera.common.bean.ExclusiveUserInfo;
import com.evmera.common.controller.useraccount.ExclusiveUserAccount;
import com.evmera.pay.bean.PayOrder;
import com.evmera.pay.bean.PreAuthOrder;
import com.evmera.pay.controller.AlipayManager;
import com.evmera.pay.controller.WechatPayManager;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.personalcenter.mvp.model.IExclusiveRechargeModel;
import com.evmera.selfbattery.personalcenter.mvp.model.impl.ExclusiveRechargeModel;
import com.evmera.selfbattery.personalcenter.mvp.view.IExclusiveRechargeView;
import com.evmera.selfbattery.rentbike.bean.RentalOwnerInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ExclusiveRechargePresenter extends BasePresenter<IExclusiveRechargeView>
        implements AlipayManager.AlipayDelegate {

    /**
     * Shared by every request method except the two refresh methods; onDestroy sets it to null,
     * and each model-backed method checks for null before building its request.
     */
    private IExclusiveRechargeModel model = new ExclusiveRechargeModel();

    public ExclusiveRechargePresenter(IExclusiveRechargeView view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown; later calls to model-backed methods then return at their
        // null check instead of starting a request.
        model = null;
    }

    /**
     * 用于充值
     *
     * @param totalAmount   充值金额
     * @param walletType    钱包类型
     * @param paymentMethod 支付方式
     */
    public void chargeCreate(final float totalAmount, final int walletType, final int paymentMethod) {
        // After onDestroy, no order is created and the view gets no callback.
        if (model == null) {
            return;
        }
        final Map<String, String> map = new HashMap<>(11);
        // The float is sent in its Java text form, so 50f becomes "50.0" and 0.5f becomes "0.5".
        map.put("money", String.valueOf(totalAmount));
        map.put("wallet_type", String.valueOf(walletType));
        map.put("city_id", AppBaseConfigManager.getInstance().getCityId());
        // Unlike the other overloads, this one always sends the fixed business type 31; callers
        // cannot change it.
        map.put("biz_type", String.valueOf(31));
        model.postChargeCreate(BaseParamManager.token(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber(mView, R.string.account_loading_create_order) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Unchecked cast; onNext is given Object, and this code treats it as a
                        // PayOrder response.
                        RespResult<PayOrder> result = (RespResult<PayOrder>) o;
                        handleCreateResult(result);
                    }

                    private void handleCreateResult(final RespResult<PayOrder> result) {
                        mView.hideLoading();
                        // Only status 0 starts a payment; any other status shows the server's
                        // message and creates no payment session.
                        if (result.getStatus() == 0) {
                            // In this overload walletType fills handlePayOrder's walletType slot;
                            // the other two overloads put packageType there.
                            handlePayOrder(result, paymentMethod, walletType);
                        } else {
                            ToastHelper.showMessage(result.getMsg());
                        }
                    }

                    // As in the other overloads, onError(String) hides the loading and toasts the
                    // message.
                    @Override
                    public void onError(String msg) {
                        mView.hideLoading();
                        ToastHelper.showMessage(msg);
                    }
                });
    }

    /**
     * 充值入口
     *
     * @param totalAmount      金额
     * @param batteryPackageId 附加参数（extension）
     * @param batteryNum       电池数量，大于0时上传
     * @param walletType       钱包类型
     * @param bizType          业务类型
     * @param paymentMethod    支付方式
     * @param packageType      传给支付的类型
     */
    public void chargeCreate(final float totalAmount, final String batteryPackageId,
                             final int batteryNum, final int walletType, final int bizType,
                             final int paymentMethod, final int packageType) {
        // Same guard as the first overload: no request is made after onDestroy.
        if (model == null) {
            return;
        }
        final Map<String, String> map = new HashMap<>(13);
        map.put("money", String.valueOf(totalAmount));
        map.put("extension", batteryPackageId);
        map.put("wallet_type", String.valueOf(walletType));
        // The battery count is sent only when positive: 2 becomes "2", while 0 or a negative count
        // leaves battery_num out of the request.
        if (batteryNum > 0) {
            map.put("battery_num", String.valueOf(batteryNum));
        }
        map.put("city_id", AppBaseConfigManager.getInstance().getCityId());
        map.put("biz_type", String.valueOf(bizType));
        model.postChargeCreate(BaseParamManager.token(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber(mView, R.string.account_loading_create_order) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        RespResult<PayOrder> result = (RespResult<PayOrder>) o;
                        handleCreateResult(result);
                    }

                    private void handleCreateResult(final RespResult<PayOrder> result) {
                        mView.hideLoading();
                        if (result.getStatus() == 0) {
                            // packageType, not walletType, is what the payment manager receives as
                            // its wallet type for this order.
                            handlePayOrder(result, paymentMethod, packageType);
                        } else {
                            ToastHelper.showMessage(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        mView.hideLoading();
                        ToastHelper.showMessage(msg);
                    }
                });
    }

    /**
     * 充值入口
     *
     * @param totalAmount      金额
     * @param batteryPackageId 附加参数（extension）
     * @param walletType       钱包类型
     * @param bizType          业务类型
     * @param paymentMethod    支付方式
     * @param packageType      传给支付的类型
     */
    public void chargeCreate(final String totalAmount, final String batteryPackageId,
                             final int walletType, final int bizType,
                             final int paymentMethod, final int packageType) {
        if (model == null) {
            return;
        }
        final Map<String, String> map = new HashMap<>(13);
        // The amount is already text, so it is sent exactly as the caller formatted it, with no
        // float conversion.
        map.put("money", String.valueOf(totalAmount));
        map.put("extension", batteryPackageId);
        map.put("wallet_type", String.valueOf(walletType));
        // Leaves city_id out when the configured city id is the text "0"; the other overloads
        // always send it.
        if (!"0".equals(AppBaseConfigManager.getInstance().getCityId())) {
            map.put("city_id", AppBaseConfigManager.getInstance().getCityId());
        }
        map.put("biz_type", String.valueOf(bizType));
        model.postChargeCreate(BaseParamManager.token(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber(mView, R.string.account_loading_create_order) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        RespResult<PayOrder> result = (RespResult<PayOrder>) o;
                        handleCreateResult(result);
                    }

                    private void handleCreateResult(final RespResult<PayOrder> result) {
                        mView.hideLoading();
                        if (result.getStatus() == 0) {
                            handlePayOrder(result, paymentMethod, packageType);
                        } else {
                            ToastHelper.showMessage(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        mView.hideLoading();
                        ToastHelper.showMessage(msg);
                    }
                });
    }

    /**
     * 支付宝预授权接口
     *
     * @param payType  请求参数 num
     * @param packetId 附加参数（extension）
     */
    public void preAuthCreate(final int payType, final String packetId) {
        if (model == null) {
            return;
        }
        final Map<String, String> map = new HashMap<>(10);
        // The payType argument is sent under the key "num".
        map.put("num", String.valueOf(payType));
        map.put("extension", packetId);
        model.postPreAuthCreate(BaseParamManager.token(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        RespResult<PreAuthOrder> result = (RespResult<PreAuthOrder>) o;
                        handlePreAuthResult(result);
                    }

                    private void handlePreAuthResult(RespResult<PreAuthOrder> result) {
                        // On status 0 the returned PreAuthOrder goes straight to startPreAuth; the
                        // Alipay result then arrives in payCallBack.
                        if (result.getStatus() == 0) {
                            PreAuthOrder order = result.getData();
                            startPreAuth(order);
                        } else {
                            ToastHelper.showMessage(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastHelper.showMessage(msg);
                    }
                });
    }

    public void loadExchangePackageAmount() {
        if (model == null) {
            return;
        }
        // Sends only the base parameters from fillParams, with no request-specific keys.
        model.exchangePackageList(BaseParamManager.fillParams(null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        RespResult<ExchangePackageInfo> result = (RespResult<ExchangePackageInfo>) o;
                        handleExchangePackageResult(result);
                    }

                    private void handleExchangePackageResult(RespResult<ExchangePackageInfo> result) {
                        if (result != null) {
                            // Both a status of 0 and non-null data are needed; a success status
                            // with null data shows the server message instead of passing items.
                            if (result.getData() != null && result.getStatus() == 0) {
                                mView.setData(result.getData().getItems());
                            } else {
                                ToastHelper.showMessage(result.getMsg());
                            }
                        } else {
                            // A null response shows this fixed text because there is no server
                            // message to show.
                            ToastHelper.showMessage("请求失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view gets null instead of a toast, so setData must handle
                        // a null list.
                        mView.setData(null);
                    }
                });
    }

    /**
     * 处理支付订单
     *
     * @param result        响应体
     * @param paymentMethod 支付方式
     * @param walletType    钱包类型
     */
    private void handlePayOrder(final RespResult<PayOrder> result, final int paymentMethod, final int walletType) {
        // getData() is passed unchecked; a status-0 response with no data reaches the pay managers
        // as a null order.
        startPayment(result.getData(), paymentMethod, walletType);
    }

    /**
     * 开始支付
     *
     * @param paymentMethod 支付方式（1 支付宝，6 微信）
     * @param walletType    钱包类型
     * @param payOrder      支付订单
     */
    private void startPayment(PayOrder payOrder, int paymentMethod, int walletType) {
        // 1 goes to Alipay and 6 goes to WeChat Pay; any other value starts no payment, even
        // though the order has already been created.
        if (paymentMethod == 1) {
            // Passing this as the delegate is what routes the Alipay outcome into payCallBack; the
            // last argument is null.
            AlipayManager.getInstance().pay(walletType, payOrder, (BaseActivity) mView.getCtx(), mView, this, null);
        } else if (paymentMethod == 6) {
            // The WeChat call is given the view but not this presenter, so its outcome does not
            // arrive through payCallBack here.
            WechatPayManager.getInstance().pay(walletType, payOrder, (BaseActivity) mView.getCtx(), mView);
        }
    }

    private void startPreAuth(PreAuthOrder order) {
        // Skips the pre-auth when the view is gone, because the BaseActivity cast needs the view's
        // context.
        if (mView != null) {
            AlipayManager.getInstance().preAuth(order, (BaseActivity) mView.getCtx(), this);
        }
    }

    @Override
    public void payCallBack(String resultStatus, String resultMessage, String resultCode) {
        if (mView == null) {
            return;
        }
        // Only the status "9000" (case-insensitive) counts as success; every other status,
        // including null, shows the dialog instead.
        if ("9000".equalsIgnoreCase(resultStatus)) {
            mView.paySuccess();
        } else {
            mView.showDialog();
        }
    }

    public void refreshUserInfo(final boolean isReturn) {
        // Does not use the model, so unlike the request methods it still runs after onDestroy.
        UserAccount.getInstance().refreshUserInfo(new AbstractCustomSubscriber() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(Object o) {
                RespResult<UserInfo> result = (RespResult<UserInfo>) o;
                handleUserInfoRefresh(result);
            }

            private void handleUserInfoRefresh(RespResult<UserInfo> result) {
                // With isReturn set, the screen closes whether or not data arrived; without it,
                // the view is only updated.
                if (isReturn) {
                    if (result != null) {
                        // Posts an EventMessage with code 1 carrying the refreshed UserInfo, which
                        // may be null, for other EventBus subscribers to use.
                        EventMessage<UserInfo> msg = new EventMessage<>(1);
                        msg.setData(result.getData());
                        EventBus.getDefault().post(msg);
                    }
                    if (mView != null) {
                        mView.finishActivity();
                    }
                } else {
                    // The view is updated only when the response, its data and the view all exist;
                    // otherwise the refresh is dropped silently.
                    if (result == null || result.getData() == null || mView == null) {
                        return;
                    } else {
                        mView.refreshUserInfo(result.getData());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed refresh still closes the screen when isReturn is set, so the return
                // path never leaves it open; otherwise the error is ignored.
                if (isReturn && mView != null) {
                    mView.finishActivity();
                }
            }
        });
    }

    public void refreshExclusiveUserInfo() {
        // The exclusive user refresh runs only for its side effect in ExclusiveUserAccount; this
        // presenter ignores the returned data.
        ExclusiveUserAccount.getInstance().refreshUserInfo(new AbstractCustomSubscriber() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(Object o) {
                RespResult<ExclusiveUserInfo> result = (RespResult<ExclusiveUserInfo>) o;
                handleExclusiveUserInfoResult(result);
            }

            private void handleExclusiveUserInfoResult(RespResult<ExclusiveUserInfo> result) {
                // The activity closes on success without reading the result, just as it does on
                // error below.
                mView.finishActivity();
            }

            @Override
            public void onError(Throwable e) {
                mView.finishActivity();
            }
        });
    }

    public void cashPledge() {
        if (model == null) {
            return;
        }
        // Gets the configured deposit using only the base parameters and shows the amount through
        // showMoney.
        model.cashPledge(BaseParamManager.fillParams(null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        RespResult<ConfigInfo> result = (RespResult<ConfigInfo>) o;
                        handleCashPledgeResult(result);
                    }

                    private void handleCashPledgeResult(RespResult<ConfigInfo> result) {
                        // A view that is already gone makes the result a no-op.
                        if (mView == null) {
                            return;
                        }
                        mView.hideLoading();
                        // Uses cash_pledge only when the response, its data and a status of 0 are
                        // all present; any other case shows 0.
                        if (result != null && result.getData() != null && result.getStatus() == 0) {
                            mView.showMoney(result.getData().getCash_pledge());
                        } else {
                            mView.showMoney(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse error shows 0, the same as a failed response.
                        if (mView != null) {
                            mView.hideLoading();
                            mView.showMoney(0);
                        }
                    }
                });
    }

    public void packageArrears() {
        if (model == null) {
            return;
        }
        // Gets the rental package info and shows its arrears through the same showMoney callback
        // that cashPledge uses.
        model.rentalUserPackageInfo(BaseParamManager.fillParams(null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        RespResult<RentalOwnerInfo> result = (RespResult<RentalOwnerInfo>) o;
                        handlePackageArrearsResult(result);
                    }

                    private void handlePackageArrearsResult(RespResult<RentalOwnerInfo> result) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideLoading();
                        // Shows the arrears when the response is valid and has status 0; any other
                        // case, like an error below, shows 0.
                        if (result != null && result.getData() != null && result.getStatus() == 0) {
                            mView.showMoney(result.getData().getArrears());
                        } else {
                            mView.showMoney(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.showMoney(0);
                        }
                    }
                });
    }

    /**
     * 余额购买
     *
     * @param packId  支付金额（money）
     * @param payType 原始金额（originalMoney）
     */
    public void buyRentWithBalance(final float packId, final float payType) {
        if (model == null) {
            return;
        }
        // Loading is shown here and hidden on an error or a failed response. On success,
        // buyWithBalanceResult is called with the loading still showing; the view hides it.
        mView.showLoading(R.string.account_loading_pay);
        final Map<String, String> map = new HashMap<>(10);
        // packId is sent as money and payType as originalMoney, each converted from float to text,
        // so 9.9f becomes "9.9".
        map.put("money", String.valueOf(packId));
        map.put("originalMoney", String.valueOf(payType));
        model.buyRentWithBalance(BaseParamManager.token(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        RespResult<Object> result = (RespResult<Object>) o;
                        handleBuyResult(result);
                    }

                    private void handleBuyResult(RespResult<Object> result) {
                        if (mView == null) {
                            return;
                        }
                        // Only status 0 counts as success; a null response or any other status
                        // reports false, so a view waiting on buyWithBalanceResult always gets an
                        // answer.
                        if (result != null && result.getStatus() == 0) {
                            mView.buyWithBalanceResult(true);
                        } else {
                            mView.hideLoading();
                            mView.buyWithBalanceResult(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs the base subscriber's error handling first, then hides the loading
                        // and reports false.
                        super.onError(e);
                        if (mView != null) {
                            mView.hideLoading();
                            mView.buyWithBalanceResult(false);
                        }
                    }
                });
    }
}
