/*
 * Drives the exclusive-bike screen by sending requests through the model on an IO thread and
 * handing results to the view on the Android main thread, registering each subscription with
 * addSubscribe. Fetching bike info, binding a bike number, checking batteries and opening the
 * battery lock are single request/response calls. Unlocking, locking and waiting for a bike number
 * are polling loops: the bike info is fetched again every 3000 ms through a Handler until the
 * expected state appears or MAX_RETRY_TIMES re-queries have run. The loops share retryCount, so
 * two loops running together would advance and reset each other's count. onDestroy nulls the
 * model, which makes every entry point and any re-query still pending return at once.
 */
package com.evmera.selfbattery.map.mvp.presenter;

import android.os.Handler;

import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.base.BaseParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.common.bean.ExclusiveUserInfo;
import com.evmera.common.controller.useraccount.ExclusiveUserAccount;
import com.evmera.selfbattery.map.bean.OwnerBike;
import com.evmera.selfbattery.map.mvp.model.IExclusiveBikeModel;
import com.evmera.selfbattery.map.mvp.model.impl.ExclusiveBikeModel;
import com.evmera.selfbattery.map.mvp.view.IExclusiveBikeView;
import com.evmera.util.StringHelper;
import com.welbetia.library.KLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Each model-backed method returns at once when the model is null and otherwise reports to mView
 * from its subscriber; those chains observe on AndroidSchedulers.mainThread(), so view calls
 * happen on the main thread.
 */
public class ExclusiveBikePresenter extends BasePresenter<IExclusiveBikeView> {

    /**
     * Created in the constructor and set to null in onDestroy; the null check at the top of each
     * method is what stops work after the presenter is destroyed.
     */
    private IExclusiveBikeModel model;
    /**
     * Counts delayed re-queries for whichever polling loop is running. Bike-number checking and
     * lock/unlock checking share this one counter. It returns to 0 when a loop succeeds, when
     * MAX_RETRY_TIMES is reached or when the lock loop is cancelled.
     */
    private int retryCount = 0;
    /**
     * Number of delayed re-queries a loop makes before giving up. With a 3000 ms delay, 20
     * re-queries after the first request means 21 requests and at least 60 s of waiting before the
     * view is told the loop failed.
     */
    private static final int MAX_RETRY_TIMES = 20;
    /**
     * Status passed to showResult when a lock or unlock fails or times out; the literal -1 used
     * elsewhere in this class is the same value, while a confirmed unlock passes the server status
     * 0.
     */
    public static final int TYPE_ERROR_HINT = -1;
    /**
     * Read only by retryLockCheck at the moment a re-query would be scheduled, so it does not stop
     * a re-query already posted. The presenter never clears it itself, so it stays in effect until
     * setStopLoopUnLock(false) is called.
     */
    private boolean stopLoopUnLock = false; // 为 true 时停止轮询锁状态

    public ExclusiveBikePresenter(IExclusiveBikeView view) {
        super(view);
        this.model = new ExclusiveBikeModel();
    }

