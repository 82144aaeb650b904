package standin.server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evmera.base.constant.API;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.controller.UrlSelectorManager;
import com.evmera.util.SPHelper;

import com.evmera.base.net.HttpClient;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Points the app at the server stand-in through its own dev environment, and waits for calls.
 */
public final class DevEnvironment {

    /** Starts the server stand-in; the app takes environment 1 (dev) as AppDelegate.initConfig does. */
    public static void use() throws Exception {
        StandInServer.start();
        settle();
        SPHelper.saveInt("sp_url_type", UrlSelectorManager.URL_TYPE_DEV);
        int index = SPHelper.getInt("sp_url_type", 3);
        API.SERVER_URL = UrlSelectorManager.getServiceUrl(index);
        API.SCANNER_URL = UrlSelectorManager.getScannerUrl(index);
        API.H5_PREFIX_URL = UrlSelectorManager.getH5Url(index);
    }

    /**
     * Lets the calls that earlier tests' screens left running answer first, so that an answer to an
     * old session (a token the server no longer knows logs the app out) lands before this test's.
     */
    private static void settle() throws Exception {
        Field client = HttpClient.class.getDeclaredField("OK_HTTP_CLIENT");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        for (int i = 0; i < 2; i++) {
            await(() -> calls.runningCallsCount() == 0);
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new session of the server, logged in as phone unless it is null, whose token the app holds. */
    public static State.Session session(String phone) {
        State.Session session = State.newSession();
        session.user = phone == null ? null : State.user(phone);
        AppBaseConfigManager.getInstance().saveToken(session.token);
        return session;
    }

    /** Runs the main looper until done holds: calls run on Rx's io threads and answer on it. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer in 15 s");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
