/*
 * Draws a circular face indicator and drives its own animation and countdown. In NORMAL status,
 * each draw paints a rotating arc and posts advanceRotation, which bumps rotation and requests the
 * next draw. In SUCCESS or FAILED status, it paints a full ring, eyes and a smile or frown that
 * grow one animStep per frame until animStep reaches totalSteps. Separately, reset starts a
 * TimerHandler chain on the main looper that takes 1000 ms off remainingMillis per tick; once that
 * reaches zero, the view switches to FAILED and calls the listener with false.
 */
package com.evmera.map.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.map.R;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class FaceView extends View {

    public static final int NORMAL = 0;
    public static final int SUCCESS = 1;
    public static final int FAILED = 2;

    /**
     * Frame count for the SUCCESS and FAILED animations: animStep runs from initialStep 1 up to
     * 18, so each animation lasts 17 frames before finished is set.
     */
    public final int totalSteps = 18;
    public final int roundColor;
    public final int roundProgressColor;
    public final float timerTextSize;
    public final float roundWidth;
    public int max;
    public int rotation = 0;
    public boolean finished = false;
    public int animStep = 1;
    public final int initialStep = 1;

    /**
     * Runs on the main looper and reaches the view only through a WeakReference held by the
     * handler.
     */
    public final TimerHandler timerHandler;
    /**
     * Countdown budget in milliseconds, read from the app config's unlock timeout here and again
     * in reset; ticks begin only when reset is called.
     */
    public long remainingMillis;

    public final RectF outerRect = new RectF();
    public final RectF innerRect = new RectF();
    public final RectF mouthRect = new RectF();

    public final Paint roundPaint = new Paint();
    public final Paint progressPaint = new Paint();
    public final Paint eyePaint = new Paint();
    public final Paint mouthPaint = new Paint();
    public final Paint textPaint = new Paint();

    public int status = NORMAL;

    public CountdownTimerListener listener;

    public void setmListener(CountdownTimerListener mListener) {
        this.listener = mListener;
    }

    public FaceView(Context context) {
        this(context, null);
    }

    public FaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        timerHandler = new TimerHandler(Looper.getMainLooper(), this);
        // Unset attributes fall back to a red ring, green progress, width 5, text size 30 and max
        // 100; the array is recycled only after every read.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.FaceView);

        roundColor = mTypedArray.getColor(R.styleable.FaceView_roundColor, Color.RED);
        roundProgressColor = mTypedArray.getColor(R.styleable.FaceView_roundProgressColor, Color.GREEN);
        roundWidth = mTypedArray.getDimension(R.styleable.FaceView_roundWidth, 5);
        timerTextSize = mTypedArray.getDimension(R.styleable.FaceView_timer_text_size, 30);
        max = mTypedArray.getInteger(R.styleable.FaceView_max, 100);
        remainingMillis = AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getUnlockTimeOut();
        mTypedArray.recycle();
    }

    /**
     * Runs one frame after each NORMAL draw, so the arc advances one rotation step per frame for
     * as long as status stays NORMAL.
     */
    public final void advanceRotation() {
        rotation++;
        postInvalidate();
    }

    public final void advanceSuccessFrame() {
        animStep++;
        if (animStep == totalSteps) {
            finished = true;
        }
        postInvalidate();
    }

    public final void advanceFailFrame() {
        animStep++;
        if (animStep == totalSteps) {
            finished = true;
        }
        postInvalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // All geometry comes from the width alone, as if the view were square. For example, width
        // 200 and roundWidth 5 give centre 100, eyes at x 50 and 150 on y 66, and faceRadius 97,
        // which keeps the stroke inside the bounds.
        int centre = getWidth() / 2;
        int eyeCenterX = getWidth() / 4;
        int eyeCenterY = getWidth() / 3;
        int faceRadius = (int) (centre - roundWidth / 2);

        roundPaint.setColor(roundColor);
        roundPaint.setStyle(Paint.Style.STROKE);
        roundPaint.setStrokeWidth(roundWidth);
        roundPaint.setAntiAlias(true);

        progressPaint.setColor(roundColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(roundWidth);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint.setColor(roundProgressColor);
        textPaint.setTextSize(timerTextSize);

        if (status == FAILED) {
            progressPaint.setColor(roundColor);
        } else {
            progressPaint.setColor(roundProgressColor);
        }

        if (status == FAILED) {
            eyePaint.setColor(roundColor);
        } else {
            eyePaint.setColor(roundProgressColor);
        }
        eyePaint.setStyle(Paint.Style.FILL);
        eyePaint.setAntiAlias(true);

        if (status == FAILED) {
            mouthPaint.setColor(roundColor);
        } else {
            mouthPaint.setColor(roundProgressColor);
        }
        mouthPaint.setStyle(Paint.Style.STROKE);
        mouthPaint.setStrokeWidth(roundWidth / 2f);
        mouthPaint.setAntiAlias(true);
        mouthPaint.setStrokeCap(Paint.Cap.ROUND);

        outerRect.set(centre - faceRadius, centre - faceRadius, centre + faceRadius, centre + faceRadius);
        // Smile box, shifted slightly left and down: the left and bottom edges use 0.75 of the
        // radius, the top and right edges 0.7.
        innerRect.set((float) (centre - faceRadius * 0.75), (float) (centre - faceRadius * 0.7),
                (float) (centre + faceRadius * 0.7), (float) (centre + faceRadius * 0.75));
        mouthRect.set(centre - (int) (faceRadius * 0.65), (int) (centre + faceRadius * 0.35), centre + (int) (faceRadius * 0.65), getWidth());

        int degrees = rotation * 360 / max;

        switch (status) {
            case NORMAL:
                // Integer math: degrees = rotation * 360 / max. The arc grows from 0 until degrees
                // reach 270 (rotation 75 at max 100) and then stays 270 degrees long while its
                // start moves; for example, degrees 300 draws from 30 to 300.
                if (degrees >= 270) {
                    canvas.drawArc(outerRect, degrees - 270, 270, false, progressPaint);
                } else {
                    canvas.drawArc(outerRect, 0, degrees, false, progressPaint);
                }
                // Each NORMAL draw posts the next rotation step, so the loop sustains itself and
                // ends only when status leaves NORMAL.
                postDelayed(this::advanceRotation, 1);
                break;
            case SUCCESS:
                canvas.drawCircle(centre, centre, faceRadius, roundPaint);
                canvas.drawArc(outerRect, 0, 360, false, progressPaint);
                // Eye radius equals animStep in pixels, so the eyes grow from 1 to 18 px.
                canvas.drawCircle(eyeCenterX, eyeCenterY, animStep, eyePaint);
                canvas.drawCircle(this.getWidth() - eyeCenterX, eyeCenterY, animStep, eyePaint);
                // The sweep is animStep times 10 degrees, running clockwise from the 3 o'clock
                // point; at step 18 it reaches 180 degrees, the lower half of innerRect.
                canvas.drawArc(innerRect, 0, animStep * 10, false, mouthPaint);
                if (!finished) {
                    postDelayed(this::advanceSuccessFrame, 1);
                }
                break;
            case FAILED:
                canvas.drawCircle(centre, centre, faceRadius, roundPaint);
                canvas.drawArc(outerRect, 0, 360, false, progressPaint);
                canvas.drawCircle(eyeCenterX, eyeCenterY, animStep, eyePaint);
                canvas.drawCircle(this.getWidth() - eyeCenterX, eyeCenterY, animStep, eyePaint);
                // Starts 160 degrees counter-clockwise from 3 o'clock and sweeps about 7.78
                // degrees per step, so at step 18 it covers about 140 degrees and ends at -20, an
                // arc over the top of mouthRect.
                canvas.drawArc(mouthRect, -160, (float) (animStep * 7.777777), false, mouthPaint);
                if (!finished) {
                    postDelayed(this::advanceFailFrame, 1);
                }
                break;
            default:
                break;
        }

    }

    public void reset() {
        // Restores the countdown budget and NORMAL status; with max 100, rotation 1000 gives 3600
        // degrees, which puts the spinner straight into its full 270-degree phase.
        this.remainingMillis = AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getUnlockTimeOut();
        this.status = NORMAL;
        this.rotation = 1000;
        this.animStep = initialStep;
        postInvalidate();
        finished = false;
        // Each call drops any pending tick and starts a new tick chain immediately.
        timerHandler.removeMessages(1);
        timerHandler.sendEmptyMessage(1);
    }

    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;

    }

    /**
     * Status 1 redraws at once and so starts the success animation. Status 2 only recolours the
     * paints, and the FAILED face appears at the next draw, such as the one triggered by an
     * advanceRotation still pending from NORMAL.
     */
    public void setStatus(int status) {
        this.status = status;
        if (status == 1) {
            postInvalidate();
        } else if (status == 2) {
            mouthPaint.setColor(roundColor);
            progressPaint.setColor(roundColor);
            eyePaint.setColor(roundColor);
        }
    }


    public interface CountdownTimerListener {
        void onTimeArrive(boolean arrive);
    }

    public static class TimerHandler extends Handler {
        public WeakReference<FaceView> viewRef;

        public TimerHandler(Looper looper, FaceView view) {
            super(looper);
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    // The first tick arrives at once. For example, 3000 ms becomes 2000, 1000,
                    // then 0, so FAILED comes after about two seconds. Ticks stop once the view
                    // has been collected or the status is SUCCESS.
                    FaceView view = viewRef.get();
                    if (view == null || view.status == SUCCESS) {
                        break;
                    }
                    view.remainingMillis -= 1000;
                    if (view.remainingMillis > 0) {
                        // The next tick is scheduled one second later only while budget remains; a
                        // value of exactly 0 goes straight to FAILED.
                        view.timerHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        view.setStatus(FAILED);
                        if (view.listener != null) {
                            // A timeout is reported with false, and the call runs on the main
                            // looper's thread.
                            view.listener.onTimeArrive(false);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
