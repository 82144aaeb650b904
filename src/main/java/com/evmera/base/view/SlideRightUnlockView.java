/*
 * Draws a pill-shaped slider entirely on a canvas: a rounded track, a knob rectangle that grows
 * from the left edge as the user drags right, a centered label with an icon, and a button bitmap
 * riding the knob's edge. onMeasure creates the paint and calls reset, which sizes the view from
 * the button bitmap's height and returns the knob to a square at the left. onTouchEvent widens
 * slideRect during a drag and updates slideState and colorState; on release autoScrollToEnd
 * animates the knob in 40px steps either to the right end, then calls slideUnLockingBike, or back
 * to the resting square. onDraw reads these shared fields to pick colors, text and bitmaps, and
 * showShaderLockViewState tells the listener whether the knob is at rest.
 */
package com.evmera.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evmera.base.R;
import com.evmera.util.StringHelper;

public class SlideRightUnlockView extends View {
    /**
     * Values for slideState: 0 is idle, and 1 to 4 choose the label and icon in drawSlideText;
     * onTouchEvent itself only ever sets 0, 2 or 4.
     */
    public static final int TYLE_SLIDE_NORMAL = 0;
    public static final int TYLE_SLIDE_RETURN_BIKE_LOADING = 1;
    public static final int TYLE_SLIDE_RETURN_BIKE_SUCCEED = 2;
    public static final int TYLE_SLIDE_RETURN_BIKE_FAILED = 3;
    public static final int TYLE_SLIDE_RETURN_BIKE_UNLOCKING = 4;

    /**
     * Values for colorState; onDraw uses them to fill the knob only while isLocked is true.
     */
    public static final int TYPE_SLIDE_VIEW_WHITE_BG = 0;
    public static final int TYPE_SLIDE_VIEW_GRAY_BG = 1;
    public static final int TYPE_SLIDE_VIEW_BLUE_BG = 2;
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    private final float dragRatio = 1.5f;
    private int colorState;
    private int slideState;

    private int viewWidth;
    private int viewHeight;
    private Bitmap buttonBitmap;
    private Bitmap iconBitmap;
    /**
     * x and y of ACTION_DOWN; only x is compared later, to tell a rightward move from a leftward
     * one.
     */
    private float[] touchDownPoint = new float[2];
    private boolean isDragging;
    private Paint paint;
    /**
     * Must start non-empty, because drawSlideText returns early on empty text; each draw then
     * replaces it with a string resource.
     */
    private String slideText = "右滑还车";
    /**
     * Chooses between the unlock and lock assets, text and colors in drawSlideText and onDraw.
     */
    private boolean isLocked = true;

    /**
     * Full track drawn as the background; slideRect is the knob, and borderRect is the track inset
     * by 2px.
     */
    private RectF backgroundRect;
    private RectF slideRect;
    private RectF borderRect;
    /**
     * Index 0 is the knob's left edge at rest (0) and index 1 its resting right edge (viewHeight),
     * so the idle knob is a square.
     */
    private float[] slideBounds = new float[2];
    private OnExclusiveSlideUnlockListener listener;
    private boolean isSlideClickable = true;

    public final static int MOVE_DIRECTION_RIGHT = 1;
    public final static int MOVE_DIRECTION_START = 2;
    /**
     * RIGHT means the knob is growing toward the end; START means it is at rest or returning to
     * it.
     */
    private int moveDirection = MOVE_DIRECTION_RIGHT;
    /**
     * Label offset captured from the first measured text width in return-bike mode, so the label
     * stays in place when the text changes between states.
     */
    private int textOffset = 0;
    public static final String TAG = SlideRightUnlockView.class.getSimpleName();

    //lineLockShaderView锁车view黑影变化策略，保证与canvas.drawRect一致
    private boolean isUpdateRectLineColor = false;
    //为false时是滑动解锁的样式，用来区分滑动解锁与一键还车的样式
    private boolean isReturnBikeMode = true;
    /**
     * Divisor 2 makes every drag and release threshold below a halfway point.
     */
    private int thresholdDivisor = 2;

    public SlideRightUnlockView(Context context) {
        super(context);
    }

    public SlideRightUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideRightUnlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * May stay null; every call to the listener is null-checked.
     */
    public void setOnSlideUnLockListener(OnExclusiveSlideUnlockListener listener) {
        this.listener = listener;
    }

