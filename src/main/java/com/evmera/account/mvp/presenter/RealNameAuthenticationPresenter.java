/*
 * Runs the real-name verification flow in four steps: a plain name-and-ID check, a pre-check
 * before face recognition, reporting a face-recognition success to the server with retries, and a
 * user-info refresh. The first three requests carry name, identity number and the user's city id,
 * wrapped by ParamManager.token. Each runs on the io scheduler and reports to the view on the main
 * thread, with disposables registered through addSubscribe. faceIdVerifySuccess resets retryCount
 * and starts submitFaceIdVerify, which re-calls itself two seconds after each error until
 * MAX_RETRY_COUNT attempts are used. onDestroy nulls the model, which makes the request methods
 * stop early.
 */
package com.evmera.account.mvp.presenter;

import com.evmera.account.R;
import com.evmera.account.bean.PreFaceIDVerifyInfo;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.mvp.model.IRealNameAuthenticationModel;
import com.evmera.account.mvp.model.impl.RealNameAuthenticationModel;
import com.evmera.account.mvp.view.IRealNameAuthenticationView;
import com.evmera.account.net.ParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.net.exception.RespException;
import com.evmera.util.StringHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class RealNameAuthenticationPresenter extends BasePresenter<IRealNameAuthenticationView> {
    /**
     * Upper bound on submitFaceIdVerify requests sent for one faceIdVerifySuccess call.
     */
    public final static int MAX_RETRY_COUNT = 3;
    /**
     * Attempts made in the current face-result submission; incremented before each request and
     * reset to 0 by faceIdVerifySuccess.
     */
    public int retryCount = 0;
    public IRealNameAuthenticationModel model = null;

    public RealNameAuthenticationPresenter(IRealNameAuthenticationView mView) {
        super(mView);
        model = new RealNameAuthenticationModel();
    }

    public void authentication(String userName, String identity) {
        if (model == null) {
            return;
        }
        Map<String, String> params = new HashMap<>(10);
        params.put("name", userName);
        params.put("identity_no", identity);
        String cityId = CityAttributeManager.getInstance().getUserCityId();
        params.put("cityId", cityId);
        // isShowErrorToast returns false for this request; failures reach the user through
        // authFailed in onError instead.
        model.realNameAuthentication(ParamManager.token(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>() {

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<Object> objectRespResult) {
                        mView.authSuccess();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.hideLoading();
                        // Only RespException errors go to authFailed, and those carrying the
                        // banned-account code are excluded. Any other throwable just hides
                        // loading.
                        if (t instanceof RespException) {
                            RespException exception = (RespException) t;
                            if (exception.getErrCode() != ErrorCode.kAccountHasBeenBaned.getCode()) {
                                mView.authFailed(exception);
                            }
                        }
                    }

                    @Override
                    public boolean isShowErrorToast(Throwable e) {
                        return false;
                    }
                });
    }

    public void faceIdVerifySuccess(String uname, String idNum) {
        // 认证成功后需要通知后台校验，最多提交3次
        retryCount = 0;
        submitFaceIdVerify(uname, idNum);
    }


    /**
     * With MAX_RETRY_COUNT at 3, the first three calls raise retryCount to 1, 2 and 3 and send the
     * request. If the third request fails, the timer calls again, sees retryCount 3, and gives the
     * view authFailed with the network error code. The same failure is reported if the model has
     * been cleared, as long as a view remains.
     */
    public final void submitFaceIdVerify(String uname, String idNum) {
        if (model == null || retryCount >= MAX_RETRY_COUNT) {
            if (mView != null) {
                mView.authFailed(new RespException(ErrorCode.KNetError.getCode(), "上传人脸识别结果失败，请稍后重试"));
            }
            return;
        }

        // Counted before the request is sent, so a request still in flight already uses one of the
        // attempts.
        retryCount++;
        Map<String, String> params = new HashMap<>(10);
        params.put("name", uname);
        params.put("identity_no", idNum);
        String cityId = CityAttributeManager.getInstance().getUserCityId();
        params.put("cityId", cityId);
        model.faceIdVerifySuccess(ParamManager.token(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>() {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Loading is hidden only here on completion; onError does not call
                        // hideLoading.
                        mView.hideLoading();
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<Object> objectRespResult) {
                        mView.authSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // 失败则2s后重试，总共最多提交3次
                        Disposable disposable = Observable.timer(2, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> submitFaceIdVerify(uname, idNum));
                        addSubscribe(disposable);
                    }

                    @Override
                    public boolean isShowErrorToast(Throwable e) {
                        return false;
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model = null;
    }


    public void preFaceIDVerify(String name, String ID) {
        if (model == null) {
            return;
        }
        Map<String, String> params = new HashMap<>(10);
        params.put("name", name);
        params.put("identity_no", ID);
        String cityId = CityAttributeManager.getInstance().getUserCityId();
        params.put("cityId", cityId);
        // The subscriber is given the view and a please-wait string for this pre-check.
        model.preFaceIdVerify(ParamManager.token(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<PreFaceIDVerifyInfo>>(mView, R.string.map_pre_face_id_verify_please_wait) {

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<PreFaceIDVerifyInfo> respResult) {
                        // Stops when the view is gone by the time the reply arrives.
                        if (mView == null) {
                            return;
                        }
                        PreFaceIDVerifyInfo data = respResult.getData();
                        // A missing data object or result shows a retry toast and ends here, with
                        // no other view callback.
                        if (data == null || data.getResult() == null) {
                            mView.showToast(R.string.map_pre_face_id_verify_failed_please_retry);
                            return;
                        }

                        String result = data.getResult();

                        // Result "1" goes to preFaceIDVerifySuccess, "3" goes to
                        // preFaceIDVerifyHasExisted with the phone from the response, and any
                        // other value becomes authFailed.
                        if ("1".equals(result)) {
                            // 人脸识别通过
                            mView.preFaceIDVerifySuccess();
                        } else if ("3".equals(result)) {
                            mView.preFaceIDVerifyHasExisted(data.getPhone());
                        } else {
                            // 其余情况优先提示接口返回的msg
                            String msg = data.getMsg() == null
                                    ? StringHelper.ls(R.string.map_pre_face_id_verify_failed_please_retry)
                                    : data.getMsg();
                            mView.authFailed(new RespException(ErrorCode.KNetError.getCode(), msg));
                        }
                    }
                });
    }

    /**
     * The model is not used by this request, but its null check still stops the refresh after
     * onDestroy. Both onNext and onError call actionStart, so the view moves on whether or not the
     * refresh succeeds.
     */
    public void refreshUserInfo() {
        if (model == null) {
            return;
        }
        UserAccount.getInstance().refreshUserInfo(new AbstractCustomSubscriber<RespResult<UserInfo>>() {

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (mView != null) {
                    mView.actionStart();
                }
            }

            @Override
            public void onSubscribe(@NotNull Disposable disposable) {
                addSubscribe(disposable);
            }

            @Override
            public void onNext(@NotNull RespResult<UserInfo> userInfoRespResult) {
                super.onNext(userInfoRespResult);

                if (mView != null) {
                    mView.actionStart();
                }
            }
        });
    }
}
