package com.evmera.map.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.evmera.account.bean.OrderInfo;
import com.evmera.account.ui.fragment.ShareDialogFragment;
import com.evmera.account.ui.fragment.WebViewFragment;
import com.evmera.map.R;
import com.evmera.map.RiderFixture;
import com.evmera.map.bean.PaySuccess;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.DevApplication;
import standin.server.PayHandlers;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class PaySuccessActivityTest {

    @Test
    public void theSuccessPageShowsItsWebPageAndSharesItsLink() throws Exception {
        new RiderFixture(0);
        Gson gson = new Gson();
        PaySuccess page = gson.fromJson(gson.toJson(PayHandlers.PAY_SUCCESS), PaySuccess.class);
        Activity orders = Robolectric.buildActivity(Activity.class).setup().get();
        PaySuccessActivity.start(orders, new OrderInfo(), page);
        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        // Runs the main thread's queued work so the web fragment is attached and has loaded its
        // page before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        WebViewFragment web = (WebViewFragment) success.getSupportFragmentManager().findFragmentById(R.id.fl_webview);
        // The web view must have loaded the payload's "image" entry.
        assertEquals(PayHandlers.PAY_SUCCESS.get("image"), shadowOf(web.mWebView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.tvRight.getVisibility());
        // The right-hand button on the web page is what opens the share dialog tagged "share".
        web.tvRight.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialogFragment share = (ShareDialogFragment) success.getSupportFragmentManager().findFragmentByTag("share");
        assertNotNull(share);
        assertEquals(PayHandlers.PAY_SUCCESS.get("shareImageUrl"), share.shareContent.getUrl());

        GridView platforms = share.requireView().findViewById(com.evmera.account.R.id.gv_share_unit);
        // Position 4 of the platform grid is the cell whose toast names SINA, and the toast shows
        // the share service is unavailable for it.
        platforms.performItemClick(null, 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("share service unavailable: SINA", ShadowToast.getTextOfLatestToast());
    }
}