    /**
     * Called from onMeasure on every measure pass, so a new Paint replaces the old one each time.
     */
    public void initPaint() {
        paint = new Paint();
    }

    /**
     * Also switches to the slide-unlock style; nothing in this class sets isReturnBikeMode back to
     * true.
     */
    public void setLocked(boolean locked) {
        isLocked = locked;
        isReturnBikeMode = false;
        postInvalidate();
    }

    /**
     * The bitmap is decoded only when it is null, for example after recycle(), and its height
     * becomes the view's height. getMeasuredWidth is valid here only because onMeasure calls this
     * after super.onMeasure. Both states return to idle and white.
     */
    public void reset() {
        if (buttonBitmap == null) {
            if (isLocked) {
                buttonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.exclusive_normal_unlock_button);
            } else {
                buttonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.exclusive_normal_lock_button);
            }
        }
        viewHeight = buttonBitmap.getHeight();
        viewWidth = getMeasuredWidth();

        // A 2px inset centers the 4px border stroke drawn in onDraw, so the stroke spans 0 to 4
        // and stays inside the view.
        borderRect = new RectF(2, 2, viewWidth - 2, viewHeight - 2);
        resetSlideRects();
        slideState = TYLE_SLIDE_NORMAL;
        colorState = TYPE_SLIDE_VIEW_WHITE_BG;
    }

    /**
     * With viewHeight 120 the knob becomes (0,0,120,120) and the track (0,0,viewWidth,120).
     */
    private void resetSlideRects() {
        slideBounds[0] = 0;
        slideBounds[1] = viewHeight;
        backgroundRect = new RectF(slideBounds[0], slideBounds[0], viewWidth, slideBounds[1]);
        slideRect = new RectF(slideBounds[0], slideBounds[0], slideBounds[1], slideBounds[1]);
        moveDirection = MOVE_DIRECTION_RIGHT;
        postInvalidate();
    }

    /**
     * A drag may start only on the resting knob square; the bounds are exclusive, so x of 0 or of
     * viewHeight is rejected.
     */
    private boolean isTouchInside(float touchX) {
        if (touchX > 0 && touchX < viewHeight) {
            return true;
        }
        return false;
    }

    /**
     * 设置滑动view 背景色颜色 和 滑动状态
     *
     * @param slideState 0 滑杆此时应该是正常状态
     *                   1 加载中状态
     *                   2 加载结束
     *                   3 加载失败
     *                   4 展示解锁中
     * @param colorState 0 白色背景
     *                   1 灰色背景
     *                   2 蓝色背景
     */
    public void setSlideViewColorState(int slideState, int colorState) {
        this.slideState = slideState;
        this.colorState = colorState;
        postInvalidate();
    }

    /**
     * Rounds to the nearest pixel; for example 20dp at density 3.0 gives 60.5, which truncates to
     * 60.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 底部文字区域 包括左滑色块上的文字区域
     *
     * @param canvas
     */
    private void drawSlideText(Canvas canvas) {
        // The paint is reset because onDraw reuses it, having just filled the knob with it.
        if (TextUtils.isEmpty(slideText)) return;
        paint.reset();
        paint.setAntiAlias(true);
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        paint.setTypeface(typeface);
        if (isLocked) {

            // Return-bike mode uses larger text, and setSlideTextAndIcon below then overwrites the
            // text for each state; in the unlock style only the icon changes.
            if (isReturnBikeMode) {
                paint.setTextSize(dip2px(getContext(), 20));
                slideText = StringHelper.ls(R.string.map_slide_lock_bike);
            } else {
                paint.setTextSize(dip2px(getContext(), 18));
                slideText = StringHelper.ls(R.string.str_slide_right_unlock);
            }

            // Re-decoded on every draw, so the button always matches isLocked even if reset
            // decoded the other bitmap.
            buttonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.exclusive_normal_unlock_button);
            if (slideState == TYLE_SLIDE_RETURN_BIKE_LOADING) {//正在加载中
                setSlideTextAndIcon(StringHelper.ls(R.string.map_slide_locking_bike), R.drawable.ic_return_bike_white_arrow, R.drawable.bicycle_icon_white);
                paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
            } else if (slideState == TYLE_SLIDE_RETURN_BIKE_SUCCEED) {//加载成功
                setSlideTextAndIcon(StringHelper.ls(R.string.map_slide_lock_success), R.drawable.ic_return_bike_white_arrow, R.drawable.bicycle_icon_white);
                paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
            } else if (slideState == TYLE_SLIDE_RETURN_BIKE_FAILED) {//加载失败
                paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
                setSlideTextAndIcon(StringHelper.ls(R.string.map_slide_lock_failure), R.drawable.ic_return_bike_white_arrow, R.drawable.bicycle_icon_white);
            } else if (slideState == TYLE_SLIDE_RETURN_BIKE_UNLOCKING) {//锁车中
                setSlideTextAndIcon(StringHelper.ls(R.string.map_slide_lock_bike), R.drawable.ic_return_bike_white_arrow, R.drawable.bicycle_icon_white);
                paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                setSlideTextAndIcon(StringHelper.ls(R.string.map_slide_lock_bike), R.drawable.ic_return_bike_blue_arrow, R.drawable.bicycle_icon_blue);
                paint.setColor(ContextCompat.getColor(getContext(), R.color.color_3697FA));
            }
        } else {
            // In the unlocked branch the text is fixed, and only the icon and color depend on
            // slideState; the idle state gets the yellow icon and color.
            paint.setTextSize(dip2px(getContext(), 18));
            slideText = StringHelper.ls(R.string.str_slide_right_lock);
            buttonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.exclusive_normal_lock_button);
            if (slideState == TYLE_SLIDE_RETURN_BIKE_LOADING) {//正在加载中
                paint.setColor(ContextCompat.getColor(getContext(), R.color.color_3697FA));
                iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bicycle_icon_blue);
            } else if (slideState == TYLE_SLIDE_RETURN_BIKE_SUCCEED) {//加载成功
                paint.setColor(ContextCompat.getColor(getContext(), R.color.color_3697FA));
                iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bicycle_icon_blue);
            } else if (slideState == TYLE_SLIDE_RETURN_BIKE_FAILED) {//加载失败
                paint.setColor(ContextCompat.getColor(getContext(), R.color.color_3697FA));
                iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bicycle_icon_blue);
            } else if (slideState == TYLE_SLIDE_RETURN_BIKE_UNLOCKING) {//锁车中
                paint.setColor(ContextCompat.getColor(getContext(), R.color.color_3697FA));
                iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bicycle_icon_blue);
            } else {
                iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bicycle_icon_yellow);
                paint.setColor(ContextCompat.getColor(getContext(), R.color.color_FAB005));
            }
        }
        // Measured after the text is chosen, so the bounds match what is drawn.
        Rect rect = new Rect();
        paint.getTextBounds(slideText, 0, slideText.length(), rect);
        final int textWidth = rect.width();
        final int textHeight = rect.height();

        if (isReturnBikeMode) {
            // Frozen at the first width, so later label changes don't move the text or the icon in
            // drawIcon.
            if (textOffset == 0) {
                textOffset = textWidth;
            }
            // Integer arithmetic: with viewWidth 600 and textOffset 160, loading draws at x = 300
            // - 20 + padding and other states at 300 - 40 + padding. The baseline is the vertical
            // center plus half the text height, raised by a small padding.
            if (slideState == TYLE_SLIDE_RETURN_BIKE_LOADING) {//正在加载中
                canvas.drawText(slideText, viewWidth / 2 - textOffset / 8 + getResources().getDimensionPixelOffset(R.dimen.padding_normal),
                        (viewHeight / 2 + textHeight / 2) - getResources().getDimensionPixelOffset(R.dimen.padding_small_xx), paint);
            } else {
                canvas.drawText(slideText, viewWidth / 2 - textOffset / 4 + getResources().getDimensionPixelOffset(R.dimen.padding_normal),
                        (viewHeight / 2 + textHeight / 2) - getResources().getDimensionPixelOffset(R.dimen.padding_small_xx), paint);
            }
        } else {
            canvas.drawText(slideText, viewWidth / 2 - textWidth / 4 + getResources().getDimensionPixelOffset(R.dimen.padding_small_xx),
                    (viewHeight / 2 + textHeight / 2) - getResources().getDimensionPixelOffset(R.dimen.padding_small_xx), paint);
        }
        // drawIcon positions from textOffset in return-bike mode and from textWidth in the unlock
        // style.
        drawIcon(canvas, textWidth);
    }

    /**
     * Return-bike mode takes the first icon and the text; the unlock style takes only the second
     * icon and keeps the current text.
     */
    private void setSlideTextAndIcon(String text, int iconUnlock, int bitmapLock) {

        if (isReturnBikeMode) {
            this.slideText = text;
            iconBitmap = BitmapFactory.decodeResource(getResources(), iconUnlock);
        } else {
            iconBitmap = BitmapFactory.decodeResource(getResources(), bitmapLock);
        }
    }


    /**
     * Puts the icon left of center by its own width plus 7/16 of the text width; with viewWidth
     * 600, an icon 48 wide and textOffset 160 that gives 300 - 48 - 70 - margin = 182 - margin.
     */
    private void drawIcon(Canvas canvas, int textWidth) {
        canvas.save();
        paint.reset();
        if (isReturnBikeMode) {
            canvas.drawBitmap(iconBitmap, viewWidth / 2 - iconBitmap.getWidth() - textOffset * 7 / 16 - getResources().getDimensionPixelOffset(R.dimen.activity_margin_half),
                    viewHeight / 2 - iconBitmap.getHeight() / 2, paint);
        } else {
            canvas.drawBitmap(iconBitmap, viewWidth / 2 - iconBitmap.getWidth() - textWidth * 7 / 16 + getResources().getDimensionPixelOffset(R.dimen.padding_small),
                    viewHeight / 2 - iconBitmap.getHeight() / 2, paint);
        }
    }

    /**
     * 让滑动view的滑块到达滑动区域最后
     */
    public void showUnLockEndStatus() {
        // Only moves the right edge; it shows up on the next redraw, because nothing here
        // invalidates the view.
        slideRect.right = viewWidth;
    }

    /**
     * When false, onTouchEvent returns false at once, so no touch changes any state.
     */
    public void setSlideClickable(boolean isSlideClickable) {
        this.isSlideClickable = isSlideClickable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Paint and rects are rebuilt on every measure pass, so a relayout puts the knob back at
        // rest.
        initPaint();
        reset();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The track is tinted while the knob is active, light blue when locked and light yellow
        // when unlocked, except in the failed state, where it stays white.
        if (isUpdateRectLineColor && slideState != TYLE_SLIDE_RETURN_BIKE_FAILED) {
            if (isLocked) {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.color_E9F5FD));
            } else {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.color_FFFAEB));
            }
        } else {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        }

        //绘制一个 圆角矩形
        canvas.drawRoundRect(backgroundRect, viewHeight / 2, viewHeight / 2, paint);
        canvas.save();
        paint.reset();
        // The transparent stroke only smooths the rounded track's edge.
        paint.setColor(ContextCompat.getColor(getContext(), R.color.transparent));//重要： 用于防锯齿
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setDither(true);
        paint.setAntiAlias(true);
        canvas.drawRoundRect(borderRect, viewHeight / 2, viewHeight / 2, paint);
        canvas.save();
        paint.reset();

        //绘制左滑色块
        if (isLocked) {
            if (colorState == TYPE_SLIDE_VIEW_GRAY_BG) {
                if (isReturnBikeMode) {
                    paint.setColor(ContextCompat.getColor(getContext(), R.color.color_B4BCC6));
                } else {
                    paint.setColor(ContextCompat.getColor(getContext(), R.color.color_3697FA));
                }
            } else if (colorState == TYPE_SLIDE_VIEW_BLUE_BG) {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.color_3697FA));
            } else {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
            }
        } else {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        }
        // The knob is filled before the text so the label draws on top of it.
        canvas.drawRoundRect(slideRect, viewHeight / 2, viewHeight / 2, paint);

        //中间文字汉字区域
        drawSlideText(canvas);

        //色块边框
        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_D1D1D1));
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setDither(true);
        paint.setAntiAlias(true);
        canvas.drawRoundRect(slideRect, viewHeight / 2, viewHeight / 2, paint);
        canvas.save();

        //绘制解锁、锁车icon
        paint.reset();
        float iconOffsetX;
        // RIGHT keeps the button on the knob's right edge. For START, with viewWidth 600 and a
        // button 120 wide: left < 240 puts it at the left edge, right > 360 puts it on the right
        // edge, and anything else puts it at 0.
        if (moveDirection == MOVE_DIRECTION_RIGHT) {
            iconOffsetX = slideRect.right - buttonBitmap.getWidth();
        } else {
            if (slideRect.left < viewWidth / thresholdDivisor - buttonBitmap.getWidth() / thresholdDivisor) {
                iconOffsetX = slideRect.left;
            } else {
                if (slideRect.right > viewWidth / thresholdDivisor + buttonBitmap.getWidth() / thresholdDivisor) {
                    iconOffsetX = slideRect.right - buttonBitmap.getWidth();
                } else {
                    iconOffsetX = slideBounds[0];
                }
            }
        }
        canvas.drawBitmap(buttonBitmap, iconOffsetX, viewHeight / 2 - buttonBitmap.getHeight() / 2, paint);
        canvas.restore();
    }

    /**
     * 控制黑影和滑动图的颜色一致
     */
    public void setUpdateRectLineColor(boolean isUpdateRectLineColor) {
        this.isUpdateRectLineColor = isUpdateRectLineColor;
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Read before the clickable check, though it is used only after it.
        final float x = event.getX();
        if (!isSlideClickable) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.e(TAG, "slideUnlocView===============touch_down");
                // The result is also the return value; a down press outside the resting square
                // returns false, so Android sends no further events of that gesture here.
                isDragging = isTouchInside(x);
                if (isDragging && listener != null) {
                    setUpdateRectLineColor(true);
                    listener.showShaderLockViewState(false);
                }
                // The touch point is recorded and the knob rebuilt as the resting square on every
                // press, even one outside the square.
                touchDownPoint[0] = event.getX();
                touchDownPoint[1] = event.getY();
                slideRect = new RectF(slideBounds[0], 0f, slideBounds[1], viewHeight);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    Log.e(TAG, "slideUnlocView===============touch_move:  x===>" + event.getX() + ",y====>" + event.getY());
                    // Only movement to the right of the down point widens the knob.
                    if (x > touchDownPoint[0]) {
                        // Within the resting square the knob stays square and counts as START.
                        if (x >= slideBounds[0] && x <= slideBounds[1]) {
                            slideRect.left = slideBounds[0];
                            slideRect.right = slideBounds[1];
                            moveDirection = MOVE_DIRECTION_START;
                        } else {
                            slideRect.left = slideBounds[0];
                            // Clamped so the knob never passes the track's end.
                            slideRect.right = x < viewWidth ? x : viewWidth;
                            moveDirection = MOVE_DIRECTION_RIGHT;
                        }
                        // With viewWidth 600 and viewHeight 120 the threshold is 300 + 60 = 360:
                        // right at 400 gives UNLOCKING, while right at 340 gives NORMAL; the knob
                        // is blue either way.
                        if (moveDirection == MOVE_DIRECTION_RIGHT && (slideRect.right > (viewWidth * 1 / thresholdDivisor) + (viewHeight * 1 / thresholdDivisor))) {
                            slideState = TYLE_SLIDE_RETURN_BIKE_UNLOCKING;
                            colorState = TYPE_SLIDE_VIEW_BLUE_BG;
                        } else {
                            if (moveDirection == MOVE_DIRECTION_RIGHT && slideRect.right >= viewWidth) {
                                slideState = TYLE_SLIDE_RETURN_BIKE_SUCCEED;
                                colorState = TYPE_SLIDE_VIEW_BLUE_BG;
                            } else {
                                slideState = TYLE_SLIDE_NORMAL;
                                colorState = TYPE_SLIDE_VIEW_BLUE_BG;
                            }
                        }
                        // Also invalidates the view, so every rightward move redraws.
                        setUpdateRectLineColor(true);
                    } else {
                        // A leftward move changes no geometry and triggers no redraw; it only
                        // marks START so a release snaps the knob back.
                        moveDirection = MOVE_DIRECTION_START;
                        isUpdateRectLineColor = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:

                // Not guarded by isDragging. Past half the width (300 for a width of 600) the knob
                // animates to the end; otherwise the right edge is snapped straight to the resting
                // square, so the START pass in autoScrollToEnd finds it at rest and returns at
                // once.
                if (moveDirection == MOVE_DIRECTION_RIGHT && slideRect.right > (viewWidth * 1 / thresholdDivisor)) {
                    slideRect.left = slideBounds[0];//在大于X轴中间位置处松开手指会滑到末端，若小于中间位置返回原位置
                    moveDirection = MOVE_DIRECTION_RIGHT;
                    autoScrollToEnd();
                } else {
                    slideRect.right = slideBounds[1];
                    moveDirection = MOVE_DIRECTION_START;
                    autoScrollToEnd();
                }

                // The state is recomputed with the plain half-width threshold, unlike the
                // half-width-plus-half-height threshold used while moving.
                if (moveDirection == MOVE_DIRECTION_RIGHT && slideRect.right > (viewWidth * 1 / thresholdDivisor)) {
                    slideState = TYLE_SLIDE_RETURN_BIKE_UNLOCKING;//加载请求中
                } else {
                    if (moveDirection == MOVE_DIRECTION_RIGHT && slideRect.right >= viewWidth) {
                        slideState = TYLE_SLIDE_RETURN_BIKE_SUCCEED;//加载成功
                    } else {
                        slideState = TYLE_SLIDE_NORMAL;//正常状态
                    }
                }

                // A right edge at or below viewHeight means the knob is at rest, so the tint is
                // cleared and the listener is told to show its shader.
                if (slideRect.right <= viewHeight) {
                    isUpdateRectLineColor = false;
                    if (listener != null) {
                        listener.showShaderLockViewState(true);
                    }
                } else {
                    isUpdateRectLineColor = true;
                }
                postInvalidate();
                break;
            // Handled only for a drag that started on the knob: at rest it just redraws; otherwise
            // the START animation pulls the knob back.
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    Log.e(TAG, "slideUnlocView===============touch_cancel");
                    slideState = TYLE_SLIDE_NORMAL;
                    moveDirection = MOVE_DIRECTION_START;
                    if (slideRect.right <= slideBounds[1]) {
                        isUpdateRectLineColor = false;
                        if (listener != null) {
                            listener.showShaderLockViewState(true);
                        }
                        postInvalidate();
                    } else {
                        autoScrollToEnd();
                    }
                }
                break;
            default:
                break;
        }
        return isDragging;
    }

    /**
     * Each step runs about 1ms later and reschedules itself until the target is reached. For
     * example, a right edge at 350 with width 600 goes 390, 430, … 590, then clamps at 598.5,
     * after which slideUnLockingBike is called once.
     */
    public void autoScrollToEnd() {
        if (moveDirection == MOVE_DIRECTION_RIGHT) {
            if (slideRect.left >= viewWidth) {
                return;
            }
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    slideRect.right += 40;
                    slideRect.right = slideRect.right > viewWidth - dragRatio ? (viewWidth - dragRatio) : slideRect.right;

                    postInvalidate();
                    if (slideRect.right < viewWidth - dragRatio) {
                        autoScrollToEnd();
                    } else {
                        if (listener != null) {
                            listener.slideUnLockingBike();
                        }
                    }

                }
            }, 1);
        } else if (moveDirection == MOVE_DIRECTION_START) {
            // Already at rest, so no step is scheduled.
            if (slideRect.right <= slideBounds[1] && slideRect.left >= slideBounds[0]) {
                return;
            }

            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The left edge is clamped up to slideBounds[0] at once, and the right edge
                    // shrinks 40px per step, down to slideBounds[1]; for example, with viewHeight
                    // 120, 400 goes 360, 320 … 160, then 120.
                    slideRect.left += 40;
                    slideRect.left = slideRect.left >= slideBounds[0] ? slideBounds[0] : slideRect.left;
                    slideRect.right -= 40;
                    slideRect.right = slideRect.right <= slideBounds[1] ? slideBounds[1] : slideRect.right;
                    postInvalidate();
                    if ((slideRect.right > slideBounds[1]) || (slideRect.left < slideBounds[0])) {
                        autoScrollToEnd();
                        // While the knob is still moving the listener is told to hide its shader
                        // on each step; at rest it is told to show it, and the tint is cleared.
                        if (listener != null) {
                            listener.showShaderLockViewState(false);
                        }
                    } else {
                        isUpdateRectLineColor = false;
                        if (listener != null) {
                            listener.showShaderLockViewState(true);
                        }
                        postInvalidate();
                    }
                }
            }, 1);
        }

    }

    /**
     * Frees both bitmaps and nulls them; reset decodes the button again when it is null, and
     * drawSlideText reassigns both on the next draw.
     */
    public void recycle() {
        if (buttonBitmap != null && !buttonBitmap.isRecycled()) {
            buttonBitmap.recycle();
            buttonBitmap = null;
        }

        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            iconBitmap.recycle();
            iconBitmap = null;
        }
    }

    /**
     * slideUnLockingBike fires once when the forward animation reaches the end;
     * showShaderLockViewState(false) fires when a drag starts and while the knob returns, and true
     * once it is back at rest.
     */
    public interface OnExclusiveSlideUnlockListener {

        void slideUnLockingBike();

        void showShaderLockViewState(boolean isShow);
    }
}
