package com.evmera.base.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evmera.base.R;

/**
 * The in-page loading state of a screen (view_loading): a progress bar while loading, the failed
 * notice after a failure, and nothing once loading succeeds or stops.
 */
public class LoadingView extends FrameLayout implements ILoadingResult {

    public View progressBar;
    public View failedLayout;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_loading, this);
        progressBar = findViewById(R.id.progress_bar);
        failedLayout = findViewById(R.id.llayout_failed);
        setVisibility(GONE);
    }

    @Override
    public void start() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        failedLayout.setVisibility(GONE);
    }

    @Override
    public void failed() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        failedLayout.setVisibility(VISIBLE);
    }

    @Override
    public void success() {
        setVisibility(GONE);
    }

    @Override
    public void stop() {
        setVisibility(GONE);
    }
}
