/*
 * Shows a message bar at the top of a screen. make finds a parent with findSuitableParent, fills
 * the inflated SnackbarLayout and sets the duration. show adds the bar to that parent once and
 * schedules dismissRunnable on the main-thread handler; dismiss cancels that callback and removes
 * the bar. Calling show again restarts the timer without adding a second view.
 */
package com.evmera.base.util.topSnackBar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmera.base.R;

/**
 * A snack bar shown at the top of the screen: a message and an optional action button. It sits on
 * the screen's content view and goes away after its duration (never for LENGTH_INDEFINITE; a
 * positive duration is in milliseconds) or when its action is tapped.
 */
public class TSnackBar {

    /**
     * The duration codes are -2, -1 and 0, so any positive duration is read as milliseconds, and a
     * plain 0 means LENGTH_LONG.
     */
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    public final ViewGroup parent;
    public final SnackbarLayout view;
    public int duration;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance lets removeCallbacks cancel exactly the pending dismissal.
     */
    public final Runnable dismissRunnable = this::dismiss;

    public TSnackBar(ViewGroup parent) {
        this.parent = parent;
        // Inflating with the parent but without attaching takes layout params from the parent and
        // leaves adding the view to show.
        this.view = (SnackbarLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.tsnackbar_layout, parent, false);
    }

    public static TSnackBar make(View view, CharSequence text, int duration) {
        TSnackBar snackBar = new TSnackBar(findSuitableParent(view));
        snackBar.view.messageView.setText(text);
        return snackBar.setDuration(duration);
    }

    /**
     * The screen's content view, or the outermost FrameLayout above the view, or the view itself.
     */
    public static ViewGroup findSuitableParent(View view) {
        // The view itself is the last resort only when it is a ViewGroup. Otherwise the result is
        // null when no FrameLayout lies above it.
        ViewGroup fallback = view instanceof ViewGroup ? (ViewGroup) view : null;
        while (view != null) {
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                }
                // Overwriting fallback while climbing keeps the outermost FrameLayout seen so far.
                fallback = (ViewGroup) view;
            }
            // The walk ends at the view root, whose parent is not a View.
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return fallback;
    }

    public TSnackBar setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public TSnackBar setAction(CharSequence text, View.OnClickListener listener) {
        Button actionView = view.actionView;
        actionView.setText(text);
        // The button shows only when it has both a non-empty label and a listener.
        actionView.setVisibility(TextUtils.isEmpty(text) || listener == null ? View.GONE : View.VISIBLE);
        actionView.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
        return this;
    }

    public View getView() {
        return view;
    }

    public void show() {
        // The parent check keeps a repeated show from adding the view a second time, which addView
        // would reject.
        if (view.getParent() == null) {
            if (parent instanceof FrameLayout) {
                // In a FrameLayout, TOP gravity pins the bar to the top; any other parent gets it
                // as its first child.
                parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            } else {
                parent.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        handler.removeCallbacks(dismissRunnable);
        if (duration != LENGTH_INDEFINITE) {
            // For example, LENGTH_SHORT waits 1500 ms, LENGTH_LONG 2750 ms, and a duration of 4000
            // waits 4000 ms.
            handler.postDelayed(dismissRunnable, duration == LENGTH_SHORT ? 1500 : duration == LENGTH_LONG ? 2750 : duration);
        }
    }

    public void dismiss() {
        // Cancelling here means a dismissal from the action tap leaves no timer behind to fire
        // later.
        handler.removeCallbacks(dismissRunnable);
        parent.removeView(view);
    }

    /**
     * The bar's view (tsnackbar_layout): the message and the action button side by side.
     */
    public static class SnackbarLayout extends LinearLayout {

        public TextView messageView;
        public Button actionView;

        public SnackbarLayout(Context context) {
            this(context, null);
        }

        public SnackbarLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOrientation(HORIZONTAL);
            // The included layout is attached to this layout itself, so the two views found by id
            // just below are its children.
            LayoutInflater.from(context).inflate(R.layout.tsnackbar_layout_include, this);
            messageView = findViewById(R.id.snackbar_text);
            actionView = findViewById(R.id.snackbar_action);
            // The action stays hidden until setAction gives it a label and a listener.
            actionView.setVisibility(GONE);
        }
    }
}
