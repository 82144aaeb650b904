/*
 * Glide transformation that redraws each bitmap with rounded corners. transform passes the
 * incoming bitmap to roundBitmap. That method paints it through a BitmapShader onto an ARGB_8888
 * bitmap of the same size taken from Glide's pool, inside a rounded rectangle. The requested
 * outWidth and outHeight are not used.
 */
package com.evmera.util.transformation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

import org.jetbrains.annotations.NotNull;

public class GlideRoundTransform extends BitmapTransformation {

    public float radius = 0.0F;

    public GlideRoundTransform(int dp) {
        super();
        // Converts dp to pixels with the system display density; for example, dp 8 at density 2.75
        // gives a corner radius of 22 px.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    public Bitmap transform(@NotNull BitmapPool pool, @NotNull Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    public Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) return null;
        // The size comes from the source bitmap, so the result keeps the incoming dimensions.
        Bitmap destination = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(destination);
        Paint paint = new Paint();
        // The shader draws the source at its own pixel coordinates; since the rectangle below
        // matches the bitmap exactly, the CLAMP edge stretching never shows.
        paint.setShader(new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF outRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The same radius on both axes gives circular corners; pixels outside the rounded shape
        // are not painted.
        canvas.drawRoundRect(outRect, radius, radius, paint);
        return destination;
    }

}
