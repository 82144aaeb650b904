/*
 * Hold-to-confirm control drawn as a ring that fills clockwise from the top while a finger stays
 * down, with two text lines in the middle. A touch down starts a main-thread ProgressHandler loop
 * that grows pressElapsed and the fill fraction percent, reposting itself until the press ends or
 * the 3000 threshold is passed; then the ring empties and the ILongClickListener fires once.
 * Lifting or cancelling sets touchState away from stateReady, which stops the loop at its next
 * message, and empties the ring. onMeasure supplies the centre used for the text, while the rings
 * are centred on the view's actual size.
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
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.welbetia.library.KLog;
import com.evmera.base.util.DisplayUtil;
import com.evmera.map.R;

import java.lang.ref.WeakReference;

/**
 * 长按事件
 */
public class LongClickProgressView extends View {
    //画布中心x坐标
    public float centerX;
    //画布中心y坐标
    public float centerY;
    //半径
    public float radius;
    //圆的宽度(两个圆之间相差的值)
    public final float stripeWidth;
    //圆百分比
    public float percent;
    //进度条的画笔
    public final Paint progressPaint;
    //圆背景画笔
    public final Paint backgroundPaint;
    //圆的内部画笔
    public final Paint centerPaint;
    //中心文字的画笔
    public final Paint textPaint;
    //圆形大小的尺寸
    public final RectF arcRect;
    /**
     * Text size in pixels, read from a dimension attribute with a 20sp default.
     */
    public final float centerTextSize;
    //中心文字尺寸
    public final Rect textBounds;
    // 长按控件宽度
    public int viewWidth;
    // 长按控件高度
    public int viewHeight;
    //中心文字颜色
    public int centerTextColor;
    /**
     * Both are drawn in onDraw with no null check, so they must be set through the top_text and
     * bottom_text attributes or setText before the first draw.
     */
    public String topText, bottomText;

    public ILongClickListener longClickListener;
    /**
     * Threshold in the same units as pressElapsed; each handler tick adds 60, so it is reached
     * after 50 ticks (50 × 60 = 3000) and the listener fires on the 51st, at 3060.
     */
    public final float longPressDuration = 3000;
    public int pressElapsed = 0;
    //长按状态
    public final int stateReady = 1;
    public int touchState = stateReady;
    /**
     * Holds the view only through a weak reference, so queued messages do not keep it reachable;
     * messages arriving after it is collected are dropped.
     */
    public final Handler progressHandler = new ProgressHandler(Looper.getMainLooper(),this);


    public LongClickProgressView(Context context) {
        this(context, null);
    }

