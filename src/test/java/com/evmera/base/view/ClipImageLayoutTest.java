package com.evmera.base.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClipImageLayoutTest {

    /** 800 x 400: red on the left half, blue on the right. */
    private static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 800; x++) {
            for (int y = 0; y < 400; y++) {
                bitmap.setPixel(x, y, x < 400 ? Color.RED : Color.BLUE);
            }
        }
        return bitmap;
    }

    private static void move(ClipImageLayout layout, int action, float x) {
        long now = SystemClock.uptimeMillis();
        layout.onTouchEvent(MotionEvent.obtain(now, now, action, x, 300, 0));
    }

    @Test
    public void clipCutsTheSquareFrameOutOfThePictureAtTheOutputSize() {
        // 440 px wide at density 1: the frame is the 400 px square between the 20 px sides.
        ClipImageLayout layout = new ClipImageLayout(RuntimeEnvironment.getApplication());
        layout.layout(0, 0, 440, 800);
        layout.setImageBitmap(picture());

        Bitmap centre = layout.clip();
        assertEquals(400, centre.getWidth());
        assertEquals(400, centre.getHeight());
        assertEquals(Color.RED, centre.getPixel(10, 200));
        assertEquals(Color.BLUE, centre.getPixel(390, 200));

        // Dragged far to the right, the picture stops where its left edge meets the frame.
        move(layout, MotionEvent.ACTION_DOWN, 100);
        move(layout, MotionEvent.ACTION_MOVE, 700);
        layout.setOutputX(600);
        Bitmap left = layout.clip();
        assertEquals(600, left.getWidth());
        assertEquals(600, left.getHeight());
        assertEquals(Color.RED, left.getPixel(590, 300));
    }
}
