/*
 * A LinearLayout that turns fling gestures on itself into a direction: LEFT, RIGHT, UP or DOWN. It
 * registers itself as its own touch listener and passes every touch to a GestureDetector. The
 * detector calls back into this class, and only onFling does real work, passing the direction to
 * the listener that was set.
 */
package com.evmera.map.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GestureLinearlayout extends LinearLayout implements View.OnTouchListener, GestureDetector.OnGestureListener {

    public enum LinearLayoutGestureDirection {
        LEFT, RIGHT, UP, DOWN;

        /**
         * Returns a new array on each call, in declaration order.
         */
        public static LinearLayoutGestureDirection[] getAll() {
            return new LinearLayoutGestureDirection[]{LEFT, RIGHT, UP, DOWN};
        }
    }

    public interface LinearLayoutGestureListener {
        void direction(LinearLayoutGestureDirection direction);
    }

    public GestureDetector gestureDetector;
    public LinearLayoutGestureListener gestureListener;

    public GestureLinearlayout(Context context) {
        super(context);
        setupGesture();
    }

    public GestureLinearlayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupGesture();
    }

    public GestureLinearlayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupGesture();
    }

    public final void setupGesture() {
        gestureDetector = new GestureDetector(getContext(), this);
        // Replacing this touch listener elsewhere stops all gesture detection.
        setOnTouchListener(this);
    }

    @Override
    public boolean onFling(MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null) {
            return false;
        }
        // A fling counts when it moves more than 100 px along one axis and drifts less than 200 px
        // on the other. Checks run left, right, up, then down, so a fling that meets both a
        // horizontal and a vertical test is reported as horizontal. For example, from (300,400) to
        // (150,450) gives dx 150 and dy 50, so it reports LEFT.
        if (e1.getX() - e2.getX() > 100 && Math.abs(e1.getY() - e2.getY()) < 200) {
            if (this.gestureListener != null) {
                this.gestureListener.direction(LinearLayoutGestureDirection.LEFT);
            }
        } else if (e2.getX() - e1.getX() > 100 && Math.abs(e1.getY() - e2.getY()) < 200) {
            if (this.gestureListener != null) {
                this.gestureListener.direction(LinearLayoutGestureDirection.RIGHT);
            }
        } else if (e1.getY() - e2.getY() > 100 && Math.abs(e1.getX() - e2.getX()) < 200) {
            if (this.gestureListener != null) {
                this.gestureListener.direction(LinearLayoutGestureDirection.UP);
            }
        } else if (e2.getY() - e1.getY() > 100 && Math.abs(e1.getX() - e2.getX()) < 200) {
            if (this.gestureListener != null) {
                this.gestureListener.direction(LinearLayoutGestureDirection.DOWN);
            }
        }
        // Reports the fling as handled even when it matched no direction or no listener is set.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Returning true on the initial touch consumes the gesture, so the following move and up
     * events keep reaching the detector.
     */
    @Override
    public boolean onDown(@NonNull MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(@NonNull MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(@NonNull MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onLongPress(@NonNull MotionEvent e) {
    }

    public void setmLinearLayoutGestureListener(LinearLayoutGestureListener listener) {
        this.gestureListener = listener;
    }
}
