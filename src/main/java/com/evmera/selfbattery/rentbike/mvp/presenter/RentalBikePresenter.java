/*
 * Drives the rental-bike screen's server calls and turns their replies into view callbacks. Each
 * request method builds its parameters, runs the model's request on the io scheduler, delivers the
 * reply on the Android main thread and registers its Disposable through addSubscribe. Lock and
 * unlock work in two phases: the command request goes out, then checkLockStatus or
 * checkUnlockStatus poll the bike info every 3 seconds until the lock state changes or 20
 * re-checks pass. checkRentalBikeInfo polls every 2 seconds for a bike number, with at most 5
 * re-checks. Both loops share checkCount, and onDestroy nulls the model so every request method,
 * including retries already posted, returns early.
 */
package com.evmera.selfbattery.rentbike.mvp.presenter;

import android.os.Handler;

import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.base.BaseParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.net.exception.RespException;
import com.evmera.base.util.ToastHelper;
import com.evmera.common.bean.ExclusiveUserInfo;
import com.evmera.common.controller.useraccount.ExclusiveUserAccount;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.rentbike.api.RentalBikeParams;
import com.evmera.selfbattery.rentbike.bean.RentalBikeInfo;
import com.evmera.selfbattery.rentbike.bean.RentalOwnerInfo;
import com.evmera.selfbattery.rentbike.mvp.model.IRentalBikeModel;
import com.evmera.selfbattery.rentbike.mvp.model.impl.RentalBikeModel;
import com.evmera.selfbattery.rentbike.mvp.view.IRentalBikeView;
import com.evmera.util.StringHelper;
import com.welbetia.library.KLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RentalBikePresenter extends BasePresenter<IRentalBikeView> {

    public static final String BLUETOOTH_OPERATION_LOCK = "3";
    public static final String BLUETOOTH_OPERATION_UNLOCK = "20";
    /**
     * Number of delayed re-requests checkRentalBikeInfo makes before giving up; with 2-second
     * delays that is at most 6 requests over about 10 seconds of waiting.
     */
    private static final int MAX_RETRY_TIMES = 5;
    /**
     * Re-check limit for lock and unlock polling; 20 re-checks at 3-second intervals cap one loop
     * at 21 requests and about 60 seconds of waiting.
     */
    private static final int MAX_CHECK_TIMES = 20;
    /**
     * Passed as the code argument of showResult when a command, bind or poll fails, so the view
     * can tell failure apart from the success status code it gets otherwise.
     */
    public static final int TYPE_ERROR_HINT = -1;
    /**
     * Created in the constructor and set to null by onDestroy; every request method tests it for
     * null first, which is what cuts off late callbacks and posted retries after destruction.
     */
    private IRentalBikeModel model;
    /**
     * Shared by both polling loops and reset to 0 whenever a loop succeeds, gives up or is
     * stopped. Two loops running at once would advance the same count.
     */
    private int checkCount = 0;
    /**
     * Read only by scheduleStatusCheck, where it halts the lock loop as well as the unlock loop at
     * their next scheduling step; it stays set until the setter is called again.
     */
    private boolean stopLoopUnLock = false;
    /**
     * Only rentalBikeInfo reads this: when true, its error path skips the base subscriber's
     * onError handling but still calls showBikeInfo(null).
     */
    private boolean noErrorToast;

    public void setStopLoopUnLock(boolean stopLoopUnLock) {
        this.stopLoopUnLock = stopLoopUnLock;
    }

    public void setNoErrorToast(boolean noErrorToast) {
        this.noErrorToast = noErrorToast;
    }

    public RentalBikePresenter(IRentalBikeView view) {
        super(view);
        model = new RentalBikeModel();
    }

    public void rentalBikeInfo() {
        // Loads the current rental bike. A success status passes the data, which may be null, to
        // showBikeInfo; any other status or a null reply passes null.
        if (model == null) return;
        model.rentalBikeInfo(BaseParamManager.fillParams(null))
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(new AbstractCustomSubscriber() {
                 @Override
                 public void onNext(Object o) {
                     handleBikeInfo((RespResult) o);
                 }

                 @Override
                 public void onError(Throwable e) {
                     if (e instanceof RespException) {
                         RespException e1 = (RespException) e;
                         // The no-exclusive-bike error is not treated as a failure: the view gets
                         // an otherwise empty RentalBikeInfo whose resultCode carries the error
                         // code, so it can tell "no bike" apart from the null it receives on other
                         // errors.
                         if (e1.getErrCode() == ErrorCode.kRentalBikeNoExclusiveBike.getCode()) {
                             RentalBikeInfo info = new RentalBikeInfo();
                             info.setResultCode(e1.getErrCode());
                             mView.showBikeInfo(info);
                         } else {
                             if (!noErrorToast) super.onError(e);
                             mView.showBikeInfo(null);
                         }
                     } else {
                         if (!noErrorToast) super.onError(e);
                         mView.showBikeInfo(null);
                     }
                 }

                 @Override
                 public void onSubscribe(Disposable d) {
                     addSubscribe(d);
                 }

                 private void handleBikeInfo(RespResult<RentalBikeInfo> result) {
                     if (result != null && result.getStatus() == ErrorCode.kSuccess.getCode()) {
                         mView.showBikeInfo(result.getData());
                     } else {
                         mView.showBikeInfo(null);
                     }
                 }
             });
    }

    public void rentalBikeDetails(String bikeNo) {
        // Same showBikeInfo contract as rentalBikeInfo, but it looks up one bike by number and
        // builds the subscriber with the view and a loading string; errors always go through the
        // base handler before showBikeInfo(null).
        if (model == null) return;
        model.rentalBikeDetails(RentalBikeParams.bikeNumber(bikeNo))
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(new AbstractCustomSubscriber(mView, R.string.account_loading_load) {
                 @Override
                 public void onNext(Object o) {
                     handleBikeDetails((RespResult) o);
                 }

                 @Override
                 public void onError(Throwable e) {
                     super.onError(e);
                     mView.showBikeInfo(null);
                 }

                 @Override
                 public void onSubscribe(Disposable d) {
                     addSubscribe(d);
                 }

                 private void handleBikeDetails(RespResult<RentalBikeInfo> result) {
                     // Inside the anonymous class, super.onNext calls AbstractCustomSubscriber's
                     // own onNext rather than the override above, so the base handling runs once
                     // without recursing.
                     super.onNext(result);
                     if (result != null && result.getStatus() == ErrorCode.kSuccess.getCode()) {
                         mView.showBikeInfo(result.getData());
                     } else {
                         mView.showBikeInfo(null);
                     }
                 }
             });
    }

    public void checkRentalBikeInfo() {
        // Polls until the server reports a bike with a non-empty bike number, then calls
        // doResult(true, msg). A null reply, missing data, non-success status, empty number or a
        // failure routed to onError(String) schedules another attempt through
        // retryCheckRentalBikeInfo.
        if (model == null) return;
        model.rentalBikeInfo(BaseParamManager.fillParams(null))
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(new AbstractCustomSubscriber() {
                 @Override
                 public void onNext(Object o) {
                     handleBikeInfoCheck((RespResult) o);
                 }

                 @Override
                 public void onError(String s) {
                     // Only the String overload of onError is overridden here; failures arriving
                     // through it are logged and retried the same way as a bad reply.
                     KLog.e("intercept", "onError = " + s);
                     retryCheckRentalBikeInfo();
                 }

                 @Override
                 public void onSubscribe(Disposable d) {
                     addSubscribe(d);
                 }

                 private void handleBikeInfoCheck(RespResult<RentalBikeInfo> result) {
                     if (result == null
                             || result.getData() == null
                             || result.getStatus() != ErrorCode.kSuccess.getCode()) {
                         /*重试查询*/
                         retryCheckRentalBikeInfo();
                     } else {
                         if (!StringHelper.isEmpty(result.getData().getBikeNo())) {
                             // Resetting the shared checkCount on success lets the next loop of
                             // either kind start counting from zero.
                             checkCount = 0;
                             mView.doResult(true, result.getMsg());
                         } else {
                             retryCheckRentalBikeInfo();
                         }
                     }
                 }

             });
    }

    private void retryCheckRentalBikeInfo() {
        // Giving up still calls doResult with true; it differs from the success path only by
        // passing an empty message instead of the server's.
        if (checkCount >= MAX_RETRY_TIMES) {
            mView.doResult(true, "");
            checkCount = 0;
        } else {
            // new Handler() binds to the current thread's Looper, and this is reached from
            // main-thread callbacks, so the retry runs on the main thread 2 seconds later. run
            // increments the count after issuing the request, but the reply is delivered later
            // through the same looper, so it is already counted when handled. Trace: 0, retry,
            // count 1; after the fifth retry the count is 5 and the next failure gives up.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkRentalBikeInfo();
                    checkCount++;
                }
            }, 2000);
        }
    }


    /**
     * 检查用户套餐状态
     */
    public void checkoutUserPackageInfo(final boolean packageFlag, final boolean ownerFlag) {
        // Fetches the user's package info and passes both flags unchanged to checkPackageResult so
        // the view knows which check it asked for. The view is called on success with the data and
        // on a thrown error with null; a non-success status or null reply only shows a toast and
        // never calls the view.
        if (model == null) return;
        model.rentalUserPackageInfo(BaseParamManager.fillParams(null))
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(new AbstractCustomSubscriber() {
                 @Override
                 public void onNext(Object o) {
                     handlePackageInfo((RespResult) o);
                 }

                 @Override
                 public void onSubscribe(Disposable d) {
                     addSubscribe(d);
                 }

                 @Override
                 public void onError(Throwable e) {
                     mView.checkPackageResult(null, packageFlag, ownerFlag);
                 }

                 private void handlePackageInfo(RespResult<RentalOwnerInfo> result) {
                     if (result != null) {
                         if (result.getStatus() == ErrorCode.kSuccess.getCode()) {
                             mView.checkPackageResult(result.getData(), packageFlag, ownerFlag);
                         } else {
                             ToastHelper.showMessage(result.getMsg());
                         }
                     } else {
                         ToastHelper.showMessage(R.string.request_failed);
                     }
                 }
             });
    }

    /**
     * 判定车辆是否可用
     */
    public void checkRentalBikeCanRent(String lng, String lat) {
        // Results reach the view through checkRentalBikeResult; the Boolean data can be false even
        // with a success status, so the value itself decides whether the bike can be rented.
        if (model == null) return;
        model.rentalBikeCanRent(RentalBikeParams.bikeAddress(lng, lat))
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(new AbstractCustomSubscriber() {
                 @Override
                 public void onNext(Object o) {
                     handleCanRent((RespResult) o);
                 }

                 @Override
                 public void onSubscribe(Disposable d) {
                     addSubscribe(d);
                 }

                 @Override
                 public void onError(Throwable e) {
                     mView.hideLoading();
                     if (e instanceof RespException) {
                         RespException e1 = (RespException) e;
                         // These two codes are expected refusals, reported as not rentable with
                         // the server's code and message; other errors go to the base handler
                         // after the loading indicator is hidden.
                         if (e1.getErrCode() == ErrorCode.kRentalBikeCityNotOpenService.getCode()
                                 || e1.getErrCode() == ErrorCode.kRentalBikeHasOwner.getCode()) {
                             mView.checkRentalBikeResult(false, e1.getErrCode(), e1.getMsg());
                         } else super.onError(e);
                     } else super.onError(e);
                 }

                 private void handleCanRent(RespResult<Boolean> result) {
                     if (result == null
                             || result.getData() == null
                             || result.getStatus() != ErrorCode.kSuccess.getCode()) {
                         // Unusable replies hide the loading indicator and show a toast; the
                         // success path does not call hideLoading here.
                         mView.hideLoading();
                         mView.showToast(R.string.request_failed);
                     } else {
                         mView.checkRentalBikeResult(result.getData(), result.getStatus(), result.getMsg());
                     }
                 }
             });
    }

    /**
     * 绑定车辆
     */
    public void bindRentalBike(String lng, String lat) {
        // Reports through the same showResult channel as lock(), always with false as the first
        // argument; the second is the success status code, or TYPE_ERROR_HINT for a bad reply or a
        // thrown error.
        if (model == null) return;
        model.bindRentalBike(RentalBikeParams.bikeAddress(lng, lat))
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(new AbstractCustomSubscriber() {
                 @Override
                 public void onNext(Object o) {
                     handleBind((RespResult) o);
                 }

                 @Override
                 public void onSubscribe(Disposable d) {
                     addSubscribe(d);
                 }

                 @Override
                 public void onError(Throwable e) {
                     mView.showResult(false, TYPE_ERROR_HINT);
                 }

                 private void handleBind(RespResult<Object> result) {
                     if (result != null && result.getStatus() == ErrorCode.kSuccess.getCode()) {
                         mView.showResult(false, ErrorCode.kSuccess.getCode());
                     } else {
                         mView.showResult(false, TYPE_ERROR_HINT);
                     }
                 }
             });
    }

    /**
     * 开电池锁
     */
    public void openBatteryLock() {
        // A reply calls doResult with true only for a success status; a thrown error goes to the
        // base handler alone, so doResult is not called in that case.
        if (model == null) return;
        model.openBatteryLock(BaseParamManager.fillParams(null))
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(new AbstractCustomSubscriber() {
                 @Override
                 public void onNext(Object o) {
                     handleOpenLock((RespResult) o);
                 }

                 @Override
                 public void onSubscribe(Disposable d) {
                     addSubscribe(d);
                 }

                 @Override
                 public void onError(Throwable e) {
                     super.onError(e);
                 }

                 private void handleOpenLock(RespResult<Object> result) {
                     boolean success = result != null && result.getStatus() == ErrorCode.kSuccess.getCode();
                     mView.doResult(success, "");
                 }
             });
    }

    /**
     * 寻车
     */
    public void findBikeRing() {
        if (model == null) return;
        model.findBikeRing(BaseParamManager.fillParams(null))
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(new AbstractCustomSubscriber() {
                 @Override
                 public void onNext(Object o) {
                     handleFindRing((RespResult) o);
                 }

                 @Override
                 public void onSubscribe(Disposable d) {
                     addSubscribe(d);
                 }

                 @Override
                 public void onError(Throwable e) {
                     super.onError(e);
                 }

                 private void handleFindRing(RespResult<Object> result) {

                 }
             });
    }

    /**
     * 蓝牙操作日志
     */

    public void bluetoothLog(String bikeNo, String operation, String status, String remark) {
        // Sends one bluetooth operation record; the reply and error handlers are both empty, so
        // logging never reaches the view or interrupts the flow that called it.
        if (model == null) return;
        model.bluetoothLog(RentalBikeParams.bluetoothLog(bikeNo, operation, status, remark))
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(new AbstractCustomSubscriber<Object>() {
                 @Override
                 public void onSubscribe(Disposable d) {
                     addSubscribe(d);
                 }

                 @Override
                 public void onError(Throwable e) {

                 }

                 @Override
                 public void onNext(Object bean) {

                 }
             });
    }

    public void refreshExclusiveUserInfo() {
        // The request is made by the ExclusiveUserAccount singleton, and this subscriber only
        // registers the Disposable and logs the reply or error; the model is not used beyond the
        // null check, which blocks the call after onDestroy.
        if (model == null) return;
        ExclusiveUserAccount.getInstance().refreshUserInfo(new AbstractCustomSubscriber() {
            @Override
            public void onNext(Object o) {
                handleExclusiveUserInfo((RespResult) o);
            }

            @Override
            public void onError(Throwable e) {
                KLog.e("MainMap", "exception: " + e.getMessage());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            private void handleExclusiveUserInfo(RespResult<ExclusiveUserInfo> result) {
                KLog.d("MainMap", "result = " + result);
            }
        });
    }

    public void initUserInfo() {
        if (model == null) return;
        // The two account refreshes start back to back, with no ordering between their replies.
        refreshExclusiveUserInfo();
        UserAccount.getInstance().refreshUserInfo(new AbstractCustomSubscriber() {
            @Override
            public void onNext(Object o) {
                handleUserInfo((RespResult) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            private void handleUserInfo(RespResult<UserInfo> result) {

            }
        });
    }

    /**
     * 上锁
     */
    public void lock() {
        // First phase of locking: a success status on the command starts checkLockStatus polling,
        // while a bad reply or thrown error ends at once with showResult(false, TYPE_ERROR_HINT).
        if (model == null) return;
        model.lock(BaseParamManager.fillParams(null))
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(new AbstractCustomSubscriber() {
                 @Override
                 public void onNext(Object o) {
                     handleLock((RespResult) o);
                 }

                 @Override
                 public void onSubscribe(Disposable d) {
                     addSubscribe(d);
                 }

                 @Override
                 public void onError(Throwable e) {
                     mView.showResult(false, TYPE_ERROR_HINT);
                 }

                 private void handleLock(RespResult<Object> result) {
                     if (result != null && result.getStatus() == ErrorCode.kSuccess.getCode()) {
                         checkLockStatus();
                     } else {
                         mView.showResult(false, TYPE_ERROR_HINT);
                     }
                 }
             });
    }

    /**
     * 开锁
     */
    public void unLock() {
        // Mirror of lock(): true is showResult's first argument here, and a successful command
        // starts checkUnlockStatus polling.
        if (model == null) return;
        model.unLock(BaseParamManager.fillParams(null))
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(new AbstractCustomSubscriber() {
                 @Override
                 public void onNext(Object o) {
                     handleUnlock((RespResult) o);
                 }

                 @Override
                 public void onSubscribe(Disposable d) {
                     addSubscribe(d);
                 }

                 @Override
                 public void onError(Throwable e) {
                     mView.showResult(true, TYPE_ERROR_HINT);
                 }

                 private void handleUnlock(RespResult<Object> result) {
                     if (result != null && result.getStatus() == ErrorCode.kSuccess.getCode()) {
                         checkUnlockStatus();
                     } else {
                         mView.showResult(true, TYPE_ERROR_HINT);
                     }
                 }
             });
    }


    /***
     * 检查是否开锁成功 lock == false
     */
    private void checkUnlockStatus() {
        // Polls the bike info until it reports unlocked, then resets checkCount and calls
        // showResult(true, status).
        if (model == null) return;
        model.rentalBikeInfo(BaseParamManager.fillParams(null))
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(new AbstractCustomSubscriber() {
                 @Override
                 public void onNext(Object o) {
                     handleUnlockCheck((RespResult) o);
                 }

                 @Override
                 public void onSubscribe(Disposable d) {
                     addSubscribe(d);
                 }

                 @Override
                 public void onError(Throwable e) {
                     // A request error shows the unlock error dialog, ends polling and resets
                     // checkCount.
                     checkCount = 0;
                     mView.showUnlockErrorDialog(e.getMessage());
                 }


                 private void handleUnlockCheck(RespResult<RentalBikeInfo> result) {
                     if (result != null && result.getStatus() == ErrorCode.kSuccess.getCode()) {
                         // Null data is treated like a bike that is still locked, so polling
                         // continues instead of reporting success.
                         if (result.getData() == null || result.getData().isLocked()) {
                             scheduleStatusCheck(true);
                         } else {
                             checkCount = 0;
                             mView.showResult(true, result.getStatus());
                         }
                     }
                 }
             });
    }

    private void scheduleStatusCheck(boolean locked) {
        // locked selects the loop to continue (true for the unlock check, false for the lock
        // check), and it is also passed to showResult on giving up, matching the first argument
        // used by unLock() and lock(). Each call either stops, on the stop flag or the limit with
        // checkCount reset, or posts exactly one delayed re-check.
        if (stopLoopUnLock) {
            checkCount = 0;
            return;
        }
        if (locked) {
            KLog.d("checkoutUnLock", "times = " + checkCount);
            // Trace: the first check runs with the count at 0; each posted run increments after
            // issuing its check, so after 20 re-checks the count is 20 and the next not-ready
            // reply ends with TYPE_ERROR_HINT, about 60 seconds after the first.
            if (checkCount >= MAX_CHECK_TIMES) {
                mView.showResult(locked, TYPE_ERROR_HINT);
                checkCount = 0;
            } else {
                // As in retryCheckRentalBikeInfo, this Handler binds to the main thread's Looper
                // because it is created inside main-thread callbacks.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkUnlockStatus();
                        checkCount++;
                    }
                }, 3000);
            }
        } else {
            KLog.d("checkoutLock", "times = " + checkCount);
            if (checkCount >= MAX_CHECK_TIMES) {
                mView.showResult(locked, TYPE_ERROR_HINT);
                checkCount = 0;
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkLockStatus();
                        checkCount++;
                    }
                }, 3000);
            }
        }

    }


    /**
     * 检查是否上锁成功 lock == true
     */
    private void checkLockStatus() {
        // Polls until the bike reports locked, then resets checkCount and calls showResult(false,
        // status).
        if (model == null) return;
        model.rentalBikeInfo(BaseParamManager.fillParams(null))
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(new AbstractCustomSubscriber() {
                 @Override
                 public void onNext(Object o) {
                     handleLockCheck((RespResult) o);
                 }

                 @Override
                 public void onError(Throwable e) {
                     // Unlike the unlock check, a thrown error here is retried and counts toward
                     // MAX_CHECK_TIMES, so request failures do not end the lock loop early.
                     scheduleStatusCheck(false);
                 }

                 @Override
                 public void onSubscribe(Disposable d) {
                     addSubscribe(d);
                 }

                 private void handleLockCheck(RespResult<RentalBikeInfo> result) {
                     // A null result or null data is treated like "not locked yet" and polled
                     // again.
                     if (result == null || result.getData() == null || !result.getData().isLocked()) {
                         scheduleStatusCheck(false);
                     } else {
                         checkCount = 0;
                         mView.showResult(false, result.getStatus());
                     }
                 }
             });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown. With the model null, a retry already posted to a Handler
        // reaches a check method that returns at once, which ends the loop, though the posted
        // runnable still increments checkCount.
        model = null;
    }
}
