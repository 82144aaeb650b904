/*
 * Feeds CropImageActivity a 900x600 PNG from the cache directory and asks for output 300 wide. It
 * presses the toolbar's done button and decodes the PNG bytes returned in the result intent's
 * "data" extra. It then checks that the result is OK and that the returned image is a 300x300
 * square, although the source is wider than it is tall.
 */
package com.evmera.base.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.evmera.base.R;
import com.evmera.base.view.DesignToolbar;
import com.evmera.util.CtxHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CropImageActivityTest {

    @Test
    public void doneHandsBackTheFramedSquareAtTheAskedSize() throws Exception {
        // CtxHelper is initialised before the activity, which may rely on it.
        Application app = RuntimeEnvironment.getApplication();
        CtxHelper.init(app);
        // The source is a blank 900x600 bitmap, written lossless at quality 100.
        File picture = new File(app.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The source is passed as a file URI string under "from", and the target width under
        // "outputX".
        Intent intent = new Intent(app, CropImageActivity.class)
                .putExtra("from", Uri.fromFile(picture).toString())
                .putExtra("outputX", 300);

        // visible() attaches the window so the views get real sizes before the crop is taken.
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, intent).setup().visible().get();
        // Draining the looper lets any posted layout or image load finish before done is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ((DesignToolbar) activity.findViewById(R.id.toolbar)).rightButton.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The cropped image comes back as PNG bytes, not as a URI.
        byte[] png = shadowOf(activity).getResultIntent().getByteArrayExtra("data");
        Bitmap clipped = BitmapFactory.decodeByteArray(png, 0, png.length);
        // 300 in both directions: the square frame is scaled to outputX, and the 900x600 aspect
        // ratio is not kept.
        assertEquals(300, clipped.getWidth());
        assertEquals(300, clipped.getHeight());
    }
}
