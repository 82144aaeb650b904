/*
 * Checks that a method call on the "qji_flutter/getUserInfo" channel, sent as the Dart page sends
 * it, makes CustomServiceActivity open the Udesk chat. The page fragment is found under the
 * activity's FRAGMENT_TAG, and its Flutter engine's binary messenger carries the call to the
 * handler the page registered.
 */
package com.evmera.map.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.evmera.map.ui.fragment.CustomServiceFragment;

import cn.udesk.activity.UdeskChatActivity;

import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomServiceActivityTest {

    @Test
    public void theHotServiceLinkOfTheDartPageOpensTheChat() {
        CustomServiceActivity screen = Robolectric.buildActivity(CustomServiceActivity.class).setup().get();
        CustomServiceFragment page = (CustomServiceFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(CustomServiceActivity.FRAGMENT_TAG);

        // As the Dart page asks.
        new MethodChannel(page.getFlutterEngine().getDartExecutor().getBinaryMessenger(), "qji_flutter/getUserInfo")
                .invokeMethod("openNewPage", "evmera://personal/hotService");
        assertEquals(UdeskChatActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