    /**
     * 获取专属车信息
     */
    public void bikeInfos() {
        if (model == null) {
            return;
        }
        // A single fetch with no retry: an error, a null result or a non-zero status all pass null
        // to showBikeInfo, the same value the view gets when the response carries no data.
        model.bikeInfos(BaseParamManager.fillParams(null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The unchecked cast assumes the model emits RespResult; any other type
                        // would throw ClassCastException inside onNext.
                        handleBikeInfo((RespResult<OwnerBike>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showBikeInfo(null);
                    }

                    @Override
                    public void onSubscribe(Disposable s) {
                        addSubscribe(s);
                    }

                    public void handleBikeInfo(RespResult<OwnerBike> result) {
                        if (result != null && result.getStatus() == 0) {
                            mView.showBikeInfo(result.getData());
                        } else {
                            mView.showBikeInfo(null);
                        }
                    }

                });
    }

    /**
     * 获取专属车信息（用于检查是否已有车编号）
     */
    public void checkBikeInfo() {
        if (model == null) {
            return;
        }
        // Starts or continues the bike-number loop; the view calls it once, and retryCheckBikeInfo
        // calls it again from a posted Runnable, each time as a new subscription.
        model.bikeInfos(BaseParamManager.fillParams(null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleBikeInfoCheck((RespResult<OwnerBike>) o);
                    }

                    @Override
                    public void onError(String e) {
                        // Errors arrive through the subscriber's String variant and count as "no
                        // number yet", so a network failure is retried exactly like an empty
                        // bikeNo.
                        KLog.e("intercept", "onError = " + e);
                        retryCheckBikeInfo();
                    }

                    @Override
                    public void onSubscribe(Disposable s) {
                        addSubscribe(s);
                    }

                    public void handleBikeInfoCheck(RespResult<OwnerBike> result) {
                        if (result != null && result.getData() != null && result.getStatus() == 0) {
                            // Success needs status 0, non-null data and a non-empty bikeNo;
                            // resetting retryCount here lets the next loop start from 0.
                            if (!StringHelper.isEmpty(result.getData().getBikeNo())) {
                                retryCount = 0;
                                mView.checkBikeNumberResult(true);
                            } else {
                                retryCheckBikeInfo();
                            }
                        } else {
                            retryCheckBikeInfo();
                        }
                    }

                });
    }

