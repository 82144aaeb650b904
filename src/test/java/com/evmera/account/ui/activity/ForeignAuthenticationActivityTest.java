/*
 * Checks passport authentication. A name and a number are typed, two photos are taken through the
 * camera and uploaded, and then the submit button sends everything and the server marks the user
 * verified. photograph() drives one photo: it taps it, picks the camera tile from the sheet,
 * writes a small JPEG where the form expects the camera's output, returns RESULT_OK, and waits for
 * the upload URL. tile() finds a sheet tile by its text.
 */
package com.evmera.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evmera.account.AccountFixture;
import com.evmera.account.R;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.ui.fragment.ForeignAuthenticationFragment;
import com.evmera.util.StringHelper;

import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class ForeignAuthenticationActivityTest {

    /** The account is the app's, shared by the tests: none leaves it logged in. */
    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    /**
     * Depth-first search from root for the first TextView whose text equals text. It returns null
     * if none matches, and the caller then calls performClick on that null.
     */
    private static View tile(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = tile(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the photo, takes it with the camera tile of the sheet, and waits for its upload. */
    private static String photograph(ForeignAuthenticationActivity screen, int photoId, String cameraPath,
                                     java.util.function.Supplier<String> uploaded) throws Exception {
        screen.findViewById(photoId).performClick();
        // The sheet's tiles are searched under the base activity's root view, by their text.
        tile(screen.findViewById(R.id.root_view_base_activity), "拍照").performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        try (FileOutputStream out = new FileOutputStream(cameraPath)) {
            // The camera result carries no data, so a 60 by 40 JPEG is written at the form's own
            // path for this photo, which the form reads after RESULT_OK.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // With null data, the result only tells the form that a photo was taken.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Polls the supplier until the form holds a non-empty upload URL.
        DevEnvironment.await(() -> !StringHelper.isEmpty(uploaded.get()));
        return uploaded.get();
    }

    @Test
    public void theTwoPassportPhotosAreUploadedAndTheUserIsVerified() throws Exception {
        State.User user = AccountFixture.loggedIn();
        ForeignAuthenticationActivity screen = Robolectric.buildActivity(ForeignAuthenticationActivity.class).setup().get();
        ForeignAuthenticationFragment form = screen.authenticationFragment;
        ((EditText) screen.findViewById(R.id.cet_real_name)).setText("John Smith");
        ((EditText) screen.findViewById(R.id.cet_id_card)).setText("E12345678");

        String front = photograph(screen, R.id.iv_base_info_img, form.baseInfoImagePath, () -> form.baseInfoImageUrl);
        // The hand photo is written to form.headImagePath, and its URL is read from handImageUrl.
        String hand = photograph(screen, R.id.iv_hand_img, form.headImagePath, () -> form.handImageUrl);
        // Both URLs are keys of objects stored on the server.
        assertTrue(State.OBJECTS.containsKey(front) && State.OBJECTS.containsKey(hand));
        assertTrue(screen.findViewById(R.id.btn_authentication).isEnabled());

        screen.findViewById(R.id.btn_authentication).performClick();
        DevEnvironment.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(1, user.authentication);
        assertEquals("E12345678", user.identityNo);
    }
}
