/*
 * Checks that a GlideRoundTransform keeps its own corner radius after another instance with a
 * larger radius is built.
 */
package com.evmera.util.transformation;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlideRoundTransformTest {

    @Test
    public void eachTransformKeepsItsOwnCornerRadius() {
        GlideRoundTransform small = new GlideRoundTransform(2);
        // Built and dropped: only its construction matters, since the assertion then shows whether
        // small still rounds with 2 px.
        new GlideRoundTransform(20);
        Bitmap square = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        // (3, 3) lies inside a 2 px corner and outside a 20 px one
        assertEquals(Color.RED, small.transform(new BitmapPoolAdapter(), square, 100, 100).getPixel(3, 3));
    }
}