    /**
     * Posts the next bike-number query 3000 ms later on the Looper of the calling thread, which is
     * the main thread because the callers are main-thread callbacks. Trace: a failure at count 0
     * posts a query and the count becomes 1 when it fires; the failure seen at count 20 sends
     * checkBikeNumberResult(false) and resets the count to 0.
     */
    private void retryCheckBikeInfo() {
        KLog.e("intercept", "times = " + retryCount);
        if (retryCount < MAX_RETRY_TIMES) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkBikeInfo();
                    // Incremented after checkBikeInfo returns, but that request is asynchronous,
                    // so the count is already updated before its response arrives and decides
                    // whether to retry.
                    retryCount++;
                }
            }, 3000);
        } else {
            mView.checkBikeNumberResult(false);
            retryCount = 0;
        }
    }

    /**
     * 更新锁状态
     */
    public void updateLockStates(boolean isOpen) {
        if (model == null) {
            return;
        }
        Map<String, String> params = new HashMap<>(9);
        // The boolean is sent as the string "true" or "false" under isOpened.
        params.put("isOpened", String.valueOf(isOpen));
        model.updateLockStatus(BaseParamManager.token(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleLockStatus((RespResult<OwnerBike>) o);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable s) {
                        addSubscribe(s);
                    }

                    public void handleLockStatus(RespResult<OwnerBike> result) {

                    }

                });
    }

    /**
     * 绑定车编号
     */
    public void checkBikeBinding(String bikeNumber) {
        if (model == null) {
            return;
        }
        Map<String, String> params = new HashMap<>(9);
        params.put("bikeNo", bikeNumber);
        // bikeNumber is sent unchanged as bikeNo. A request error passes the exception message to
        // doResult, while any response passes an empty message, with success meaning status 0.
        model.checkBinding(BaseParamManager.token(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleBindingResult((RespResult<OwnerBike>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.doResult(false, e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable s) {
                        addSubscribe(s);
                    }

                    public void handleBindingResult(RespResult<OwnerBike> result) {
                        mView.doResult(result != null && result.getStatus() == 0, "");
                    }
                });
    }

    /**
     * 盘电
     */
    public void checkBatteriesAvailable(String number) {
        if (model == null) {
            return;
        }
        Map<String, String> params = new HashMap<>(9);
        params.put("number", number);
        model.checkBatteries(BaseParamManager.token(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleBatteryResult((RespResult<OwnerBike>) o);
                    }

                    @Override
                    public void onError(String e) {
                        mView.checkBatteryNumberResult(false, e);
                    }

                    @Override
                    public void onSubscribe(Disposable s) {
                        addSubscribe(s);
                    }

                    public void handleBatteryResult(RespResult<OwnerBike> result) {
                        // The server's msg reaches the view for both outcomes, so the view can
                        // show why a number was rejected; only a null response gives a null
                        // message.
                        if (result != null) {
                            if (result.getStatus() == 0) {
                                mView.checkBatteryNumberResult(true, result.getMsg());
                            } else {
                                mView.checkBatteryNumberResult(false, result.getMsg());
                            }
                        } else {
                            mView.checkBatteryNumberResult(false, null);
                        }
                    }
                });


    }

    /**
     * 解锁
     */
    private void checkUnLockState() {
        if (model == null) {
            return;
        }
        // Polls bike info rather than the unlock call itself: the unlock counts as done only when
        // data is present and isLocked() is false, and missing data is treated as still locked.
        model.bikeInfos(BaseParamManager.fillParams(null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleUnLockInfo((RespResult<OwnerBike>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request errors keep the unlock loop going, subject to the cancel flag
                        // and the retry limit.
                        retryLockCheck(true);
                    }

                    @Override
                    public void onSubscribe(Disposable s) {
                        addSubscribe(s);

                    }

                    public void handleUnLockInfo(RespResult<OwnerBike> result) {
                        if (result != null && result.getStatus() == 0) {
                            if (result.getData() == null || result.getData().isLocked()) {
                                retryLockCheck(true);
                            } else {
                                retryCount = 0;
                                // The status is 0 on this branch, so the view receives
                                // showResult(true, 0) as success.
                                mView.showResult(true, result.getStatus());
                            }
                        }
                    }

                });
    }

    /**
     * true cancels both lock-state loops at their next scheduling step; false lets them run again.
     * The bike-number loop never reads this flag.
     */
    public void setStopLoopUnLock(boolean isStopUnLockLoop) {
        this.stopLoopUnLock = isStopUnLockLoop;
    }

    /**
     * Shared scheduler for both lock loops: true re-runs checkUnLockState, false re-runs
     * checkLockState, and on reaching the limit the view gets showResult with that same flag and
     * -1. The cancel branch also resets the count, so a later loop starts from 0.
     */
    private void retryLockCheck(boolean checkUnLock) {
        // 取消
        if (stopLoopUnLock) {
            retryCount = 0;
            return;
        }
        if (checkUnLock) {
            KLog.d("checkoutUnLock", "times = " + retryCount);
            if (retryCount < MAX_RETRY_TIMES) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkUnLockState();
                        retryCount++;
                    }
                }, 3000);
            } else {
                mView.showResult(checkUnLock, TYPE_ERROR_HINT);
                retryCount = 0;
            }
        } else {
            KLog.d("checkoutLock", "times = " + retryCount);
            if (retryCount < MAX_RETRY_TIMES) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkLockState();
                        retryCount++;
                    }
                }, 3000);
            } else {
                mView.showResult(checkUnLock, -1);
                retryCount = 0;
            }
        }
    }

    /**
     * Tells the view the unlock has started before sending the request. On status 0 it checks the
     * state at once, so the first confirmation poll has no delay and only the re-queries wait 3000
     * ms; any other reply or an error ends with showResult(true, -1) and no polling.
     */
    public void unLock() {
        if (model == null) {
            return;
        }
        mView.unLocking();
        model.unLock(BaseParamManager.fillParams(null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleUnLockResult((RespResult<OwnerBike>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showResult(true, -1);
                    }

                    @Override
                    public void onSubscribe(Disposable s) {
                        addSubscribe(s);
                    }

                    public void handleUnLockResult(RespResult<OwnerBike> result) {
                        if (result != null && result.getStatus() == 0) {

                            checkUnLockState();
                        } else {
                            mView.showResult(true, -1);
                        }
                    }

                });
    }


    /*
     * 上锁
     * */
    private void checkLockState() {
        if (model == null) {
            return;
        }
        // Same polling as checkUnLockState with the target state inverted; it is reached from
        // lock() and from retryLockCheck(false).
        model.bikeInfos(BaseParamManager.fillParams(null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleLockInfo((RespResult<OwnerBike>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        retryLockCheck(false);
                    }

                    @Override
                    public void onSubscribe(Disposable s) {
                        addSubscribe(s);
                    }

                    public void handleLockInfo(RespResult<OwnerBike> result) {
                        // Unlike the unlock check, this one ignores the status. Any response with
                        // data decides the outcome, and the view receives that response's status.
                        // A null result or null data is polled again like "not locked yet".
                        if (result == null || result.getData() == null || !result.getData().isLocked()) {
                            retryLockCheck(false);
                        } else {
                            retryCount = 0;
                            mView.showResult(false, result.getStatus());
                        }
                    }

                });
    }

    /**
     * Same sequence as unLock with the flag false: locking() first, then an immediate state check
     * on status 0, otherwise showResult(false, -1).
     */
    public void lock() {
        if (model == null) {
            return;
        }
        mView.locking();
        model.lock(BaseParamManager.fillParams(null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleLockResult((RespResult<OwnerBike>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showResult(false, TYPE_ERROR_HINT);
                    }

                    @Override
                    public void onSubscribe(Disposable s) {
                        addSubscribe(s);
                    }

                    public void handleLockResult(RespResult<OwnerBike> result) {
                        if (result != null && result.getStatus() == 0) {
                            checkLockState();
                        } else {
                            mView.showResult(false, -1);
                        }
                    }

                });
    }

    /**
     * 打开电池锁
     */
    public void openBatteryLock() {
        if (model == null) {
            return;
        }
        // A one-shot request whose success means status 0; no state polling follows, unlike lock
        // and unlock.
        model.openBatteryLock(BaseParamManager.fillParams(null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleBatteryLockResult((RespResult<OwnerBike>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.doResult(false, e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable s) {
                        addSubscribe(s);
                    }

                    public void handleBatteryLockResult(RespResult<OwnerBike> result) {
                        boolean succeed = result != null && result.getStatus() == 0;
                        mView.doResult(succeed, "");
                    }

                });
    }

    public void refreshExclusiveUserInfo() {
        if (model == null) {
            return;
        }
        // Refreshes through the ExclusiveUserAccount singleton rather than the model, so the model
        // check only makes the call a no-op after onDestroy. No schedulers are set here, so the
        // thread the callbacks run on is decided inside refreshUserInfo. The response is only
        // logged.
        ExclusiveUserAccount.getInstance().refreshUserInfo(new AbstractCustomSubscriber() {
            @Override
            public void onNext(Object o) {
                handleExclusiveUserInfo((RespResult<ExclusiveUserInfo>) o);
            }

            @Override
            public void onError(Throwable e) {
                KLog.e("MainMap", "exception: " + e.getMessage());
            }

            @Override
            public void onSubscribe(Disposable s) {
                addSubscribe(s);
            }

            public void handleExclusiveUserInfo(RespResult<ExclusiveUserInfo> result) {
                KLog.d("MainMap", "result = " + result);
            }

        });
    }

    /**
     * 初始化个人信息、专属用户涉及的接口
     */
    public void initUserInfo() {
        if (model == null) {
            return;
        }
        // Both refreshes are started back to back without waiting for each other, so their
        // responses may arrive in either order.
        refreshExclusiveUserInfo();
        // This subscriber overrides no onError, so failures fall to AbstractCustomSubscriber's own
        // handling.
        UserAccount.getInstance().refreshUserInfo(new AbstractCustomSubscriber() {
            @Override
            public void onNext(Object o) {
                handleUserInfo((RespResult<UserInfo>) o);
            }

            @Override
            public void onSubscribe(Disposable s) {
                addSubscribe(s);
            }

            public void handleUserInfo(RespResult<UserInfo> result) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the model turns every later call into a no-op, including checks a Handler posted
        // before destruction, and that is what ends any loop still running.
        model = null;
    }
}
