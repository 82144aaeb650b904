/*
 * ViewPager adapter that shows one full-size ImageView for each drawable in the
 * home_beginner_guidance_drawable_list array resource. The id list is read once in the
 * constructor, which fixes the page count. Each page's view is built on demand and stored in views
 * by position. When the pager destroys a page, the adapter removes that stored view from the
 * container. isViewFromObject works because instantiateItem returns the view itself as the page
 * key.
 */
package com.evmera.map.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.evmera.map.R;

public class HomeBeginnerGuidanceAdapter extends PagerAdapter {

    private Context context;
    private int[] iconIds;
    /**
     * Indexed by page position, each slot holds the latest view built for that page.
     */
    private View[] views;

    public HomeBeginnerGuidanceAdapter(Context context) {
        this.context = context;
        iconIds = getAdIconList(context);
        views = new View[iconIds.length];
    }

    @Override
    public int getCount() {
        return iconIds.length;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the image to fill both dimensions and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(iconIds[position]);
        views[position] = imageView;
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views[position]);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    /**
     * This copies the array resource into plain ids. An entry that is not a resource reference
     * becomes 0, through getResourceId's default.
     */
    public static int[] getAdIconList(Context context) {
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.home_beginner_guidance_drawable_list);
        int icnoListLength = typedArray.length();
        int icons[] = new int[icnoListLength];
        for (int i = 0; i < icnoListLength; i++) {
            icons[i] = typedArray.getResourceId(i, 0);
        }
        // The ids are already copied, so icons stays valid after the TypedArray goes back to the
        // system.
        typedArray.recycle();
        return icons;
    }
}
