package com.evmera.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.evmera.base.bean.PostImage;
import com.evmera.util.CtxHelper;
import com.welbetia.library.KLog;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shrinks photos before they are uploaded.
 */
public class ImageUtils {
    public static final String TAG = "ImageUtils";
    /**
     * Images up to this size (about 200 KB) are uploaded as they are.
     */
    public static final long MAX_UPLOAD_SIZE = 209715L;
    public static final int MAX_SIDE = 1280;
    public static final int QUALITY = 80;

    /**
     * Writes a JPEG of the image whose longer side is at most MAX_SIDE into the cache and returns
     * its path, or null when the image can't be read.
     */
    public static String scaleImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (side > MAX_SIDE * options.inSampleSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        File file = new File(CtxHelper.getApp().getCacheDir(), "scaled_" + System.currentTimeMillis() + "_" + new File(path).getName());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            KLog.e(TAG, e.toString());
            return null;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Emits the images to upload: small ones as they are, the others scaled; an image that can't
     * be read is left out.
     */
    public static Observable<List<PostImage>> scaleImages(List<String> paths) {
        return Observable.fromCallable(() -> {
            List<PostImage> images = new ArrayList<>();
            for (String path : paths) {
                String imagePath = checkSize(path, MAX_UPLOAD_SIZE) ? path : scaleImage(path);
                if (imagePath != null) {
                    images.add(new PostImage(imagePath, PostImage.TYPE_PHOTO, false));
                }
            }
            return images;
        });
    }

    public static boolean checkSize(String path, long maxBytes) {
        return new File(path).length() <= maxBytes;
    }

    /**
     * Copies a content:// image into the cache and returns the copy's path, or null.
     */
    public static String getFilePathFromURI(Context context, Uri uri) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            File file = new File(context.getCacheDir(), "uri_" + System.currentTimeMillis() + "_" + uri.getLastPathSegment());
            return FileUtil.writeFile(file.getAbsolutePath(), in) ? file.getAbsolutePath() : null;
        } catch (Exception e) {
            KLog.e(TAG, e.toString());
            return null;
        }
    }
}
