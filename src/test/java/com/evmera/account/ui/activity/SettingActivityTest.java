/*
 * Tests the settings screen: logging out, the version check with an optional and a required
 * update, the cache size and clearing it, the about page and the notification switch. The version
 * tests replace the static PersonalState.version; released keeps the value from before the test,
 * and tearDown puts it back and logs the shared account out. Dialogs are found by their tag, after
 * idling the main looper or waiting for them to appear.
 */
package com.evmera.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.evmera.account.AccountFixture;
import com.evmera.account.R;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.util.AppConfig;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.util.SPHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.Map;

import standin.server.DevEnvironment;
import standin.server.PersonalState;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * JUnit makes a new instance for each test, so this holds the version from before that test
     * changed it.
     */
    private final PersonalState.Version released = PersonalState.version;

    @After
    public void tearDown() {
        PersonalState.version = released;
        UserAccount.getInstance().logout();
    }

    @Test
    public void exitingTheLogInEndsTheSessionOnTheServerAndInTheApp() throws Exception {
        State.User user = AccountFixture.loggedIn();
        // The session is taken before logging out so that the test can still check it afterwards.
        State.Session session = State.SESSIONS.get(SPHelper.get("sp_token", ""));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_exit_login).performClick();
        // Idling runs the fragment transaction, so the confirm dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialogFragment dialog = (MaterialDialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag(MaterialDialogFragment.DLG_COMMON_TAG);
        dialog.confirmButton.performClick();

        DevEnvironment.await(settings::isFinishing);
        // The server's session loses its user, but the account itself stays.
        assertNull(session.user);
        assertTrue(State.USERS.containsKey(user.uid));
        assertFalse(UserAccount.getInstance().isLogin());
        assertEquals(settings.getString(R.string.account_exit_login_sucess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        AccountFixture.loggedIn();
        PersonalState.version = new PersonalState.Version(2, 1, "2.0", "新版本：骑行更顺畅");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.sl_version).performClick();

        // The version check answers asynchronously, so the test waits until the offer dialog is
        // added.
        DevEnvironment.await(() -> settings.getSupportFragmentManager().findFragmentByTag("dialog_common_tag") != null);
        DialogFragment offer = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("dialog_common_tag");
        assertEquals("新版本：骑行更顺畅", ((TextView) offer.getDialog().findViewById(R.id.tv_dialog_title)).getText().toString());
        // Allowing package installs lets the download lead on to the install intent.
        shadowOf(settings.getPackageManager()).setCanRequestPackageInstalls(true);
        // FileProvider keeps the roots it first read for the JVM's life: those of an earlier test's files.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, so reflection is the only way to reach and clear it.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        offer.getDialog().findViewById(R.id.btn_dlg_confirm).performClick();

        DevEnvironment.await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent install = shadowOf(settings).getNextStartedActivity();
        // The install intent views the downloaded file with the APK MIME type.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("evmera-2.apk"));
    }

    @Test
    public void aRequiredUpdateRefusedLeavesTheAppAndTheLatestVersionIsSaidSo() throws Exception {
        AccountFixture.loggedIn();
        PersonalState.version = new PersonalState.Version(3, 2, "3.0", "必须更新");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.sl_version).performClick();

        DevEnvironment.await(() -> settings.getSupportFragmentManager().findFragmentByTag("dialog_common_tag") != null);
        DialogFragment offer = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("dialog_common_tag");
        offer.getDialog().findViewById(R.id.btn_dlg_cancel).performClick();
        // Cancelling a required update finishes the screen at once and starts an activity with
        // EXTRA_KEY_EXIT set to true.
        assertTrue(settings.isFinishing());
        assertTrue(shadowOf(settings).getNextStartedActivity().getBooleanExtra("EXTRA_KEY_EXIT", false));

        // With the version put back, a second check finds nothing newer and says so in a toast.
        PersonalState.version = released;
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        again.findViewById(R.id.sl_version).performClick();
        DevEnvironment.await(() -> again.getString(R.string.account_is_new_version).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theCacheSizeIsShownAndClearingEmptiesIt() throws Exception {
        // Built without setup so the external cache dir is at hand to fill before the screen that
        // reads its size is created.
        SettingActivity start = Robolectric.buildActivity(SettingActivity.class).get();
        File cached = new File(start.getExternalCacheDir(), "ride-photo.jpg");
        try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
            // 512 × 1024 = 524288 bytes, which the screen shows as 512KB.
            file.setLength(512 * 1024);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("512KB", settings.clearCacheLayout.subTitle.getText().toString());
        settings.clearCacheLayout.performClick();

        DevEnvironment.await(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
        // Clearing deletes the file and the size reads 0KB.
        assertEquals("0KB", settings.clearCacheLayout.subTitle.getText().toString());
    }

    @Test
    public void aboutUsShowsTheAppsVersion() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The about row starts AboutUsActivity; the test builds it from that intent.
        settings.aboutBicycleLayout.performClick();

        Intent about = shadowOf(settings).getNextStartedActivity();
        AboutUsActivity page = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals(AppConfig.getInstance().versionName, ((TextView) page.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void theNotificationSwitchShowsTheSystemsStateAndOpensTheAppsSettings() {
        ActivityController<NotificationActivity> controller = Robolectric.buildActivity(NotificationActivity.class).setup();
        NotificationActivity page = controller.get();
        // The switch follows the system's notification state, enabled at the start.
        assertTrue(page.notificationSwitch.isChecked());
        shadowOf(page.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        // Pausing and resuming makes the page read the system's state again; that alone starts
        // nothing.
        controller.pause().resume();
        assertFalse(page.notificationSwitch.isChecked());
        assertNull(shadowOf(page).getNextStartedActivity());

        // Clicking the switch does not toggle notifications itself; it opens the system's settings
        // page for this app.
        page.notificationSwitch.performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, open.getAction());
        assertEquals("package:" + page.getPackageName(), open.getDataString());
        // back from the settings without a change: the switch is set back, and the settings stay closed
        controller.pause().resume();
        assertFalse(page.notificationSwitch.isChecked());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
