/*
 * Draws a circular countdown dial. It has a filled inner circle and a full coloured ring. A white
 * arc grows clockwise from the top over the ring, with a dot at its tip and the remaining time in
 * whole minutes at the centre. A main-looper Handler drives the count with a self-reposting
 * message 1: each tick advances progressAngle, decrements remainingSeconds, redraws and notifies
 * the listener. When time or angle runs out, the end tick swaps the colours and shows a centre
 * icon. Callers set a maximum with setMaxSeconds or setMaxTime, start ticking with updateView, may
 * switch to a fast closing sweep with finish, and stop pending ticks with destroy.
 */
package com.evmera.map.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evmera.map.R;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class TimerCountdownView extends View {

    /**
     * Decremented by stepIncrement on every tick and shown as remainingSeconds / 60; dropping
     * below zero ends the tick chain.
     */
    public int remainingSeconds = 0;

    /**
     * Set only by finish(); the handler then uses 10-degree steps, a growing decrement and 1 ms
     * delays instead of 1 s.
     */
    public boolean timeArrived = false;
    /**
     * Chooses the finish or prompt bitmap for the end icon, and whether the end tick restores the
     * attribute colours or turns the dial gray.
     */
    public boolean finished = false;

    public Paint innerPaint = new Paint(), outPaint = new Paint(), outWhitePaint = new Paint();
    public Paint textPaint = new Paint(), iconPaint = new Paint();
    public Paint dotPaint = new Paint();

    public int innerCircularColor, outCircularColor;
    public int innerTextColor;
    public float innerTextSize = 30.0f;
    public float outCircularWidth = 10.0f;

    public Bitmap finishBitmap;
    public Bitmap promptBitmap;

    /**
     * Degrees added per tick, set to 360 divided by the tick count so that count of ticks fills
     * the ring, e.g. 120 seconds gives 3.0.
     */
    public float angleStep = 360.0f;
    public static final int DEFAULT_INNER_COLOR = R.color.main_color_alpha40;
    public static final int DEFAULT_COLOR_PRIMARY = R.color.colorPrimary;
    public final int defaultPadding = 20;
    public final float startAngle = -90;
    /**
     * Sweep of the white arc measured from startAngle, and the angle used to place the dot.
     */
    public float progressAngle = 0;
    public final int grayColor = -2894893;
    public final int refreshWhat = 1;
    public final int minStep = 1;
    public boolean showText = true;
    public boolean showOutWhite = true;
    public boolean showDot = true;
    public boolean showFinishIcon = false;
    public int stepIncrement = 1;

    public Drawable dotDrawable;

    public final float fullAngle = 360;


    /**
     * Bound to the main looper so invalidate() and the listener callbacks run on the UI thread
     * whatever thread posts the first message.
     */
    public final TimerHandler handler = new TimerHandler(Looper.getMainLooper(), this);
    public static class TimerHandler extends Handler {

        public WeakReference<TimerCountdownView> viewRef;

        public TimerHandler(Looper looper, TimerCountdownView view) {
            super(looper);
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // If the view has been collected this is null, and the chain ends here instead of
            // ticking on.
            final TimerCountdownView countdownView = viewRef.get();
            if (countdownView == null)
                return;
            switch (msg.what) {
                case 1:
                    // once finished, the ring sweeps to the end in large, accelerating steps
                    if (Objects.requireNonNull(countdownView).timeArrived) {
                        countdownView.angleStep = 10.0f;
                    }
                    countdownView.progressAngle += countdownView.angleStep;
                    if (countdownView.timeArrived) {
                        // After finish(), the decrement grows by one per tick, e.g. 30 seconds
                        // left becomes 28, 25, 21, 16, while the angle also gains 10 degrees every
                        // millisecond.
                        countdownView.stepIncrement++;
                    } else {
                        countdownView.stepIncrement = 1;
                    }
                    countdownView.remainingSeconds -= countdownView.stepIncrement;
                    // With setMaxSeconds(120), tick 120 brings progressAngle to 360.0 with 0
                    // seconds left, so the angle test sends it to the end branch.
                    if (countdownView.remainingSeconds >= 0 && countdownView.progressAngle < countdownView.fullAngle) {
                        countdownView.invalidate();
                        // Re-posts itself a second later while counting, and after 1 ms for the
                        // closing sweep; only destroy() or the end condition stops this chain.
                        countdownView.handler.sendEmptyMessageDelayed(1, countdownView.timeArrived ? 1 : 1000);
                        if (countdownView.countdownListener != null)
                            countdownView.countdownListener.onTimeArrive(false, countdownView.timeArrived);
                    } else {
                        // A finished countdown ends in the configured colours; an unfinished one
                        // ends in gray, with background_gray filling the inner circle.
                        if (countdownView.finished) {
                            countdownView.innerPaint.setColor(countdownView.innerCircularColor);
                            countdownView.outPaint.setColor(countdownView.outCircularColor);
                        } else {
                            countdownView.outPaint.setColor(countdownView.grayColor);
                            countdownView.innerPaint.setColor(ContextCompat.getColor(countdownView.getContext(), R.color.background_gray));
                        }
                        // These flags hide the text, white arc and dot and show the centre bitmap
                        // from the next onDraw on.
                        countdownView.showFinishIcon = true;
                        countdownView.showText = false;
                        countdownView.showOutWhite = false;
                        countdownView.showDot = false;

                        countdownView.invalidate();
                        if (countdownView.countdownListener != null)
                            countdownView.countdownListener.onTimeArrive(true, countdownView.timeArrived);
                    }

            }
        }
    }

    /**
     * Called with show false on every continuing tick and true once at the end; showAnim carries
     * timeArrived.
     */
    public interface CountdownTimerListener {
        void onTimeArrive(boolean show, boolean showAnim);
    }


    public CountdownTimerListener countdownListener;


    /**
     * With no attribute set, init() falls back to the default attribute values.
     */
    public TimerCountdownView(Context context) {
        super(context);
        init(context, null);
    }

    public TimerCountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TimerCountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Attributes must load first because initPaints reads the colours, text size and ring width
     * they set.
     */
    public final void init(Context context, AttributeSet attrs) {
        loadAttributes(context, attrs);
        initPaints();
    }

    public final void initPaints() {
        innerPaint.setColor(innerCircularColor);
        innerPaint.setAntiAlias(true);
        innerPaint.setStyle(Paint.Style.FILL);

        outPaint.setColor(outCircularColor);
        outPaint.setStyle(Paint.Style.STROKE);
        outPaint.setAntiAlias(true);
        outPaint.setStrokeWidth(outCircularWidth);
        outPaint.setStrokeCap(Paint.Cap.ROUND);

        outWhitePaint.setColor(Color.WHITE);
        outWhitePaint.setStyle(Paint.Style.STROKE);
        outWhitePaint.setAntiAlias(true);
        // Four pixels wider than the ring, so where it overlaps, the white arc fully covers the
        // coloured stroke underneath.
        outWhitePaint.setStrokeWidth(outCircularWidth + 4);

        textPaint.setColor(outCircularColor);
        textPaint.setTextSize(innerTextSize);
        textPaint.setAntiAlias(true);

        dotPaint.setColor(outCircularColor);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        drawInCircle(canvas);
        drawOutCircle(canvas);
        drawCenterText(canvas);
        drawOutWhitCircle(canvas);
        drawIndicator(canvas);
        if (showFinishIcon) {
            drawCenterFinishIcon(canvas);
        }
    }


    public final void loadAttributes(Context context, AttributeSet attrs) {
        // try-with-resources closes the TypedArray; missing attributes fall back to the colour
        // resources or to the field initial values 30 and 10.
        try (TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimerCountdownView)) {
            innerCircularColor = a.getColor(R.styleable.TimerCountdownView_inner_circular_color,
                    ContextCompat.getColor(context, DEFAULT_INNER_COLOR));
            outCircularColor = a.getColor(R.styleable.TimerCountdownView_out_circular_progress_color,
                    ContextCompat.getColor(context, DEFAULT_COLOR_PRIMARY));
            innerTextColor = a.getColor(R.styleable.TimerCountdownView_inner_progress_text_color,
                    ContextCompat.getColor(context, DEFAULT_COLOR_PRIMARY));
            innerTextSize = a.getDimension(R.styleable.TimerCountdownView_inner_progress_text_size, innerTextSize);
            outCircularWidth = a.getDimension(R.styleable.TimerCountdownView_out_circular_width, outCircularWidth);

            dotDrawable = ContextCompat.getDrawable(context, R.drawable.ic_blue_dot);
            if (dotDrawable != null) {
                int halfHeight = dotDrawable.getIntrinsicHeight() / 2;
                int halfWidth = dotDrawable.getIntrinsicWidth() / 2;
                // Bounds are centred on the origin and padded 20 px on each side, so the drawable
                // centres on whatever point the canvas is translated to.
                dotDrawable.setBounds(-halfWidth - defaultPadding, -halfHeight - defaultPadding, halfWidth + defaultPadding, halfHeight + defaultPadding);
            }
        }
        finishBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.finish_dynamic_effect_copy);
        promptBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.prompt_dynamic_effect_copy);
    }

    public final void drawIndicator(@NonNull Canvas canvas) {
        if (!showDot)
            return;
        // Angle 0 gives x = 0 and y = r, so the dot lands r above the centre; at 90 it gives x =
        // -r and lands to the right, following the clockwise arc.
        int r = getWidth() / 2 - 82;
        int x = (int) (Math.cos(Math.toRadians(progressAngle + 90)) * r);
        int y = (int) (Math.sin(Math.toRadians(progressAngle + 90)) * r);
        // Moves the canvas origin to the dot position; the translation is not restored afterwards.
        canvas.translate((int) (getWidth() * 0.5f) - x, (int) (getHeight() * 0.5f) - y);
        dotDrawable.draw(canvas);
    }


    public final void drawTopDot(@NonNull Canvas canvas) {
        final float centerX = getWidth() / 2f;
        final float centerY = outCircularWidth * 2 + defaultPadding;
        final float radius = outCircularWidth / 2;
        canvas.drawCircle(centerX, centerY, radius, dotPaint);
    }

    public void drawCenterFinishIcon(@NonNull Canvas canvas) {

        // Picks finishBitmap after finish(true) and promptBitmap otherwise, then centres it using
        // its pixel size.
        final Bitmap icon = finished ? finishBitmap : promptBitmap;
        int w = icon.getWidth();
        int h = icon.getHeight();

        final float x = getWidth() / 2f - w / 2f;
        final float y = getHeight() / 2f - h / 2f;
        canvas.drawBitmap(finished ? finishBitmap : promptBitmap, x, y, iconPaint);
    }

    public void drawCenterText(@NonNull Canvas canvas) {
        int innerCenterX = getWidth() / 2;

        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // Integer division shows whole minutes only, e.g. 125 seconds reads "2".
        final String remainingSecond = String.valueOf(remainingSeconds / 60);
        float t = textPaint.measureText(remainingSecond);

        if (showText) {
            // Width and text width centre the text horizontally; the baseline is computed from the
            // width, so vertical centring assumes a square view.
            canvas.drawText(remainingSecond, innerCenterX - t / 2f, innerCenterX + innerTextSize / 2f, textPaint);
        }
    }

    public void drawInCircle(@NonNull Canvas canvas) {
        // The radius is half the width less 80, the same inset the ring's oval uses, so the fill
        // sits just inside the ring.
        canvas.drawCircle(getWidth() / 2f + defaultPadding / 10f,
                getWidth() / 2f, getWidth() / 2f - defaultPadding - 60, innerPaint);

    }

    public void drawOutCircle(@NonNull Canvas canvas) {
        // Insets the oval 80 px on every side, matching the inner circle's radius.
        final RectF oval = new RectF(defaultPadding + 60, defaultPadding + 60,
                getWidth() - defaultPadding - 60, getHeight() - defaultPadding - 60);
        canvas.drawArc(oval, startAngle, fullAngle, false, outPaint);
    }

    public void drawOutWhitCircle(@NonNull Canvas canvas) {
        if (!showOutWhite)
            return;
        final RectF oval = new RectF(defaultPadding + 60, defaultPadding + 60,
                getWidth() - defaultPadding - 60, getHeight() - defaultPadding - 60);
        // Sweeps clockwise from the top by progressAngle degrees.
        canvas.drawArc(oval, startAngle, progressAngle, false, outWhitePaint);
    }

    /**
     * Sets the count and derives angleStep from it; progressAngle keeps its old value.
     */
    public void setMaxSeconds(int seconds) {
        this.remainingSeconds = seconds;
        // fullAngle is a float, so zero seconds yields Infinity rather than throwing.
        angleStep = fullAngle / seconds;
    }

    public void setMaxTime(int minute) {
        progressAngle = 0;
        // The argument is multiplied by 3600, so 2 gives 7200 and an angleStep of 0.05 degrees;
        // unlike setMaxSeconds, the sweep is reset.
        remainingSeconds = minute * 60 * 60;
        angleStep = fullAngle / remainingSeconds;
    }

    public void updateView() {
        // Posts a tick right away; every handled tick posts the next, so each call adds its own
        // chain of ticks.
        handler.sendEmptyMessage(1);
    }

    public void addCountdownTimerListener(CountdownTimerListener listener) {
        countdownListener = listener;
    }

    public void destroy() {
        // Drops all pending ticks, which ends every chain; the view keeps its last drawn state.
        handler.removeMessages(1);
    }

    public void finish(boolean finished) {
        // Only sets flags; the change takes effect on the next tick, so a tick chain must already
        // be running or be started with updateView.
        this.finished = finished;
        this.timeArrived = true;
    }
}
