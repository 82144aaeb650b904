/*
 * Checks both ways the user info screen sets a portrait: from the album and from the camera. Each
 * test opens the picture dialog from rl_head, finds the option by its label with tile, and writes
 * a real 80 by 80 JPEG as the picker's result. It then waits until State's user has a portrait url
 * whose object key is present in State.OBJECTS.
 */
package com.evmera.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.evmera.account.AccountFixture;
import com.evmera.account.R;
import com.evmera.account.controller.UserAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.DevEnvironment;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text. Each view is
     * checked before its children, and children are visited in order; null means nothing in the
     * tree matched.
     */
    static View tile(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = tile(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aPictureFromTheAlbumBecomesThePortraitOnTheServer() throws Exception {
        State.User user = AccountFixture.loggedIn();
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        screen.findViewById(R.id.rl_head).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's options are found by label under the base activity's root view once the
        // idle above has let the dialog show.
        tile(screen.findViewById(R.id.root_view_base_activity), "从相册选择").performClick();

        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        // The album launch must use request code 10607, the code the result is routed back by.
        assertEquals(10607, album.requestCode);
        File picture = new File(screen.getCacheDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picked paths go back as a string ArrayList under "data".
        List<String> paths = new ArrayList<>(List.of(picture.getPath()));
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("data", new ArrayList<>(paths)));

        DevEnvironment.await(() -> user.portrait != null);
        // The +1 skips the slash before "portrait": for a url ending in /portrait/a.jpg the key is
        // portrait/a.jpg, which must be a stored object.
        String key = user.portrait.substring(user.portrait.indexOf("/portrait/") + 1);
        assertTrue(key, State.OBJECTS.containsKey(key));
    }

    @Test
    public void aPhotoFromTheCameraBecomesThePortraitOnTheServer() throws Exception {
        State.User user = AccountFixture.loggedIn();
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // FileProvider keeps the roots it first read for the JVM's life: those of an earlier test's files.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        screen.findViewById(R.id.rl_head).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tile(screen.findViewById(R.id.root_view_base_activity), "拍照").performClick();

        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera app writes the photo where it was told.
        try (FileOutputStream out = new FileOutputStream(screen.photoFile)) {
            Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera result carries no data intent, so the screen must read the photo from
        // photoFile.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);

        DevEnvironment.await(() -> user.portrait != null);
        assertTrue(State.OBJECTS.containsKey(user.portrait.substring(user.portrait.indexOf("/portrait/") + 1)));
    }
}
