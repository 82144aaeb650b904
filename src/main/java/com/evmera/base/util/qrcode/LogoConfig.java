/*
 * Overlays a logo, scaled and cropped to a fifth of the QR bitmap's width and height, at the
 * centre of a new ARGB_8888 copy of the QR image.
 */
package com.evmera.base.util.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;

public class LogoConfig {

    /**
     * @param qr   二维码
     * @param logo Logo图片
     * @return Logo二维码
     */
    public Bitmap modifyLogo(Bitmap qr, Bitmap logo) {
        // 获取原始图片与水印图片的宽与高
        int mQRWidth = qr.getWidth();
        int mQRHeight = qr.getHeight();
        // 压缩Logo
        Bitmap mLogo = ThumbnailUtils.extractThumbnail(logo, mQRWidth / 5, mQRHeight / 5);

        Bitmap mBitmap = Bitmap.createBitmap(mQRWidth, mQRHeight, Bitmap.Config.ARGB_8888);
        //创建画布
        Canvas mCanvas = new Canvas(mBitmap);
        mCanvas.drawBitmap(qr, 0, 0, null);
        // Logo居中
        mCanvas.drawBitmap(mLogo, (mQRWidth - mLogo.getWidth()) / 2, (mQRHeight - mLogo.getHeight()) / 2, null);
        mCanvas.save();
        mCanvas.restore();
        if (mBitmap.isRecycled())
            mBitmap.recycle();
        return mBitmap;
    }

}
