/*
 * Runs one face verification through the Tencent Cloud face SDK and reports the outcome to a
 * caller-supplied delegate. verify checks the name and ID number, then fetches session parameters
 * from the server. On success, initFaceSdk logs into the SDK; a successful login leads to
 * startFaceVerifySdk, and the SDK's result arrives in handleVerifyResult. The delegate field is
 * the shared state: each path that ends with a callback copies it, sets the field to null and only
 * then calls back. Because the manager is one shared instance, a new verify call before the
 * previous one ends replaces the pending delegate.
 */
package com.evmera.account.unitly.FaceIDVerify;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.welbetia.library.KLog;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.net.APIService;
import com.evmera.account.net.ParamManager;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.controller.QeekLogManager;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class FaceVerifyManager {

    /**
     * Created once at class load; getInstance returns this same object every time.
     */
    private static final FaceVerifyManager INSTANCE = new FaceVerifyManager();

    public static FaceVerifyManager getInstance() {
        return INSTANCE;
    }

    public interface FaceVerifyManagerDelegate {
        void verifyCallBack(boolean success, String message);
    }

    /**
     * Callback for the run in progress; null means no run is waiting for a result.
     */
    private FaceVerifyManagerDelegate delegate;
    public static final String COLOR_MODE = "white";

    public void verify(String userName, String idNum, final BaseActivity activity, int orderType, FaceVerifyManagerDelegate delegate) {
        // Stored before validation, so the failure branch clears the field again and calls the
        // local parameter directly.
        this.delegate = delegate;
        if (userName == null || userName.isEmpty() || idNum == null || idNum.isEmpty()) {
            this.delegate = null;
            if (delegate != null) {
                delegate.verifyCallBack(false, "请输入正确的身份证号和姓名");
            }
            return;
        }
        if (activity != null && !activity.isFinishing()) {
            activity.showLoading("获取人脸认证数据");
        }

        // Request body: gateway_uid only when a user is logged in, plus idCard, name and type, so
        // it holds three or four entries.
        Map<String, String> map = new HashMap<>(3);
        if (UserAccount.getInstance().getUserInfo() != null) {
            map.put("gateway_uid", String.valueOf(UserAccount.getInstance().getUserInfo().getUid()));
        }
        map.put("idCard", idNum);
        map.put("name", userName);
        map.put("type", String.valueOf(orderType));


        // The request runs on the io scheduler and its callbacks run on the main thread, where the
        // loading-dialog calls are made.
        HttpClient.getAPIService(APIService.class)
                .fetchFaceIDInfo(ParamManager.token(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<FaceIDVerifyInfo>>() {
                    @Override
                    public void onComplete() {
                        // The spinner is hidden both here and in onNext, so it is gone whichever
                        // callback comes last.
                        if (activity != null && !activity.isFinishing()) {
                            activity.hideLoading();
                        }
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        if (activity != null && !activity.isFinishing()) {
                            activity.addSubscribe(d);
                        }
                    }

                    @Override
                    public void onNext(@NotNull RespResult<FaceIDVerifyInfo> result) {
                        if (activity != null && !activity.isFinishing()) {
                            activity.hideLoading();
                        }
                        // Success needs the status to equal ErrorCode.kSuccess and non-null data.
                        // Otherwise the server message, or a fixed fallback text when it is null,
                        // goes to the delegate.
                        if (ErrorCode.kSuccess.getCode() == result.getStatus() && result.getData() != null) {
                            initFaceSdk(activity, result.getData());
                        } else {
                            String message;
                            if (result.getMsg() != null) {
                                message = result.getMsg();
                            } else {
                                message = "获取人脸认证数据失败";
                            }
                            // Copy, then clear, so no later path can report this run a second time
                            // through the same delegate.
                            FaceVerifyManagerDelegate callback = FaceVerifyManager.this.delegate;
                            FaceVerifyManager.this.delegate = null;
                            if (callback != null) {
                                callback.verifyCallBack(false, message);
                            }
                            QeekLogManager.INSTANCE.addLog(ParamManager.log("fetchFaceIDInfo 报错 faceIDVerifyInfo 为空 ", map));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (activity != null && !activity.isFinishing()) {
                            activity.hideLoading();
                        }
                        String message;
                        if (e.getMessage() != null) {
                            message = e.getMessage();
                        } else {
                            message = "获取人脸认证数据失败";
                        }
                        // onError follows the same copy-and-clear order, passing the throwable's
                        // message or the same fallback text.
                        FaceVerifyManagerDelegate callback = FaceVerifyManager.this.delegate;
                        FaceVerifyManager.this.delegate = null;
                        if (callback != null) {
                            callback.verifyCallBack(false, message);
                        }
                        QeekLogManager.INSTANCE.addLog(ParamManager.log("fetchFaceIDInfo 报错 " + message));
                    }

                });
    }

    /**
     * 初始化刷脸sdk
     */
    private void initFaceSdk(final BaseActivity activity, FaceIDVerifyInfo info) {
        // Without an activity or a pending delegate nothing starts and no callback is made, so the
        // caller hears nothing in that case.
        if (activity == null || delegate == null) {
            return;
        }
        if (!activity.isFinishing()) {
            // This spinner stays up until login fails in handleLoginError or succeeds in
            // startFaceVerifySdk; both of them hide it.
            activity.showLoading("登录人脸识别中...");
        }

        // The SDK input combines the server fields with a fixed "1.0.0" argument and the GRADE
        // verify mode.
        Bundle bundle = buildVerifyBundle(new WbCloudFaceVerifySdk.InputData(info.getFaceId(), info.getOrderNo(), info.getAppId(), "1.0.0", info.getNonce(), info.getUserId(), info.getSign(),
                FaceVerifyStatus.Mode.GRADE, info.getLicense()));
        WbCloudFaceVerifySdk.getInstance().initSdk(activity, bundle, new WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() {
                KLog.i("onLoginSuccess");
                startFaceVerifySdk(activity);
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                KLog.e("onLoginFailed!");
                handleLoginError(activity, error);
            }
        });

    }

    @NonNull
    private Bundle buildVerifyBundle(WbCloudFaceVerifySdk.InputData data) {
        Bundle bundle = new Bundle();

        // The InputData goes under the "inputData" key, and this same bundle is what initFaceSdk
        // passes to initSdk.
        bundle.putSerializable("inputData", data);

        // 设置刷脸界面主题色
        bundle.putString("colorMode", COLOR_MODE);
        // 设置允许上传视频
        bundle.putBoolean("videoUpload", true);
        // 设置使用活体检测时的语音提示
        bundle.putBoolean("playVoice", true);
        // 比对类型：身份证
        bundle.putString("compareType",
                "idCard"
        );
        return bundle;
    }

    private void handleVerifyResult(WbFaceVerifyResult result) {
        // Copy and clear before calling back, matching the other paths that end a run.
        FaceVerifyManagerDelegate delegate = this.delegate;
        this.delegate = null;

        /**
         * 调用结束
         */
        if (result != null) {
            if (result.isSuccess()) {
                KLog.d("刷脸成功! Sign=" + result.getSign()
                        + "; liveRate=" + result.getLiveRate()
                        + "; similarity=" + result.getSimilarity() + "userImageString=" + result.getUserImageString());

                delegate.verifyCallBack(true, "");
            } else {
                WbFaceError error = result.getError();
                if (error != null) {
                    KLog.d("刷脸失败！domain=" + error.getDomain()
                            + " ;code= " + error.getCode()
                            + " ;desc=" + error.getDesc()
                            + ";reason=" + error.getReason());

                    // Only comparison-server errors add the live rate and similarity to the log;
                    // every failure reports the same "刷脸失败!" text to the delegate.
                    if (error.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                        KLog.d("对比失败，liveRate=" + result.getLiveRate() + "; similarity=" + result.getSimilarity());
                    }
                } else {
                    KLog.e("sdk返回error为空！");
                }

                delegate.verifyCallBack(false, "刷脸失败!");
            }

        } else {
            KLog.e("sdk返回结果为空！");
            delegate.verifyCallBack(false, "刷脸失败!");
        }

        // The SDK is released after each result, whether success, failure or null.
        WbCloudFaceVerifySdk.getInstance().release();

    }


    private void handleLoginError(BaseActivity activity, WbFaceError error) {
        FaceVerifyManagerDelegate delegate = this.delegate;
        this.delegate = null;
        if (!activity.isFinishing()) {
            activity.hideLoading();
        }
        if (error != null) {
            KLog.d("登录失败！domain=" + error.getDomain()
                    + " ;code= " + error.getCode()
                    + " ;desc=" + error.getDesc()
                    + ";reason=" + error.getReason());

            // A parameter-domain error gets its own message. Any other domain gets the generic
            // SDK-login failure text, and a null error gets the generic face failure text.
            if (error.getDomain().equals("WBFaceErrorDomainParams")) {
                delegate.verifyCallBack(false, "刷脸失败,传入参数有误！");
            } else {
                delegate.verifyCallBack(false, "登录刷脸sdk失败！");
            }
        } else {
            KLog.e("sdk返回error为空！");
            delegate.verifyCallBack(false, "刷脸失败!");
        }
        // Released here as well, since no verification runs after a failed login.
        WbCloudFaceVerifySdk.getInstance().release();
    }


    private void startFaceVerifySdk(BaseActivity activity) {
        KLog.i("onLoginSuccess");

        if (!activity.isFinishing()) {
            activity.hideLoading();
        }
        // The SDK result is routed back through handleVerifyResult, which calls the delegate and
        // releases the SDK.
        WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity, result -> handleVerifyResult(result));

    }

}
