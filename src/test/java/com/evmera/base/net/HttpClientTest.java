package com.evmera.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evmera.account.net.APIService;
import com.evmera.base.base.BaseParamManager;
import com.evmera.base.bean.AppBaseConfigInfo;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.net.crypto.SecureRsaKeyManager;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.net.exception.RespException;
import com.evmera.base.net.exception.TokenErrorException;
import com.evmera.customer.bean.SplashAdInfo;
import com.evmera.customer.mvp.presenter.SplashAdInfoPresenter;
import com.evmera.customer.mvp.view.ISplashAdInfoView;
import com.evmera.util.SPHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.State;

/**
 * DevApplication supplies the app's setup that these network calls need.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class HttpClientTest {

    /**
     * EventBus tags in arrival order. It is guarded by its own lock in onEvent because the events
     * may arrive from a thread other than the test's.
     */
    private final List<Integer> events = new ArrayList<>();

    /** Records what a subscriber of the app receives. */
    private static class Outcome<T> extends AbstractCustomSubscriber<T> {
        /**
         * Set by onNext. done() treats a non-null value as finished.
         */
        T result;
        Throwable error;

        /**
         * Left empty: the test never cancels.
         */
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(T t) {
            result = t;
        }

        @Override
        public void onError(Throwable e) {
            // Calls the app's own error handling first, which is where the login test's toast is
            // expected to come from.
            super.onError(e);
            error = e;
        }

        /**
         * True once either callback has fired. A null onNext value alone would leave this false.
         */
        boolean done() {
            return result != null || error != null;
        }
    }

    @Before
    public void setUp() throws Exception {
        DevEnvironment.use();
        // Registered for every test, so the token-error test can see what the client posts.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * May run off the test thread, hence the synchronized block.
     */
    @Subscribe
    public void onEvent(EventMessage<?> message) {
        synchronized (events) {
            events.add(message.getTag());
        }
    }

    @Test
    public void tokenTheServerIssuesReachesThePresentersViewAndTheApp() throws Exception {
        // A one-element array so the anonymous view can set a flag that the lambda below reads.
        boolean[] told = {false};
        // Every method is a no-op except the token callback and getCtx. The presenter only needs a
        // context from the view.
        ISplashAdInfoView view = new ISplashAdInfoView() {
            public void requestSplashAdInfoResult(SplashAdInfo adInfo) {}
            public void initDataAfterTokenCreatedView() { told[0] = true; }
            public void showLoading(String message) {}
            public void showLoading(int resId) {}
            public void hideLoading() {}
            public void showToast(String message) {}
            public void showToast(int resId) {}
            public Context getCtx() { return RuntimeEnvironment.getApplication(); }
        };

        new SplashAdInfoPresenter(view).initDataAfterTokenCreated();
        DevEnvironment.await(() -> told[0]);

        // The issued token must be the same in the preferences under sp_token, in the server's
        // sessions and in AppBaseConfigManager.
        String token = SPHelper.get("sp_token", "");
        assertTrue(State.SESSIONS.containsKey(token));
        assertEquals(token, AppBaseConfigManager.getInstance().getToken());
    }

    @Test
    public void unknownTokenBecomesTokenErrorThatAsksForANewTokenAndLogOut() throws Exception {
        // A token the server never issued, so the server rejects it as unknown.
        AppBaseConfigManager.getInstance().saveToken("a-token-the-server-never-gave");
        Outcome<Object> outcome = new Outcome<>();

        // The same threading the app uses: request on io, result on main.
        HttpClient.getAPIService(APIService.class).tokenUpdate(BaseParamManager.fillParams(new HashMap<>()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(outcome);
        DevEnvironment.await(outcome::done);

        assertTrue(outcome.error instanceof TokenErrorException);
        // Exactly these two tags, 1004 then 1001, in that order and nothing else.
        assertEquals(List.of(1004, 1001), events);
    }

    @Test
    public void callThatNeedsALoginShowsTheServersMessage() throws Exception {
        // Clears the login session, so a call that needs a login is refused.
        DevEnvironment.session(null);
        Outcome<Object> outcome = new Outcome<>();

        HttpClient.getAPIService(APIService.class).getOSSToken(BaseParamManager.fillParams(new HashMap<>()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(outcome);
        DevEnvironment.await(outcome::done);

        // The error is a RespException carrying kUnLogin's code, and the toast shows kUnLogin's
        // description.
        assertEquals(ErrorCode.kUnLogin.getCode(), ((RespException) outcome.error).getErrCode());
        assertEquals(ErrorCode.kUnLogin.getDesc(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keyTheServerNoLongerHasIsRefusedThenReplaced() throws Exception {
        // A fresh 2048-bit RSA key gives the client a well-formed public key that the server does
        // not hold.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        // Empties the in-memory key cache so the values saved below are the ones read.
        SecureRsaKeyManager.INSTANCE.clear();
        SPHelper.save("secure_rsa_key_id", "a-key-of-an-earlier-server");
        SPHelper.save("secure_rsa_public_key", Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded()));
        // The expiry is one hour ahead (3,600,000 ms), so the client treats the stale key as still
        // valid and uses it.
        SPHelper.saveLong("secure_rsa_expire_time", System.currentTimeMillis() + 3600_000L);
        Outcome<RespResult<AppBaseConfigInfo>> refused = new Outcome<>();
        Outcome<RespResult<AppBaseConfigInfo>> again = new Outcome<>();

        // The two fetches run one after the other; the second starts only once the first has
        // finished.
        AppBaseConfigManager.getInstance().fetchConfigBase(refused);
        DevEnvironment.await(refused::done);
        AppBaseConfigManager.getInstance().fetchConfigBase(again);
        DevEnvironment.await(again::done);

        // The first fetch is refused with kSecurityInvalid. The second succeeds, showing that the
        // refusal led to the key being replaced.
        assertEquals(ErrorCode.kSecurityInvalid.getCode(), ((RespException) refused.error).getErrCode());
        assertEquals("400-000-0000", again.result.getData().getBaseInfo().getContactTel());
    }
}
