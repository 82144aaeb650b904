/*
 * Opens the share sheet for a web page and clicks two of its platforms. The grid holds one cell
 * per share text. The first click hits a platform whose app is absent under Robolectric and gets
 * the not-installed toast. The fifth cell goes through the share service, which fails to reach its
 * platform, and that closes the sheet.
 */
package com.evmera.account.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evmera.account.R;
import com.evmera.account.base.BaseShareUnit;
import com.evmera.account.bean.ShareContent;
import com.evmera.account.ui.activity.AboutUsActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogFragmentTest {

    @Test
    public void aWebPageIsSharedToThePlatformPickedOnTheSheet() {
        // AboutUsActivity serves only as a host with a support fragment manager.
        AboutUsActivity host = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        ShareContent content = new ShareContent();
        content.setTitle("春季骑行节");
        content.setUrl("http://cdn.example/gala/spring.html");
        ShareDialogFragment sheet = ShareDialogFragment.newInstance(content, ShareDialogFragment.SHARE_TYPE_WEB);
        sheet.show(host.getSupportFragmentManager(), "share");
        // show() commits asynchronously, so the looper is drained before the grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The grid shows exactly as many cells as BaseShareUnit has share texts for this context.
        assertEquals(BaseShareUnit.getShareTexts(host).length, sheet.shareGrid.getAdapter().getCount());

        // Position 0 needs its app installed, and none is, so only a toast results.
        sheet.shareGrid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host.getString(R.string.account_no_install_weixin), ShadowToast.getTextOfLatestToast());
        // Weibo needs no app: the share service answers, and can't reach its platform here.
        sheet.shareGrid.performItemClick(null, 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        // The failure toast names the platform through SHARE_MEDIA.SINA's string form.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(SHARE_MEDIA.SINA.toString()));
        // The sheet dismisses itself after the share attempt, even though the attempt failed.
        assertFalse(sheet.isAdded());
    }
}
