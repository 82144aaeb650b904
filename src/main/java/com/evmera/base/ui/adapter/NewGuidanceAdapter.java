package com.evmera.base.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.evmera.util.GlideHelper;

/**
 * Pages of guidance images, from URLs or from drawable resources.
 */
public class NewGuidanceAdapter extends PagerAdapter {

    public final Context mContext;
    public final String[] urls;
    public final int[] resIds;

    public NewGuidanceAdapter(Context context, String[] urls) {
        this.mContext = context;
        this.urls = urls;
        this.resIds = null;
    }

    public NewGuidanceAdapter(Context context, int[] resIds) {
        this.mContext = context;
        this.urls = null;
        this.resIds = resIds;
    }

    @Override
    public int getCount() {
        if (urls != null) {
            return urls.length;
        }
        return resIds == null ? 0 : resIds.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (urls != null) {
            GlideHelper.display(urls[position], imageView);
        } else {
            imageView.setImageResource(resIds[position]);
        }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
