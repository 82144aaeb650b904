/*
 * Holds the signed-in session for the whole process as one shared instance: the access token, the
 * user profile, the login flag, and the trip, location and helmet-image values that other screens
 * read and write. Network calls go through the user model on the io scheduler and deliver on the
 * main thread. There, each wrapper subscriber forwards events to an optional caller callback and
 * updates this object's fields. init should run first: it restores the stored token and profile,
 * then either creates a token or runs a once-per-version token update. Token, profile and helmet
 * image are also kept in shared preferences so a later process can restore them.
 */
package com.evmera.account.controller;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.welbetia.library.KLog;
import com.evmera.account.bean.ForceEndParams;
import com.evmera.account.bean.TokenInfo;
import com.evmera.account.bean.TripEndBean;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.mvp.model.IUserModel;
import com.evmera.account.mvp.model.impl.UserModel;
import com.evmera.account.net.ParamManager;
import com.evmera.account.udesk.CustomerManager;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.common.cookie.WebCookieManager;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.AppConfig;
import com.evmera.util.CtxHelper;
import com.evmera.util.SPHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class UserAccount {

    /**
     * Upper bound for retryCount. With retryCount starting at 1, a failing token creation is tried
     * 5 times in total (the first call plus 4 delayed retries) before the error reaches the
     * callback.
     */
    public static final int MAX_RETRY_COUNT = 5;
    public static final String USER_INFO_KEY = "sp_user_info";

    /**
     * True once a profile is restored in init or a login request succeeds, and cleared by logout.
     * It gates getUserInfo's reload from preferences and setCurrentLatLng.
     */
    public boolean login = false;

    public boolean hasSelectedTemporaryStop;

    public UserInfo userInfo;

    public String token;

    public ForceEndParams forceEndParams;

    public TripEndBean tripEndBean;

    public String address = "";

    public LatLng currentLatLng;

    /**
     * Set while a token-creation request is in flight, so a second refreshToken call returns at
     * once; that second caller receives no events at all.
     */
    public boolean refreshing;

    /**
     * Until the own-bike map first closes in this process, it takes the lock state from the server.
     */
    public boolean firstLaunchExclusive = true;

    /**
     * Number of the current token-creation attempt, starting at 1. It is raised after each delayed
     * retry and reset to 1 on success or when retries run out.
     */
    public int retryCount = 1;

    public String helmetOpenLockImg;

    /**
     * Source of every network Observable used here, shared by all calls on the single instance.
     */
    public final IUserModel userModel = new UserModel();

    public UserAccount() {
    }

    /**
     * Returns the process-wide instance held by InstanceHolder.
     */
    public static UserAccount getInstance() {
        return InstanceHolder.get();
    }

    public final void refreshTokenDelayed(@Nullable AbstractCustomSubscriber<RespResult<TokenInfo>> callback) {
        // Waits one second, then starts another token creation and counts it. The caller's
        // callback also receives the timer's Disposable, so it may see onSubscribe once per wait
        // and once per attempt.
        Observable.timer(1000L, TimeUnit.MILLISECONDS)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new AbstractCustomSubscriber<Long>() {
                      @Override
                      public void onNext(@NotNull Long aLong) {
                          refreshToken(callback);
                          // The increment runs after refreshToken has only subscribed, and results
                          // arrive later on the main thread, so the new attempt's onError already
                          // sees the raised count.
                          retryCount++;
                      }

                      @Override
                      public void onSubscribe(@NotNull Disposable d) {
                          if (callback != null) {
                              callback.onSubscribe(d);
                          }
                      }
                  });
    }

    /**
     * Runs the token update request at most once per app version. Success stores a flag keyed by
     * the version name, and later calls skip the request and only signal onComplete. The response
     * goes to the callback's onNext, but this method does not store the returned token and does
     * not forward onComplete after a request.
     */
    public final void updateTokenIfNeeded(@Nullable AbstractCustomSubscriber<RespResult<TokenInfo>> callback) {
        boolean b = SPHelper.getBoolean(
                "SP_TOKEN_UPDATE_VERSION" + AppConfig.getInstance().versionName,
                false
        );
        if (b) {
            if (callback != null) {
                callback.onComplete();
            }
        } else {
            HashMap<String, String> param = new HashMap<>(8);
            userModel.tokenUpdate(ParamManager.token(param))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractCustomSubscriber<RespResult<TokenInfo>>() {
                        @Override
                        public void onError(Throwable e) {
                            // Base-class error handling runs first, then the caller sees the same
                            // error; the version flag stays unset, so the next call tries the
                            // request again.
                            super.onError(e);
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }

                        @Override
                        public void onSubscribe(@NotNull Disposable d) {
                            if (callback != null) {
                                callback.onSubscribe(d);
                            }
                        }

                        @Override
                        public void onNext(@NotNull RespResult<TokenInfo> tokenInfoRespResult) {
                            SPHelper.saveBoolean("SP_TOKEN_UPDATE_VERSION" + AppConfig.getInstance().versionName, true);
                            if (callback != null) {
                                callback.onNext(tokenInfoRespResult);
                            }
                        }
                    });
        }
    }

    public String getAddress() {
        return address;
    }

    public LatLng getCurrentLatLng() {
        return currentLatLng;
    }

    public ForceEndParams getForceEndParams() {
        return forceEndParams;
    }

    public String getHelmetOpenLockImg() {
        // Loads the value from preferences on first use and caches it. If nothing is stored, the
        // field stays null and preferences are read again on every call.
        return helmetOpenLockImg != null ? helmetOpenLockImg : (helmetOpenLockImg = SPHelper.get("SP_TEMPORARY_STOP_UNLOCK_HELMET_GIF", null));
    }

    public TripEndBean getTripEndBean() {
        return tripEndBean;
    }

    public UserInfo getUserInfo() {
        // The stored profile is reloaded only when logged in and the field is empty. For example,
        // after logout the flag is false, so this returns null without reading preferences.
        if (login && userInfo == null) {
            userInfo = (UserInfo) SPHelper.getObject(USER_INFO_KEY);
        }
        return userInfo;
    }

    /**
     * Restores session state at start-up. With no stored token it creates one through
     * refreshToken; with a token it hands it to the base config manager and runs the
     * once-per-version update instead. The profile restore below does not wait for either request.
     */
    public void init(AbstractCustomSubscriber<RespResult<TokenInfo>> callback) {
        //本地存储的token
        token = SPHelper.get("sp_token", "");
        if (TextUtils.isEmpty(token)) {
            KLog.d("user_init", "user_init token refresh");
            refreshToken(callback);
        } else {
            AppBaseConfigManager.getInstance().setToken(token);
            updateTokenIfNeeded(callback);
        }

        //本地存储的用户信息
        Object userInfo = SPHelper.getObject(USER_INFO_KEY);
        if (userInfo instanceof UserInfo) {
            this.userInfo = (UserInfo) userInfo;
        }

        if (this.userInfo != null) {
            // Login state comes from the stored profile alone, not from the token; with no stored
            // profile the flag keeps its current value.
            login = true;
        }
    }

    public boolean isHasSelectedTemporaryStop() {
        return hasSelectedTemporaryStop;
    }

    public boolean isFirstLaunchExclusive() {
        return firstLaunchExclusive;
    }

    public void setFirstLaunchExclusive(boolean firstLaunchExclusive) {
        this.firstLaunchExclusive = firstLaunchExclusive;
    }

    public boolean isLogin() {
        return login;
    }

    /**
     * Sends phone and code, and on success sets the login flag and chains a profile fetch with the
     * same callback. The callback's onNext therefore carries the profile response, never the login
     * response. It also gets this request's onSubscribe, onComplete and onError, so it sees events
     * from two requests.
     */
    public void login(String phone, String verCode, AbstractCustomSubscriber<RespResult<UserInfo>> callback) {
        userModel.userLogin(ParamManager.loginParam(phone, verCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<UserInfo>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        if (callback != null) {
                            callback.onSubscribe(d);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onNext(@NotNull RespResult<UserInfo> userInfoRespResult) {
                        // The flag is set before the profile arrives, so getUserInfo called in
                        // between falls back to reading preferences.
                        login = true;
                        refreshUserInfo(callback);
                    }
                });
    }

    /**
     * Asks the server to end the session. Local state is cleared only on success, so a failed
     * request leaves the login flag and stored profile in place.
     */
    public void loginOutRequest(AbstractCustomSubscriber<RespResult<Object>> callback) {
        userModel.loginOut(ParamManager.onlyTokenParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        if (callback != null) {
                            callback.onSubscribe(d);
                        }
                    }

                    @Override
                    public void onNext(@NotNull RespResult<Object> objectRespResult) {
                        if (callback != null) {
                            callback.onNext(objectRespResult);
                        }
                        // Local cleanup and the broadcast come after the callback's onNext, so the
                        // callback still sees the logged-in state while it runs.
                        logout();
                        EventMessage message = new EventMessage<>();
                        // The message carries no payload, so receivers can tell it apart only by
                        // this tag.
                        message.setTag(1001);
                        EventBus.getDefault().post(message);
                    }
                });
    }

    /**
     * Clears the web cookies, the login flag, and both the in-memory and stored profile. The token
     * field and its saved copies are left as they are.
     */
    public void logout() {
        //删除webview的cookie
        WebCookieManager.getInstance().removeCookies(CtxHelper.getApp());
        login = false;
        SPHelper.removeObject(USER_INFO_KEY);
        userInfo = null;
    }

    /**
     * Creates a new token; on success it stores it through setToken and resets the retry state. On
     * failure it schedules a delayed retry while retryCount is below MAX_RETRY_COUNT, and only the
     * final failure reaches the callback's onError.
     */
    public void refreshToken(@Nullable AbstractCustomSubscriber<RespResult<TokenInfo>> callback) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        HashMap<String, String> param = new HashMap<>(8);
        userModel.tokenCreate(ParamManager.token(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<TokenInfo>>() {
                    @Override
                    public void onError(Throwable e) {
                        // retry after a delay until the retry limit is reached
                        if (retryCount < MAX_RETRY_COUNT) {
                            refreshTokenDelayed(callback);
                        } else {
                            // Resetting before reporting lets a later refreshToken call start a
                            // fresh series of five attempts.
                            retryCount = 1;
                            super.onError(e);
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }
                        // Cleared after the retry is scheduled. The delayed call starts one second
                        // later, when this flag is already false, so the guard at the top does not
                        // block it.
                        refreshing = false;
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        if (callback != null) {
                            callback.onSubscribe(d);
                        }
                    }

                    @Override
                    public void onNext(@NotNull RespResult<TokenInfo> tokenInfoRespResult) {
                        //保存token
                        if (tokenInfoRespResult.getData() != null) {
                            // A response without data leaves the old token in place, but it still
                            // reaches the callback and ends the refresh.
                            setToken(tokenInfoRespResult.getData().getToken());
                        }

                        if (callback != null) {
                            callback.onNext(tokenInfoRespResult);
                        }

                        retryCount = 1;
                        refreshing = false;
                    }
                });
    }

    /**
     * Fetches the profile with the current token; on success it replaces and persists it through
     * setUserInfo before the callback's onNext. A response with null data clears the stored
     * profile, while a failed request leaves the current profile unchanged.
     */
    public void refreshUserInfo(@Nullable AbstractCustomSubscriber<RespResult<UserInfo>> callback) {
        userModel.userInfo(ParamManager.onlyTokenParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<UserInfo>>() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        if (callback != null) {
                            callback.onSubscribe(d);
                        }
                    }

                    @Override
                    public void onNext(@NotNull RespResult<UserInfo> userInfoRespResult) {
                        //保存用户信息
                        setUserInfo(userInfoRespResult.getData());

                        if (callback != null) {
                            callback.onNext(userInfoRespResult);
                        }
                    }
                });
    }

    /**
     * Requests an SMS code for the phone. The result only passes through to the callback and
     * changes no state here.
     */
    public void sendSmsCode(String phone, AbstractCustomSubscriber<RespResult<Object>> callback) {
        userModel.sendCode(ParamManager.getSmsCodeParam(phone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        if (callback != null) {
                            callback.onSubscribe(d);
                        }
                    }

                    @Override
                    public void onNext(@NotNull RespResult<Object> objectRespResult) {
                        if (callback != null) {
                            callback.onNext(objectRespResult);
                        }
                    }
                });
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCurrentLatLng(LatLng currentLatLng) {
        // Positions reported while logged out are dropped, and the last stored value stays in
        // place.
        if (login) {
            this.currentLatLng = currentLatLng;
        }
    }

    public void setForceEndParams(ForceEndParams forceEndParams) {
        this.forceEndParams = forceEndParams;
    }

    public void setHasSelectedTemporaryStop(boolean hasSelectedTemporaryStop) {
        this.hasSelectedTemporaryStop = hasSelectedTemporaryStop;
    }

    /**
     * Caches the value and writes it to the same preference key that getHelmetOpenLockImg reads.
     */
    public void setHelmetOpenLockImg(String helmetOpenLockImg) {
        this.helmetOpenLockImg = helmetOpenLockImg;
        SPHelper.save("SP_TEMPORARY_STOP_UNLOCK_HELMET_GIF", helmetOpenLockImg);
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    /**
     * Keeps the token in three places, this field, the base config manager's saved copy and
     * CustomerManager's SDK token, so they change together.
     */
    public void setToken(String token) {
        this.token = token;
        AppBaseConfigManager.getInstance().saveToken(token);
        CustomerManager.getInstance().setSdkToken(token);
    }

    public void setTripEndBean(TripEndBean tripEndBean) {
        this.tripEndBean = tripEndBean;
    }

    /**
     * Mirrors the profile to CustomerManager and to preferences; a null profile removes the stored
     * copy instead of saving null. The login flag is not changed here.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        CustomerManager.getInstance().setUserInfo(userInfo);
        if (userInfo == null) {
            SPHelper.removeObject(USER_INFO_KEY);
        } else {
            SPHelper.saveObject(USER_INFO_KEY, userInfo);
        }
    }

    /**
     * The JVM creates INSTANCE once, when this holder class is first initialized, normally through
     * getInstance.
     */
    public static class InstanceHolder {
        public static final UserAccount INSTANCE = new UserAccount();

        public static UserAccount get() {
            return INSTANCE;
        }
    }
}
