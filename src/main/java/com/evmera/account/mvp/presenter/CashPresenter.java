/*
 * Presenter for the cash screen: queryCharge loads the last charge info and hands it to the view,
 * and postWithdrawAdd sends a withdrawal and reports success or failure. Both requests run on an
 * io thread, deliver on the main thread, and register their Disposable with BasePresenter through
 * addSubscribe.
 */
package com.evmera.account.mvp.presenter;

import com.evmera.account.R;
import com.evmera.account.bean.ChargeInfo;
import com.evmera.account.mvp.model.impl.CashModel;
import com.evmera.account.mvp.view.ICashView;
import com.evmera.account.net.ParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.RespObserver;
import com.evmera.base.net.RespResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CashPresenter extends BasePresenter<ICashView> {
    private CashModel mCashModel = new CashModel();
    private ICashView mView;

    public CashPresenter(ICashView view) {
        super(view);
        this.mView = view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After onDestroy the model is null, so neither request method may be called again.
        mCashModel = null;
    }

    public void queryCharge() {
        mCashModel.queryLastChargeInfo(ParamManager.onlyTokenParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver<ChargeInfo>(mView) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // super.onSubscribe runs first so RespObserver's own handling happens
                        // before the Disposable is registered.
                        addSubscribe(d);
                    }

                    @Override
                    protected void onNext(RespResult<ChargeInfo> respResult) {
                        // getData() is passed to the view without a null check.
                        mView.queryChargeInfo(respResult.getData());
                    }
                });
    }

    public void postWithdrawAdd(String alipay_id, String amount) {
        // The account id and amount are sent as given, under withdraw_account_id and
        // withdraw_amount, and ParamManager.token processes the map before it is sent.
        Map<String, String> params = new HashMap<>(10);
        params.put("withdraw_account_id", alipay_id);
        params.put("withdraw_amount", amount);
        mCashModel.postWithdrawAdd(ParamManager.token(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver<Object>(mView, R.string.account_cash_loading) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addSubscribe(d);
                    }

                    @Override
                    protected boolean onResponseError(RespResult<Object> result) {
                        // A null result or error code "601" returns false and skips
                        // withdrawFailed; any other error passes its message to withdrawFailed and
                        // returns true.
                        if (result == null || "601".equals(result.getErrorCode())) {
                            return false;
                        }
                        mView.withdrawFailed(result.message);
                        return true;
                    }
                    @Override
                    protected void onNext(RespResult<Object> respResult) {
                        mView.cashSuccess();
                    }
                });
    }
}
