/*
 * Loads withdrawal info and submits an income withdrawal for the withdraw view. showWithdrawInfo
 * sends parameters built by BaseParamManager.fillParams from null, then passes the reply data to
 * showIncomeInfo, or null on any failure. withdrawIncome posts the amount through
 * BaseParamManager.token and uses a subscriber built with the view and a string resource. It
 * reports success or failure to withdrawResult along with the same amount. Both requests run on
 * the io scheduler, deliver on the main thread and hand their subscription to addSubscribe;
 * onDestroy nulls the model so later calls return early.
 */
package com.evmera.subscribe.mvp.presenter;

import com.evmera.base.base.BaseParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.subscribe.R;
import com.evmera.subscribe.bean.IncomeCashInfo;
import com.evmera.subscribe.mvp.model.ISubscribeIncomeCashModel;
import com.evmera.subscribe.mvp.model.impl.SubscribeIncomeCashModel;
import com.evmera.subscribe.mvp.view.ISubscribeIncomeWithdrawView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SubscribeIncomeWithdrawPresenter extends BasePresenter<ISubscribeIncomeWithdrawView> {

    private ISubscribeIncomeCashModel incomeCashModel;

    public SubscribeIncomeWithdrawPresenter(ISubscribeIncomeWithdrawView view) {
        super(view);

        incomeCashModel = new SubscribeIncomeCashModel();
    }

    public void showWithdrawInfo() {
        if (incomeCashModel == null) {
            return;
        }

        incomeCashModel.withdrawInfo(BaseParamManager.fillParams(null))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new AbstractCustomSubscriber() {
                @Override
                public void onNext(Object o) {
                    handleWithdrawInfo((RespResult<IncomeCashInfo>) o);
                }

                @Override
                public void onError(Throwable e) {
                    mView.showIncomeInfo(null);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    addSubscribe(d);
                }

                void handleWithdrawInfo(RespResult<IncomeCashInfo> dataRes) {
                    // Success means a non-null reply whose status equals ErrorCode.kSuccess's
                    // code. Any other reply, and any transport error, shows null info, so the view
                    // must accept null.
                    if (dataRes != null
                        && dataRes.getStatus() == ErrorCode.kSuccess.getCode()) {
                        mView.showIncomeInfo(dataRes.getData());
                    } else {
                        mView.showIncomeInfo(null);
                    }
                }
            });
    }
    
    
    public void withdrawIncome(String money) {
        if (incomeCashModel == null) {
            return;
        }
        
        Map<String, String> paramMap = new HashMap<>(9);
        // The amount goes unchanged into the money field; it is not parsed or range-checked here.
        paramMap.put("money", money);

        incomeCashModel.withdrawIncome(BaseParamManager.token(paramMap))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new AbstractCustomSubscriber(mView, R.string.subscribe_money_cashing) {
                @Override
                public void onNext(Object o) {
                    handleWithdrawResult((RespResult<Object>)o);
                }

                @Override
                public void onError(Throwable e) {
                    // hideLoading runs on both the error path and the result path, so the loading
                    // state clears whichever way the request ends.
                    mView.hideLoading();
                    mView.withdrawResult(false, money);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    addSubscribe(d);
                }

                void handleWithdrawResult(RespResult<Object>dataRes) {
                    mView.hideLoading();
                    // Reports true only for a non-null reply with the success status; money is
                    // passed back with the outcome.
                    mView.withdrawResult((dataRes != null && dataRes.getStatus() == ErrorCode.kSuccess.getCode()), money);
                }
            });
    }

    @Override
    public void onDestroy() {
        incomeCashModel = null;
        super.onDestroy();
    }
}
