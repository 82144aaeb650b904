package com.evmera.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.evmera.account.AccountFixture;
import com.evmera.account.R;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.customer.controller.RouterConfig;
import com.welbetia.router.Router;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.DevApplication;
import standin.server.DevEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class WebViewActivityTest {

    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    @Test
    public void aBrowserLinkOpensThePageWithTheUsersCookiesAndItsAppLinkOpensTheRoutedScreen() throws Exception {
        AccountFixture.loggedIn();
        // init runs before any Router.open, so the routes for both links are in place.
        RouterConfig.init();
        String url = "http://fecdn.example/activity/week.html";
        Router.open(url);
        // The intent is read from the application's shadow because Router.open is not called from
        // an activity.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), browser.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, browser).setup().get();
        // Setup is followed by a wait until the web view can be found by id.
        DevEnvironment.await(() -> page.findViewById(R.id.webview) != null);

        WebView web = page.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Cookies are read for the link's host, fecdn.example; contains is used because the string
        // holds both cookies.
        String cookies = CookieManager.getInstance().getCookie("fecdn.example");
        assertTrue(cookies.contains("token=" + AppBaseConfigManager.getInstance().getToken()));
        assertTrue(cookies.contains("uid=" + UserAccount.getInstance().getUserInfo().getUid()));

        // the page's link to an app screen, as the web view hands it to the page's client
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "evmera://personal/violation"));
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReportViolationActivity.class.getName(), routed.getComponent().getClassName());
    }
}
