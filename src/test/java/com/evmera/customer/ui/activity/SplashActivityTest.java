/*
 * Drives SplashActivity under Robolectric by calling its ad callbacks directly and checking the
 * fields, views and started screens that result. Each test builds a new activity with splash(),
 * feeds it SplashAdInfo objects made by ad(), and reads pauseTime, adLink, jumpButton or the next
 * started intent. The stored-ad test shares state with the presenter through SPHelper under the
 * key "SP_SPLASH_AD_INFO", so what it saves there decides which ad wins. The agreement test idles
 * the main looper first, so the agreement fragment's view exists before its text is read.
 */
package com.evmera.customer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.evmera.account.ui.activity.WebViewActivity;
import com.evmera.base.net.H5Url;
import com.evmera.customer.R;
import com.evmera.customer.bean.SplashAdInfo;
import com.evmera.map.ui.activity.MainActivity;
import com.evmera.util.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * jumpSeconds is in seconds: the first test shows 5 becoming a pauseTime of 5000 ms when the
     * ad has no link.
     */
    private static SplashAdInfo ad(String url, String link, long jumpSeconds) {
        SplashAdInfo info = new SplashAdInfo();
        info.setFileUrl(url);
        info.setLink(link);
        info.setPauseTime(jumpSeconds);
        return info;
    }

    /** A first run: it waits on the launch agreement and asks the server nothing. */
    private static SplashActivity splash() {
        // setup() runs create, start and resume, so the views and presenter that the tests touch
        // already exist.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void jumpWaitsTheServersTimeOnlyForAnAdWithoutLink() {
        SplashActivity splash = splash();

        // An ad with a link gets 2000 ms, whatever the server's 5 seconds says.
        splash.requestSplashAdInfoResult(ad("http://oss.cycledev.example/a.png", "https://m.cycledev.example/spring", 5));
        assertEquals(2000L, splash.pauseTime);

        // An empty link counts as no link, so the server's 5 seconds is used: 5 × 1000 = 5000 ms.
        splash.requestSplashAdInfoResult(ad("http://oss.cycledev.example/a.png", "", 5));
        assertEquals(5000L, splash.pauseTime);
    }

    @Test
    public void noAdHidesTheSkipButtonAndOpensTheMapAtOnce() {
        SplashActivity splash = splash();

        splash.requestSplashAdInfoResult(null);

        assertEquals(View.GONE, splash.jumpButton.getVisibility());
        // No looper idling comes before this read, so the start is recorded within the callback
        // itself.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedAdIsKeptForTheSameFileAndWhenTheServerFailsButDroppedWhenItHasNone() {
        SplashActivity splash = splash();
        SplashAdInfo cached = ad("http://oss.cycledev.example/a.png", "cached", 3);
        // The local file path marks the saved ad as already downloaded.
        cached.setLocCachFilePath("/downloads/a.png");
        SPHelper.saveObject("SP_SPLASH_AD_INFO", cached);

        // Same file URL as the saved ad, so the saved entry is kept and its link "cached" shows.
        splash.presenter.requestSplashAdInfoResult(ad("http://oss.cycledev.example/a.png", "new", 3), false);
        assertEquals("cached", splash.adLink);
        // A different file URL replaces the saved ad, so the new link shows.
        splash.presenter.requestSplashAdInfoResult(ad("http://oss.cycledev.example/b.png", "new", 3), false);
        assertEquals("new", splash.adLink);
        // A null ad with true, the failing-server case in the test's name, falls back to the saved
        // ad.
        splash.presenter.requestSplashAdInfoResult(null, true);
        assertEquals("cached", splash.adLink);

        // A null ad with false means the server has none: the saved entry is removed and the skip
        // button hidden.
        splash.presenter.requestSplashAdInfoResult(null, false);
        assertNull(SPHelper.getObject("SP_SPLASH_AD_INFO"));
        assertEquals(View.GONE, splash.jumpButton.getVisibility());
    }

    @Test
    public void theAgreementsPrivacyLinkOpensItsPageInTheAppsBrowser() {
        SplashActivity splash = splash();
        // On a first run the agreement is shown; 500 ms of idling lets its fragment be added and
        // its view built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TextView agreement = splash.getSupportFragmentManager().findFragmentByTag("Agreement").requireView().findViewById(R.id.tv_agreemnt_content);
        Spanned text = (Spanned) agreement.getText();
        // Index 1 picks the second clickable span; the next line checks that it covers the privacy
        // policy title.
        ClickableSpan privacy = text.getSpans(0, text.length(), ClickableSpan.class)[1];
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(privacy), text.getSpanEnd(privacy)).toString());

        privacy.onClick(agreement);

        // The page is started on the application, so it is read from the application's shadow
        // rather than the activity's.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(H5Url.H5_USER_PRIVACY_INSTRUCTIONS, page.getStringExtra("url"));
    }
}