    public LongClickProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongClickProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new Paint();
        textBounds = new Rect();
        arcRect = new RectF();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LongClickProgressView, defStyleAttr, 0);
        // Ring stroke width, 30dp by default; the same value sets both the background and progress
        // strokes.
        stripeWidth = array.getDimension(R.styleable.LongClickProgressView_stripeWidth, DisplayUtil.dip2px(context, 30f));
        // 默认是0
        percent = array.getInteger(R.styleable.LongClickProgressView_mpercent, 0);
        int smallColor = array.getColor(R.styleable.LongClickProgressView_smallColor, Color.WHITE);
        // bigColor and progressColor default to 0, which is fully transparent, so without those
        // attributes the rings do not show.
        int bigColor = array.getColor(R.styleable.LongClickProgressView_bigColor, 0);
        int progressColor = array.getColor(R.styleable.LongClickProgressView_progressColor, 0);
        centerTextSize = array.getDimensionPixelSize(R.styleable.LongClickProgressView_centerTextSize, DisplayUtil.spToPx(20, context));
        radius = array.getDimensionPixelSize(R.styleable.LongClickProgressView_radius, DisplayUtil.dip2px(context, 100));
        topText = array.getString(R.styleable.LongClickProgressView_top_text);
        bottomText = array.getString(R.styleable.LongClickProgressView_bottom_text);
        centerTextColor = array.getColor(R.styleable.LongClickProgressView_centerTextColor, 0);
        //背景画笔
        backgroundPaint = new Paint();
        backgroundPaint.setColor(bigColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(stripeWidth);
        backgroundPaint.setAntiAlias(true); // 消除锯齿

        //中间圆画笔
        Paint smallPaint = new Paint();
        smallPaint.setColor(smallColor);
        smallPaint.setStyle(Paint.Style.FILL); // 实心
        smallPaint.setAntiAlias(true); // 消除锯齿

        //圆环 进度条画笔
        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stripeWidth);
        progressPaint.setAntiAlias(true); // 消除锯齿


        centerPaint = new Paint();
        centerPaint.setAntiAlias(true); // 消除锯齿
        centerPaint.setColor(smallColor);
        array.recycle();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // percent runs from 0 to 1, so 0.5 gives a 180-degree sweep; the arc starts at 270, which
        // in Android's angle system is the top of the circle, and sweeps clockwise.
        int currentAngle = (int) (percent * 360);
        // Half the stroke is subtracted because the stroke straddles the path: width 400 and
        // stripe 30 give 185, so the ring covers 170 to 200 from the centre and stays inside the
        // view.
        int circleRadius = (int) (getWidth() / 2 - stripeWidth / 2f);
        //半径 - 圆的宽度
        //画大圆背景
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, backgroundPaint);
        //圆形的尺寸限制
        arcRect.set(getWidth() / 2 - circleRadius, getHeight() / 2 - circleRadius, getWidth() / 2 + circleRadius
                , getHeight() / 2 + circleRadius);
        canvas.drawArc(arcRect, 270, currentAngle, false, progressPaint);
        // 画小圆背景
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - stripeWidth, centerPaint);
        // 圆心文字
        String first = topText;
        String third = bottomText;
        int firstW, firstH;
        textPaint.setTextSize(centerTextSize);
        // Only the top line is measured; its width sets the left edge of both lines around
        // centerX, and its height places the bottom baseline that far below centerY, while the top
        // baseline sits 3dp above it.
        textPaint.getTextBounds(first, 0, first.length(), textBounds);
        firstW = textBounds.width();
        firstH = textBounds.height();
        textPaint.setColor(centerTextColor);
        canvas.drawText(first, centerX - firstW / 2f, centerY - DisplayUtil.dip2px(getContext(), 3), textPaint);
        canvas.drawText(third, centerX - firstW / 2f, centerY + firstH, textPaint);
    }

    /**
     * 重新计算圆中心点
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // When both sides are exact, radius is overwritten with half the width, so the radius
        // attribute only decides the size in the other modes.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            //精准模式
            radius = widthSize / 2f;
            centerX = radius;
            centerY = heightSize / 2f;
            viewWidth = widthSize;
            viewHeight = heightSize;
        }

        // Otherwise, each axis that is not EXACTLY takes twice the radius.
        else {
            // For example, a wrap_content width with radius 300 measures 600 pixels and centerX
            // becomes 300.
            viewWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : (int) (radius * 2);
            viewHeight = heightMode == MeasureSpec.EXACTLY ? heightSize : (int) (radius * 2);
            centerX = viewWidth / 2f;
            centerY = viewHeight / 2f;
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setText(String topText, String bottomText) {
        this.bottomText = bottomText;
        this.topText = topText;
        invalidate();
    }

    public void setTextColor(@ColorRes int colorRes) {
        this.centerTextColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setmListener(ILongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public interface ILongClickListener {
        void onLongClick(View v);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true for every action keeps this view the target for the rest of the gesture,
        // including the up or cancel that stops the loop.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                KLog.d("按下============");
                //按下事件，开始计时
                touchState = stateReady;
                // The first tick runs without delay; later ticks are reposted from handleMessage
                // 10 ms apart.
                progressHandler.sendEmptyMessage(stateReady);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                KLog.d("释放============");
                //抬起事件，停止计时
                touchState = 2;
                pressElapsed = 0;
                setCurPercent(0);
                break;
            case MotionEvent.ACTION_MOVE:
                // Keeps a scrolling parent from taking the gesture, which would send ACTION_CANCEL
                // and reset the progress.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * postInvalidate schedules the redraw from any thread, so it also works from the handler
     * callback.
     */
    private void setCurPercent(float percent) {
        this.percent = percent;
        postInvalidate();
    }

    public static class ProgressHandler extends Handler {
        public WeakReference<LongClickProgressView> viewRef;


        public ProgressHandler(Looper looper, LongClickProgressView view) {
            super(looper);
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            LongClickProgressView view = viewRef.get();
            if (view == null) {
                return;
            }
            // Each tick adds a fixed 60 regardless of how much real time passed since the previous
            // one.
            view.pressElapsed += 60;
            switch (msg.what) {
                case 1:
                    //每10毫秒累加60并绘制圆环进度
                    if (view.touchState == view.stateReady && view.pressElapsed <= view.longPressDuration) {
                        KLog.d("长按============" + view.pressElapsed);
                        // Example: at pressElapsed 1500 this sets percent to 0.5, half the ring.
                        view.setCurPercent((float) view.pressElapsed / view.longPressDuration);
                        view.progressHandler.sendEmptyMessageDelayed(view.stateReady, 10);
                    } else if (view.touchState == view.stateReady) {
                        //到达指定时间，处理长按事件
                        KLog.d("长按时间到,处理长按事件,时间：" + view.pressElapsed);
                        // Setting the state to 2 and zeroing pressElapsed before calling the
                        // listener ends the loop here and redraws the ring empty.
                        view.touchState = 2;
                        view.pressElapsed = 0;
                        view.setCurPercent(view.pressElapsed);
                        if (view.longClickListener != null) {
                            view.longClickListener.onLongClick(view);
                        }
                    }
                    break;
            }
        }
    }
}
