/*
 * Test screen that starts a countdown view with a maximum time of 1 as soon as the views are
 * bound. It hands the view a CountdownListener that holds this activity and reads the activity's
 * context through the static getContext accessor.
 */
package com.evmera.map.ui.activity;

import android.content.Context;
import android.os.Bundle;

import com.evmera.base.base.BaseActivity;
import com.evmera.map.ui.widget.TimerCountdownView;

import java.util.List;

import com.evmera.base.base.mvp.BasePresenter;
import unnamed.ResourceIds;
import unnamed.CountdownListener;

public class TestActivity extends BaseActivity {
    private TimerCountdownView timerCountdownView;

    /**
     * Gives the countdown listener access to the activity's context.
     */
    public static Context getContext(TestActivity activity) {
        // Returns the context field that the given activity inherits from BaseActivity.
        return activity.context;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.layout.activity_test;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public void initParams(Bundle bundle) {
    }

    @Override
    protected void addPresenters(List<BasePresenter> list) {

    }

    @Override
    protected void initView() {
        CountdownListener countdownListener = new CountdownListener(this);
        timerCountdownView = (TimerCountdownView) findViewById(ResourceIds.id.timer_countdown_view);
        // The listener is created before the view is looked up, but it is attached only after
        // start().
        timerCountdownView.setMaxTime(1);
        timerCountdownView.start();
        // Because it is attached after start(), the listener gets only callbacks made after this
        // line.
        timerCountdownView.setOnCountdownListener(countdownListener);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle bundle) {

    }
}
