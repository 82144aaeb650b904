/*
 * A Glide target that hands the loaded bitmap to PaySuccessActivity for sharing. It has no view of
 * its own, so the activity keeps the picture for later use.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evmera.map.ui.activity.PaySuccessActivity;

/**
 * Keeps the picture the pay-success page shares, once it is loaded.
 */
public final class ShareBitmapTarget extends CustomTarget<Bitmap> {
    private final PaySuccessActivity activity;

    public ShareBitmapTarget(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        PaySuccessActivity.setShareBitmap(activity, resource);
    }

    /**
     * Clearing the load leaves the picture the activity stored untouched.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
