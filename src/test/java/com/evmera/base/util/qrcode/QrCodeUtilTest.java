/*
 * Renders text to a 240 x 240 QR bitmap with QrCodeUtil, reads the pixels back through ZXing's
 * decoder and expects the same text, then expects no code string for empty text.
 */
package com.evmera.base.util.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrCodeUtilTest {

    @Test
    public void theCodeMadeReadsBackAsItsTextAndNoTextMakesNoCode() throws Exception {
        // Mixes a URI scheme, non-ASCII characters and a query, so the round trip also covers
        // character encoding.
        String content = "evmera://bike/扫码骑行?no=1234567890";
        Bitmap code = QrCodeUtil.createQrBitmap(content, 240, 240);
        int[] pixels = new int[240 * 240];
        code.getPixels(pixels, 0, 240, 0, 0, 240, 240);

        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(240, 240, pixels)));
        // PURE_BARCODE lets the reader assume an unrotated code on a plain background, which a
        // bitmap taken straight from the encoder is.
        assertEquals(content, new QRCodeReader().decode(image, Map.of(DecodeHintType.PURE_BARCODE, true)).getText());
        assertNull(QrCodeUtil.createQRCodeString("", 240, 240));
    }
}
