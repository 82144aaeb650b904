/*
 * Round press-and-hold button that fills a clockwise progress ring while held and calls a listener
 * once the hold passes 3000 ms. dispatchTouchEvent starts a Handler loop on press. Each tick adds
 * 60 to elapsed, sets progress to elapsed / 3000 and posts the next tick 10 ms later. Release or
 * cancel clears the state and progress, which stops the loop. onDraw renders a background ring, an
 * arc for the progress, a filled centre disc and two lines of text.
 */
package com.evmera.map.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evmera.base.util.DisplayUtil;
import com.evmera.map.R;
import com.welbetia.library.KLog;

public class LongClikcProgressView extends View {
    private int width;
    private int height;
    /**
     * Hold threshold in ms, compared against elapsed, which grows a fixed 60 per tick no matter
     * how much real time has passed.
     */
    private final float maxDuration = 3000;
    private int elapsed = 0;
    private float centerX;
    private float centerY;
    private float radius;
    private float stripeWidth;
    /**
     * Fraction from 0 to 1, turned into degrees in onDraw.
     */
    private float progress;
    private int smallColor;
    private int bigColor;
    private final int progressColor;
    private float centerTextSize;
    private String topText;
    private String bottomText;
    private int sweepAngle;
    private int tickMessage = 1;
    /**
     * 1 means the hold is active and ticks continue; 2 means the loop should stop.
     */
    private int state = 1;
    private int centerTextColor;
    private Paint bigPaint;
    private Paint innerPaint;
    private Paint progressPaint;
    private Paint centerPaint;
    private ILongClickListener listener;

    public LongClikcProgressView(Context context) {
        this(context, null);
    }

