/*
 * Checks that TbsWebActivity loads its "url" extra into the smtt WebView and copies the title the
 * page reports into its toolbar.
 */
package com.evmera.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evmera.account.R;
import com.evmera.base.net.H5Url;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.DevApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class TbsWebActivityTest {

    @Test
    public void thePageLoadsItsLinkAndItsTitleNamesTheScreen() {
        // Any suffix works here; the test only compares this string with the last loaded url.
        String url = H5Url.H5_SERVICE_AREAS + "token";
        TbsWebActivity page = Robolectric.buildActivity(TbsWebActivity.class, new Intent().putExtra("url", url)).setup().get();
        // The smtt WebView wraps a system WebView, reached through getView, whose shadow records
        // loads and holds the chrome client.
        android.webkit.WebView system = (android.webkit.WebView) ((WebView) page.findViewById(R.id.web_view)).getView();
        assertEquals(url, shadowOf(system).getLastLoadedUrl());

        // the page's title, as the browser hands it on
        shadowOf(system).getWebChromeClient().onReceivedTitle(system, "服务区域");
        assertEquals("服务区域", TbsWebActivity.getToolbar(page).titleView.getText().toString());
    }
}
