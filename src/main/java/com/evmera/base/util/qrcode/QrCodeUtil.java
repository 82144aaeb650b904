/*
 * Turns text into QR code bitmaps with the ZXing encoder, then into Base64 JPEG strings or PNG
 * files. createQRCodeString feeds createQrBitmap into encodeToBase64, and either step gives null
 * on failure. createCode draws a high-error-correction code and pastes a scaled logo over its
 * center. createCode also overwrites the static codeSize, so each call changes the value every
 * later reader sees.
 */
package com.evmera.base.util.qrcode;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.welbetia.library.KLog;
import com.evmera.base.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class QrCodeUtil {

    /**
     * Integer division fixes these from 190, not from codeSize: small is 19 and large is 47 (47.5
     * truncated).
     */
    public static final int logoSizeSmall = 190 / 10;
    public static final int logoSizeLarge = 190 / 4;
    /**
     * Mutable and shared: each createCode call replaces it with that call's codeWidth.
     */
    public static int codeSize = 190;
    /**
     * 透明
     */
    public static final int TRANSPARENT = 0;
    public static final int BLACK = 0xFF000000;


    public static final String TAG = "QrCodeUtil";

    /**
     * Compresses to JPEG at quality 100 and Base64-encodes with DEFAULT flags, which wrap the
     * output in lines. Returns null for a null bitmap or when an IOException is caught and logged.
     */
    public static String encodeToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
            }
        }
        return result;
    }

    /**
     * Returns null for null or empty content and when encoding throws. The matrix is requested at
     * the final pixel size, so each matrix cell maps to one pixel with no later scaling.
     */
    public static Bitmap createQrBitmap(String content, int widthPix, int heightPix) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        QRCodeWriter writer = new QRCodeWriter();
        try {
            Map<EncodeHintType, String> hints = new HashMap<>(1);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix,
                    hints);
            //二维矩阵转为一维像素数组
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // A set module becomes 0, which shows as black in the alpha-free RGB_565
                    // bitmap below; an unset module becomes opaque white.
                    if (matrix.get(x, y)) {
                        pixels[y * widthPix + x] = 0;
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }
                }
            }

            // The stride equals widthPix because the array is filled row by row at that width.
            return Bitmap.createBitmap(pixels, 0, widthPix, widthPix, heightPix, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
        }
        return null;
    }

    public static String createQRCodeString(String content, int widthPix, int heightPix) {
        Bitmap encodeBmp = createQrBitmap(content, widthPix, heightPix);
        return encodeToBase64(encodeBmp);
    }

    /**
     * The logo is scaled to 19 or 47 pixels per axis on its own, the smaller size when that side
     * is at least codeSize. Example with codeWidth 190 and a 300×100 logo: width 300 ≥ 190 gives
     * 19 and height 100 < 190 gives 47, so the overlay is 19×47. Level H error correction lets the
     * code still scan with its center covered.
     */
    public Bitmap createCode(String code, Bitmap logo, int codeWidth) throws WriterException {
        codeSize = codeWidth;
        int bitmapWidth = logo.getWidth();
        int bitmapHeight = logo.getHeight();
        int scaleWidth = bitmapWidth >= codeSize ? logoSizeSmall : logoSizeLarge;
        int scaleHeight = bitmapHeight >= codeSize ? logoSizeSmall : logoSizeLarge;
        Matrix matrix = new Matrix();
        matrix.setScale((float) scaleWidth / bitmapWidth, (float) scaleHeight / bitmapHeight); // 长和宽放大缩小的比例
        Bitmap resizeIcon = Bitmap.createBitmap(logo, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
        int logoWidth = resizeIcon.getWidth();
        int logoHeight = resizeIcon.getHeight();

        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 2);
        // The margin hint keeps a quiet zone of 2 modules around the code.
        BitMatrix bitMatrix = new MultiFormatWriter().encode(code, BarcodeFormat.QR_CODE, codeSize, codeSize, hints);
        int matrixWidth = bitMatrix.getWidth();
        int codeHeight = bitMatrix.getHeight();
        int centerX = matrixWidth / 2;
        int centerY = codeHeight / 2;
        int[] pixels = new int[matrixWidth * codeHeight];
        for (int y = 0; y < codeHeight; y++) {
            for (int x = 0; x < matrixWidth; x++) {
                // The bounds are strict. Example with a 190-pixel matrix and a logo 47 wide:
                // center 95 and half-width 23 accept x 73..117, and getPixel reads columns 1..45,
                // inside the logo's 0..46.
                if (x > centerX - logoWidth / 2 && x < centerX + logoWidth / 2) {
                    if (y > centerY - logoHeight / 2 && y < centerY + logoHeight / 2) {
                        pixels[y * matrixWidth + x] = resizeIcon.getPixel(x - centerX + logoWidth / 2, y - centerY + logoHeight / 2);
                    } else {
                        // Outside the logo box, modules are opaque black and the background is
                        // fully transparent.
                        pixels[y * matrixWidth + x] = bitMatrix.get(x, y) ? BLACK : TRANSPARENT;
                    }
                } else {
                    pixels[y * matrixWidth + x] = bitMatrix.get(x, y) ? BLACK : TRANSPARENT;
                }
            }
        }
        // ARGB_8888 keeps the transparent background and the logo's alpha.
        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, codeHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, codeHeight);
        return bitmap;
    }

    /**
     * Writes into FileUtil.getLocalProductPath, first deleting any same-named file and logging
     * whether that worked. PNG ignores the quality value. Any exception is logged and swallowed,
     * so the caller gets no signal of failure.
     */
    public void saveBitmap(Bitmap bitmap, String name) {
        String filePath = FileUtil.getLocalProductPath();
        File file = new File(filePath, "/" + name);
        if (file.exists()) {
            boolean delete = file.delete();
            KLog.a("saveBitmap delete's result is " + delete);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                out.flush();
                out.close();
            }
        } catch (Exception e) {
            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
        }
    }
}