    public LongClikcProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongClikcProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LongClikcProgressView, defStyleAttr, 0);
        stripeWidth = typedArray.getDimension(R.styleable.LongClikcProgressView_stripeWidth, DisplayUtil.dip2px(context, 30));
        // Read as an integer, while onDraw treats progress as a 0 to 1 fraction.
        progress = typedArray.getInteger(R.styleable.LongClikcProgressView_mpercent, 0);
        smallColor = typedArray.getColor(R.styleable.LongClikcProgressView_smallColor, Color.WHITE);
        bigColor = typedArray.getColor(R.styleable.LongClikcProgressView_bigColor, 0);
        progressColor = typedArray.getColor(R.styleable.LongClikcProgressView_progressColor, 0);
        centerTextSize = typedArray.getDimensionPixelSize(R.styleable.LongClikcProgressView_centerTextSize, DisplayUtil.spToPx(20, context));
        radius = typedArray.getDimensionPixelSize(R.styleable.LongClikcProgressView_radius, DisplayUtil.dip2px(context, 100));
        topText = typedArray.getString(R.styleable.LongClikcProgressView_top_text);
        bottomText = typedArray.getString(R.styleable.LongClikcProgressView_bottom_text);
        centerTextColor = typedArray.getColor(R.styleable.LongClikcProgressView_centerTextColor, 0);
        bigPaint = new Paint();
        bigPaint.setColor(bigColor);
        bigPaint.setStyle(Paint.Style.STROKE);
        bigPaint.setStrokeWidth(stripeWidth);
        bigPaint.setAntiAlias(true);
        innerPaint = new Paint();
        innerPaint.setColor(smallColor);
        innerPaint.setStyle(Paint.Style.FILL);
        innerPaint.setAntiAlias(true);
        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stripeWidth);
        progressPaint.setAntiAlias(true);
        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setColor(smallColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int measureSize;
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            measureSize = widthSize;
            // When both sides are exact, the radius is taken from the width, so the attribute
            // value is overwritten.
            radius = measureSize / 2;
            centerX = measureSize / 2;
            centerY = heightSize / 2;
            width = measureSize;
            height = heightSize;
        }
        // When both sides are AT_MOST, the view is a square of twice the radius. Any other mix of
        // modes reuses width and height from the previous pass, which start at 0.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            measureSize = (int) (radius * 2);
            width = measureSize;
            height = measureSize;
            centerX = radius;
            centerY = radius;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: progress 0.5 gives a 180 degree arc.
        sweepAngle = (int) (progress * 360);
        // Half the width is used as the centre on both axes, so the rings sit in the top-left
        // square of the view.
        int centre = getWidth() / 2;
        int radius = (int) (centre - stripeWidth / 2);
        canvas.drawCircle(centre, centre, radius, bigPaint);

        float left = centre - radius;
        float top = left;
        float right = centre + radius;
        float bottom = right;
        RectF rectF = new RectF(left, top, right, bottom);
        // 270 degrees is the top of the circle, so the arc grows clockwise from 12 o'clock.
        canvas.drawArc(rectF, 270, sweepAngle, false, progressPaint);
        // Uses the radius field, not the local ring radius declared above.
        canvas.drawCircle(centre, centre, this.radius - stripeWidth, centerPaint);
        Paint paint1 = new Paint();
        String top_text = topText;
        String bottom_text = bottomText;
        paint1.setTextSize(centerTextSize);
        Rect rect1 = new Rect();
        // Both lines are placed using the top text's bounds, so the bottom line shares the top
        // line's left edge and sits one top-text height below centre.
        paint1.getTextBounds(top_text, 0, top_text.length(), rect1);
        int textWidth = rect1.width();
        int textHeight = rect1.height();
        paint1.setColor(centerTextColor);
        canvas.drawText(top_text, centerX - textWidth / 2, centerY - DisplayUtil.dip2px(getContext(), 3), paint1);
        canvas.drawText(bottom_text, centerX - textWidth / 2, centerY + textHeight, paint1);
    }

    private void setProgress(float progress) {
        this.progress = progress;
        // postInvalidate is used because it also works when called off the UI thread.
        postInvalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                KLog.d("按下============");
                state = 1;
                // The first tick is sent with no delay, so progress moves as soon as the press
                // lands.
                handler.sendEmptyMessage(tickMessage);
                break;
            case MotionEvent.ACTION_MOVE:
                // Keeps a scrolling parent from taking over the gesture while the finger moves
                // during a hold.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                KLog.d("释放============");
                // Setting state to 2 makes the next queued tick skip both branches and post
                // nothing, which ends the loop.
                state = 2;
                elapsed = 0;
                setProgress(0);
                break;
        }
        // Returning true for every action claims the whole gesture, so this view receives the MOVE
        // and UP events that follow.
        return true;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The counter grows before the message type is checked, so any tick that arrives, even
            // after release, adds 60.
            elapsed += 60;
            if (msg.what == tickMessage) {
                // Ticks keep going while elapsed is 3000 or less; at 60 per tick the 50th tick
                // reaches exactly 3000 (progress 1.0), and the 51st, at 3060, fires the listener.
                if (state == 1 && elapsed <= maxDuration) {
                    KLog.d("长按============" + elapsed);
                    float progress = elapsed / maxDuration;
                    setProgress(progress);
                    handler.sendEmptyMessageDelayed(tickMessage, 10);
                } else if (state == 1) {
                    KLog.d("长按时间到," + "处理长按事件,时间：" + elapsed);
                    state = 2;
                    elapsed = 0;
                    setProgress(elapsed);
                    if (listener != null) {
                        listener.onLongClick(LongClikcProgressView.this);
                    }

                }
            }
        }
    };

    /**
     * Callback for a completed hold; it receives this view.
     */
    public interface ILongClickListener {

        void onLongClick(View view);
    }

    public void setmListener(ILongClickListener listener) {
        this.listener = listener;

    }

    public void setText(String top, String bottom) {
        this.bottomText = bottom;
        this.topText = top;
        invalidate();
    }

    public void setTextColor(int color){
        // Takes a color resource id, not a color value, and resolves it through ContextCompat.
        centerTextColor = ContextCompat.getColor(getContext(), color);
        invalidate();
    }
}
