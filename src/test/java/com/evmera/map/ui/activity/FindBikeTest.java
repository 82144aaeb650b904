/*
 * Drives the two ways a rider names a bike to unlock: typing its number on SerialOpenActivity, and
 * scanning a QR code on ScanOpenActivity. It checks which screen opens next and which bike number
 * that screen's UnLockBean extra carries. Each test logs in through AccountFixture and places
 * bikes in MapState around a point. It then opens the screen through RideFixture.open at that same
 * point and reads the started intent with RideFixture.next. The scan test builds a camera frame
 * from a ZXing-encoded QR code and hands it straight to QRCodeAnalyzer.
 */
package com.evmera.map.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.camera.core.ImageProxy;
import androidx.fragment.app.Fragment;

import static com.evmera.map.RideFixture.close;
import static com.evmera.map.RideFixture.next;
import static com.evmera.map.RideFixture.open;

import com.evmera.account.AccountFixture;
import com.evmera.account.unitly.camerax.QRCodeAnalyzer;
import com.evmera.base.constant.API;
import com.evmera.map.bean.UnLockBean;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.nio.ByteBuffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.MapState;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class FindBikeTest {

    @After
    public void tearDown() {
        // Runs after every test, including one whose assertion failed, so whatever
        // RideFixture.open set up is always closed before the next test.
        close();
    }

    private static MapState.Bike bikeAt(double lat, double lng) {
        // Takes the first bike that MapState.bikes returns for the city at this point, passing 500
        // as its last argument; each test then opens its screen at the same coordinates.
        return MapState.bikes(MapState.city(lat, lng), lat, lng, 500).get(0);
    }

    private static Intent at(Class<?> screen, double lat, double lng) {
        // Names the screen by class name under the package com.evmera.customer, so no Context is
        // needed. The point goes in the EXTRA_LATITUDE and EXTRA_LONGITUDE keys of
        // SerialOpenActivity, which the scan test reuses for ScanOpenActivity.
        return new Intent().setClassName("com.evmera.customer", screen.getName())
                .putExtra(SerialOpenActivity.EXTRA_LATITUDE, lat).putExtra(SerialOpenActivity.EXTRA_LONGITUDE, lng);
    }

    /** The bike number the next screen is asked to unlock. */
    private static String unlocking(Intent next) {
        // An intent without an UnLockBean under EXTRA_KEY_UNLOCK makes this throw: a
        // NullPointerException when the extra is missing, a ClassCastException when it has another
        // type.
        return ((UnLockBean) next.getSerializableExtra("EXTRA_KEY_UNLOCK")).getBikeNo();
    }

    @Test
    public void aTypedBikeNumberLeadsToTheUnlockStepsOfThatBike() throws Exception {
        AccountFixture.loggedIn();
        MapState.Bike bike = bikeAt(30.31, 120.11);
        SerialOpenActivity screen = open(SerialOpenActivity.class, at(SerialOpenActivity.class, 30.31, 120.11));

        ((EditText) screen.findViewById(com.evmera.account.R.id.set_serial_code)).setText(bike.no);
        // Clicking confirm submits whatever was typed into set_serial_code.
        screen.findViewById(com.evmera.account.R.id.btn_confirm).performClick();

        Intent next = next(screen);
        // a new user (no rides yet) reads the guide first, then confirms
        assertEquals(UserGuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(bike.no, unlocking(next));
    }

    @Test
    public void aScannedQrCodeOfTheScannerUrlLeadsToTheUnlockStepsOfItsBike() throws Exception {
        AccountFixture.loggedIn();
        MapState.Bike bike = bikeAt(30.33, 120.11);
        ScanOpenActivity screen = open(ScanOpenActivity.class, at(ScanOpenActivity.class, 30.33, 120.11));

        // Calls the analyzer directly with a built frame instead of a running camera; the encoded
        // text is API.SCANNER_URL followed by the bike number.
        new QRCodeAnalyzer(screen).analyze(frame(API.SCANNER_URL + bike.no));

        assertEquals(bike.no, unlocking(next(screen)));
    }

    @Test
    public void anUnknownBikeNumberShowsTheServersMessage() throws Exception {
        AccountFixture.loggedIn();
        bikeAt(30.35, 120.11);
        SerialOpenActivity screen = open(SerialOpenActivity.class, at(SerialOpenActivity.class, 30.35, 120.11));

        ((EditText) screen.findViewById(com.evmera.account.R.id.set_serial_code)).setText("1234567890");
        screen.findViewById(com.evmera.account.R.id.btn_confirm).performClick();

        // The hint dialog tagged TAG_NEAR_HAS_NO_BIKE appears only after the server's reply has
        // arrived, so the test polls for it before reading its view.
        DevEnvironment.await(() -> screen.getSupportFragmentManager().findFragmentByTag("TAG_NEAR_HAS_NO_BIKE") != null);
        Fragment hint = screen.getSupportFragmentManager().findFragmentByTag("TAG_NEAR_HAS_NO_BIKE");
        // The dialog's title must equal the server's message text exactly, compared as a string.
        assertEquals("车辆编号不存在，请核对后重新输入", ((TextView) hint.getView().findViewById(com.evmera.base.R.id.tv_title)).getText().toString());
        // The intent returned here must carry no component, so no unlock screen was started by
        // class name.
        assertEquals(null, shadowOf(screen).getNextStartedActivity().getComponent());
    }

    /** A camera frame (YUV, its luminance plane) showing a QR code of the text. */
    private static ImageProxy frame(String text) throws Exception {
        // Encodes the text as a 300 by 300 QR matrix; the buffer size, row stride, width and
        // height below all use the same 300, so they have to change together.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        byte[] luminance = new byte[300 * 300];
        for (int y = 0; y < 300; y++) {
            // Each set module becomes 0 (black) and each unset one 255 (white), stored row by row
            // at index y*300+x; for example, module (2,1) lands at byte 302.
            for (int x = 0; x < 300; x++) luminance[y * 300 + x] = (byte) (matrix.get(x, y) ? 0 : 255);
        }
        ImageProxy.PlaneProxy plane = new ImageProxy.PlaneProxy() {
            public int getRowStride() {
                return 300;
            }

            public int getPixelStride() {
                return 1;
            }

            public ByteBuffer getBuffer() {
                // Wraps the array again on every call, so each caller gets a buffer positioned at
                // 0.
                return ByteBuffer.wrap(luminance);
            }
        };
        return new ImageProxy() {
            public int getFormat() {
                return android.graphics.ImageFormat.YUV_420_888;
            }

            public int getWidth() {
                return 300;
            }

            public int getHeight() {
                return 300;
            }

            public PlaneProxy[] getPlanes() {
                // The first plane holds the code; the other two entries reuse it only to fill the
                // three-plane YUV_420_888 layout.
                return new PlaneProxy[]{plane, plane, plane};
            }

            public android.graphics.Bitmap toBitmap() {
                // No bitmap is produced; the frame offers only its planes.
                return null;
            }

            public void close() {
            }
        };
    }
}
