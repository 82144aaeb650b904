/*
 * Map control that holds a refresh icon and a location icon from one inflated layout and forwards
 * a programmatic click to whichever applies. Each constructor inflates the layout and adds it as
 * the only child; isRefresh and click both treat the refresh icon's visibility as the switch
 * between the two modes.
 */
package com.evmera.map.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evmera.map.R;

public class MapRefreshView extends LinearLayout {
    public ImageView refreshImage,locationImage;
    public MapRefreshView(Context context) {
        super(context);
        initView(context);
    }

    public MapRefreshView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MapRefreshView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化View
     */
    public final void initView(Context context) {
        // Inflated with this as parent but not attached, so the root gets LinearLayout params
        // before addView attaches it.
        View refreshView = LayoutInflater.from(context).inflate(R.layout.view_map_refresh, this, false);
        refreshImage = refreshView.findViewById(R.id.iv_animation_refresh);
        locationImage = refreshView.findViewById(R.id.iv_location);
        setupRotateAnimation();
        addView(refreshView);
    }

    public final void setupRotateAnimation() {
        // Each cycle turns from 0 to 300 degrees about the target's own centre in 500 ms at
        // constant speed; a repeat count of 100 means 101 cycles in all, and fillAfter keeps the
        // last angle when it stops.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 300, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatCount(100);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public final void onRefreshClicked() {

    }

    public void click() {
        // performClick runs whatever click listener the chosen image has, as if it were tapped;
        // the location image is used whenever the refresh image is invisible or gone.
        if (refreshImage.getVisibility() == VISIBLE) {
            refreshImage.performClick();
            onRefreshClicked();
        }
        else
            locationImage.performClick();

    }

    public boolean isRefresh() {
        return refreshImage.getVisibility() == VISIBLE;
    }

    public void setLocOrRefresh() {

    }
}
