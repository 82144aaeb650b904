/*
 * Wraps Glide loads into ImageViews. Each method starts a request tied to the view through
 * Glide.with(imageView), and they differ only in their options: placeholder and error image,
 * circle crop, rounded corners, or a custom target that resizes the view. No state is kept between
 * calls.
 */
package com.evmera.util;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.evmera.util.transformation.GlideRoundTransform;

/**
 * 图片加载帮助类 (Glide)
 */
public class GlideHelper {

    public static void display(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void display(@DrawableRes int resId, ImageView imageView) {
        Glide.with(imageView).load(resId).into(imageView);
    }

    /**
     * The placeholder also serves as the error image, so a failed load shows the same drawable.
     */
    public static void display(String url, ImageView imageView, @DrawableRes int placeholder) {
        Glide.with(imageView).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * Keeps the view's width and sets its height to the image's aspect ratio.
     */
    public static void displayAutoLayout(String url, ImageView imageView) {
        // A custom target, so the view's height can be set once the drawable has arrived.
        Glide.with(imageView).load(url).into(new DrawableImageViewTarget(imageView) {
            @Override
            protected void setResource(Drawable resource) {
                super.setResource(resource);
                // Uses the laid-out width. While it is 0 (not yet measured), or the drawable has
                // no intrinsic width, the height is left as is. Multiplying before dividing keeps
                // integer precision: width 1080 and an image of 750 x 500 give 1080 * 500 / 750 =
                // 720.
                int width = imageView.getWidth();
                if (resource != null && width > 0 && resource.getIntrinsicWidth() > 0) {
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    params.height = width * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                    imageView.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Crops to fill first, then applies GlideRoundTransform with radiusDp to the cropped image.
     */
    public static void displayRound(String url, ImageView imageView, int radiusDp) {
        Glide.with(imageView).load(url)
                .transform(new CenterCrop(), new GlideRoundTransform(radiusDp))
                .into(imageView);
    }

    /**
     * Circle crop, with the same drawable as placeholder and error image.
     */
    public static void loadCircleImage(String url, @DrawableRes int placeholder, ImageView imageView) {
        Glide.with(imageView).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    public static void loadImage(String url, ImageView imageView) {
        display(url, imageView);
    }

    public static void loadImage(String url, @DrawableRes int placeholder, @DrawableRes int error,
                                 ImageView imageView, int radiusPx) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(error);
        // Corners are rounded only for a positive radius, in pixels as RoundedCorners takes it; 0
        // or less loads the image without cropping.
        if (radiusPx > 0) {
            options = options.transform(new CenterCrop(), new RoundedCorners(radiusPx));
        }
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }
}
