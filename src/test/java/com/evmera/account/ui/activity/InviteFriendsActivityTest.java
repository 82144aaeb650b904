/*
 * Checks the invite screen in two tests. In one, three invitations made on the server are
 * exchanged for free days through the confirm dialog. In the other, the share link is checked and
 * the share button is tried with and without the share app installed. No @Config is given, so
 * Robolectric's default application runs. tearDown resets the account and the user's city, which
 * the first test sets through CardFixture.
 */
package com.evmera.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.evmera.account.AccountFixture;
import com.evmera.account.CardFixture;
import com.evmera.account.R;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.UserAccount;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import standin.server.DevEnvironment;
import standin.server.PersonalState;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendsActivityTest {

    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
        CityAttributeManager.getInstance().setUserCityIdAndUserCityAttribute(null, null);
    }

    @Test
    public void threeInvitedFriendsAreExchangedForDepositFreeDays() throws Exception {
        State.User user = AccountFixture.loggedIn();
        // Three invitations are made on the server for three new phone numbers, which is why the
        // count awaited below is 3.
        for (int i = 0; i < 3; i++) PersonalState.invite(user, AccountFixture.newPhone());
        // the city's awards, as its operators set them on the server
        CardFixture.userCity("浙江省,杭州市,西湖区");
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        // The award texts are read right after setup, with amounts formatted to two decimals from
        // the city's awards.
        assertEquals("好友注册可得2张5.00元骑行券", invite.friendAwardText.getText().toString());
        assertEquals("每成功邀请3位好友，您可得1张10.00元骑行券", invite.successAwardText.getText().toString());

        // The invite count comes from the server, so it is awaited rather than read at once.
        DevEnvironment.await(() -> "3人".contentEquals(invite.inviteNumText.getText()));
        assertTrue(invite.exchangeButton.isEnabled());
        invite.exchangeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog is found by the common dialog tag.
        DialogFragment confirm = (DialogFragment) invite.getSupportFragmentManager().findFragmentByTag("dialog_common_tag");
        confirm.getDialog().findViewById(R.id.btn_dlg_confirm).performClick();

        // One exchange from zero free days spends all three invites. Afterwards the count shows 0
        // and freeDays equals DAYS_PER_EXCHANGE.
        DevEnvironment.await(() -> "0人".contentEquals(invite.inviteNumText.getText()));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PersonalState.DAYS_PER_EXCHANGE, user.freeDays);
        assertFalse(invite.exchangeButton.isEnabled());
    }

    @Test
    public void theInvitationGoesToMomentsWithTheUsersLinkOnlyWhenWeChatIsThere() throws Exception {
        State.User user = AccountFixture.loggedIn();
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        DevEnvironment.await(() -> invite.shareContent != null);
        // The URL starts with the share content's URL, followed by uid and channel 1, and more
        // parameters follow the final "&".
        assertTrue(invite.buildShareUrl(1).startsWith(invite.shareContent.getUrl() + "?uid=" + user.uid + "&channel=1&"));

        invite.wechatFriendLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without the package installed, the screen shows its own not-installed toast.
        assertEquals(invite.getString(R.string.account_no_install_weixin), ShadowToast.getTextOfLatestToast());
        // Installing a package under the share target's package name makes the installed check
        // pass, so the click reaches the share library.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = SHARE_MEDIA.WEIXIN_CIRCLE.getAppPackage();
        shadowOf(invite.getPackageManager()).installPackage(weChat);
        invite.wechatFriendLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share service's own answer: its app can't be reached here.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(SHARE_MEDIA.WEIXIN_CIRCLE.toString()));
    }
}
