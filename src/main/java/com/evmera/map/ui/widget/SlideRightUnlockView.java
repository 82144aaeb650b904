/*
 * A pill-shaped slider the user drags to the right to lock the bike. The knob bitmap's height sets
 * the track height, and a filled rectangle, slideRect, grows from the left edge to the knob. A
 * touch that lands on the knob grabs it, moves stretch the fill, and a release past half the width
 * auto-scrolls to the end and calls slideLockingBike. Any other release pulls the fill back to the
 * knob. colorState and backgroundColorState choose the hint text and colours in onDraw. The owner
 * can set them through setSlideViewColorState to show loading, success or failure.
 */
package com.evmera.map.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.evmera.base.util.DisplayUtil;
import com.evmera.map.R;
import com.evmera.util.StringHelper;

public class SlideRightUnlockView extends View {

    /**
     * Tag used for the touch logs below.
     */
    public final static String TAG = SlideRightUnlockView.class.getSimpleName();

    /**
     * Callbacks to the owner. slideLockingBike fires when the auto-scroll fill reaches full width.
     * showShaderLockView(false) fires when the knob is grabbed, and showShaderLockView(true) fires
     * when it returns to the start or the gesture is cancelled.
     */
    public interface OnSlideUnlockViewListener {
        /**
         * 开锁
         */
        public void slideLockingBike();

        /**
         * 显示开锁完成结果
         */
        public void showShaderLockView(boolean show);
    }

    //滑动开锁
    public static final int TYLE_SLIDE_NORMAL = 0;
    //滑动开锁进度
    public static final int TYLE_SLIDE_RETURN_BIKE_LOADING = 1;
    //滑动开锁成功
    public static final int TYLE_SLIDE_RETURN_BIKE_SUCCEED = 2;
    //滑动开锁失败
    public static final int TYLE_SLIDE_RETURN_BIKE_FAILED = 3;
    //滑动开锁按钮动画进度
    public static final int TYLE_SLIDE_RETURN_BIKE_UNLOCKING = 4;

    //白色背景
    public static final int TYPE_SLIDE_VIEW_WHITE_BG = 0;
    //灰色背景
    public static final int TYPE_SLIDE_VIEW_GRAY_BG = 1;
    //蓝色背景
    public static final int TYPE_SLIDE_VIEW_BLUE_BG = 2;

    //滑动方向
    public static final int MOVE_DIRECTION_RIGHT = 1;
    /**
     * RIGHT means the fill follows the finger or auto-scrolls toward the end. START means the fill
     * is held at, or returning to, the knob span.
     */
    public static final int MOVE_DIRECTION_START = 2;

    /**
     * Only the emptiness check in drawHintText uses this starting value, because every draw
     * replaces it with a string resource.
     */
    private String hintText = "右滑还车";
    /**
     * x and y of the last ACTION_DOWN. Only x is compared during moves.
     */
    private float[] touchDownPos = new float[2];

    /**
     * True only when the down event hit the knob. It gates MOVE and CANCEL handling and is the
     * value onTouchEvent returns.
     */
    private boolean touchingSlider;
    /**
     * Selects the border colour in onDraw: main colour when set, grey otherwise.
     */
    private boolean lineHighlighted;

    /**
     * Taken from the measured width in reset().
     */
    private int viewWidth;
    /**
     * Set to the knob bitmap's height rather than the measured height, so the track is exactly one
     * knob tall.
     */
    private int viewHeight;

    /**
     * 背景边框范围
     */
    private RectF backgroundRect;
    /**
     * The filled part of the track. Its right edge is where the knob sits while moving right.
     */
    private RectF slideRect;
    private Paint paint;
    /**
     * The knob's resting span on the x axis, [0, viewHeight]. It is also the hit area and the span
     * the fill snaps back to.
     */
    private float[] slideRange = new float[2]; //滑动的范围
    private Bitmap slideButtonBitmap;

    private OnSlideUnlockViewListener listener;
    private boolean slideClickable = true;
    private int colorState;
    private int backgroundColorState;
    private int moveDirection = MOVE_DIRECTION_RIGHT;
    /**
     * The thresholds below divide the width by this value. At 2, a 600 px wide view passes the
     * release threshold at 300 px.
     */
    private int dragDivisor = 2; //值越大，要拖动的距离越短


    public SlideRightUnlockView(Context context) {
        super(context);
    }

    public SlideRightUnlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideRightUnlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A new Paint is created on every measure pass.
     */
    public void initPaint() {
        paint = new Paint();
    }

    /**
     * Every measure pass rebuilds the paint and resets the slider. Any relayout therefore puts the
     * knob back at the start in the idle white state.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        initPaint();
        reset();
    }

    /**
     * Chooses the text from colorState on each draw: white on the coloured states, dark grey in
     * the normal state. It then centres the text. With viewWidth 600, text bounds 120x40 and
     * viewHeight 100, the text is drawn at x 240 with its baseline at y 70. Integer division drops
     * any half pixel.
     */
    private void drawHintText(Canvas canvas) {
        if (StringHelper.isEmpty(hintText)) {
            return;
        }
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(DisplayUtil.dip2px(getContext(), 16));

        if (colorState == TYLE_SLIDE_RETURN_BIKE_LOADING) {//滑动开锁进度
            hintText = getResources().getString(R.string.map_slide_locking_bike);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        } else if (colorState == TYLE_SLIDE_RETURN_BIKE_SUCCEED) {//滑动开锁成功
            hintText = getResources().getString(R.string.map_slide_lock_success);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        } else if (colorState == TYLE_SLIDE_RETURN_BIKE_FAILED) {//滑动开锁失败
            hintText = getResources().getString(R.string.map_slide_lock_failure);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        } else if (colorState == TYLE_SLIDE_RETURN_BIKE_UNLOCKING) {//滑动开锁按钮动画进度
            hintText = getResources().getString(R.string.map_slide_lock_bike);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {//滑动开锁
            hintText = getResources().getString(R.string.map_slide_lock_bike);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.color_323232));
        }
        Rect textRect = new Rect();
        paint.getTextBounds(hintText, 0, hintText.length(), textRect);
        int width = textRect.width();
        int hight = textRect.height();
        canvas.drawText(hintText, viewWidth / 2 - width / 2, viewHeight / 2 + hight / 2, paint);
    }

    /**
     * Lets the owner show loading, success or failure states. postInvalidate allows this to be
     * called from a non-UI thread.
     */
    public void setSlideViewColorState(int colorState, int backgroungColorState) {
        this.colorState = colorState;
        this.backgroundColorState = backgroungColorState;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The border turns the main colour only while highlighted, and never in the failed state.
        if (lineHighlighted && colorState != TYLE_SLIDE_RETURN_BIKE_FAILED) {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.main_color));
        } else {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.color_D1D1D1));
        }
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setDither(true);
        paint.setAntiAlias(true);
        // A corner radius of half the height gives the track rounded pill ends.
        canvas.drawRoundRect(backgroundRect, viewHeight / 2, viewHeight / 2, paint);
        canvas.save();
        paint.reset();
        // The fill colour follows backgroundColorState. Any value that is neither gray nor blue
        // falls back to white.
        if (backgroundColorState == TYPE_SLIDE_VIEW_GRAY_BG) {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.color_bcbcbc));
        } else if (backgroundColorState == TYPE_SLIDE_VIEW_BLUE_BG) {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.main_color));
        } else {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        }
        // The fill is drawn before the text so the text sits on top. The grey outline of the fill
        // comes after both.
        canvas.drawRoundRect(slideRect, viewHeight / 2, viewHeight / 2, paint);
        drawHintText(canvas);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_bcbcbc));
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setDither(true);
        paint.setAntiAlias(true);

        canvas.drawRoundRect(slideRect, viewHeight / 2, viewHeight / 2, paint);
        canvas.save();
        paint.reset();
        float left;
        // While moving right, the knob rides the fill's right edge. In START state, with width
        // 600, a 100 px bitmap and divisor 2, a fill left below 250 puts the knob at the fill's
        // left, a fill right above 350 puts it at the fill's right edge, and anything else puts it
        // at slideRange[0]. Every path here sets left to 0, so a returning knob is drawn at the
        // start.
        if (moveDirection == MOVE_DIRECTION_RIGHT) {
            left = slideRect.right - slideButtonBitmap.getWidth();
        } else {
            if (slideRect.left < viewWidth / dragDivisor - slideButtonBitmap.getWidth() / dragDivisor) {
                left = slideRect.left;
            } else if (slideRect.right > viewWidth / dragDivisor + slideButtonBitmap.getWidth() / dragDivisor) {
                left = slideRect.right - slideButtonBitmap.getWidth();
            } else {
                left = slideRange[0];
            }
        }
        // viewHeight equals the bitmap height, so the knob's top comes out at 0.
        canvas.drawBitmap(slideButtonBitmap, left, viewHeight / 2 - slideButtonBitmap.getHeight() / 2, paint);
        canvas.restore();
    }

    /**
     * Stretches the fill to the full width without invalidating. The change shows at the next
     * redraw.
     */
    public void showUnLockEndStatus() {
        slideRect.right = viewWidth;
    }

    public void setSlideClickable(boolean slideClickable) {
        this.slideClickable = slideClickable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float mx = event.getX();
        // With sliding disabled, no event is consumed, and so the view never receives the rest of
        // the gesture.
        if (!slideClickable) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                Log.e(TAG, "slideUnlocView===============touch_down");
                // Only a press within the knob's x span grabs it. Under standard Android dispatch,
                // returning false for the down means later MOVE and UP events of that gesture are
                // not delivered here.
                touchingSlider = isInsideView(mx);
                if (touchingSlider && listener != null) {
                    setUpdateRectLineColor(true);
                    listener.showShaderLockView(false);
                }
                touchDownPos[0] = event.getX();
                touchDownPos[1] = event.getY();
                // The fill goes back to the knob span on every down, whether or not the knob was
                // grabbed.
                slideRect = new RectF(slideRange[0], 0, slideRange[1], viewHeight);
            }
            break;
            case MotionEvent.ACTION_MOVE:
                if (touchingSlider) {
                    Log.e(TAG, "slideUnlocView===============touch_move:  x===>" + event.getX() + ",y====>" + event.getY());
                    float curPos = event.getX();
                    // The finger has moved right of where it went down.
                    if (curPos > touchDownPos[0]) {
                        // While the finger stays over the knob span, the fill keeps the knob's
                        // size and the direction is START.
                        if (curPos >= slideRange[0] && curPos <= slideRange[1]) {
                            slideRect.left = slideRange[0];
                            slideRect.right = slideRange[1];
                            moveDirection = MOVE_DIRECTION_START;
                        } else {
                            slideRect.left = slideRange[0];
                            // Past the knob, the fill's right edge follows the finger, clamped to
                            // the view width.
                            slideRect.right = curPos < viewWidth ? curPos : viewWidth;
                            moveDirection = MOVE_DIRECTION_RIGHT;
                        }
                        // With width 600, height 100 and divisor 2, the threshold is 350. A fill
                        // right of 400 gives the unlocking state and 320 gives the normal state,
                        // both on the blue background.
                        if (moveDirection == MOVE_DIRECTION_RIGHT && slideRect.right > viewWidth * 1 / dragDivisor + viewHeight * 1 / dragDivisor) {
                            colorState = TYLE_SLIDE_RETURN_BIKE_UNLOCKING;
                            backgroundColorState = TYPE_SLIDE_VIEW_BLUE_BG;
                        } else if (moveDirection == MOVE_DIRECTION_RIGHT && slideRect.right >= viewWidth) {
                            colorState = TYLE_SLIDE_RETURN_BIKE_SUCCEED;
                            backgroundColorState = TYPE_SLIDE_VIEW_BLUE_BG;
                        } else {
                            colorState = TYLE_SLIDE_NORMAL;
                            backgroundColorState = TYPE_SLIDE_VIEW_BLUE_BG;
                        }
                        setUpdateRectLineColor(true);
                    } else {
                        // Moving left of the down point switches to START and removes the
                        // highlight, but leaves the fill as it was.
                        moveDirection = MOVE_DIRECTION_START;
                        lineHighlighted = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Released past half the width, 300 px for a 600 px view: the fill keeps its left
                // at 0 and auto-scrolls to the end. Otherwise the fill snaps straight back to the
                // knob span, so the START auto-scroll returns at once.
                if (moveDirection == MOVE_DIRECTION_RIGHT && slideRect.right > viewWidth * 1 / dragDivisor) {
                    slideRect.left = slideRange[0];
                    moveDirection = MOVE_DIRECTION_RIGHT;
                    autoScrollToEnd();
                } else {
                    slideRect.right = slideRange[1];
                    moveDirection = MOVE_DIRECTION_START;
                    autoScrollToEnd();
                }
                // The release colour uses the same half-width threshold as the check above.
                if (moveDirection == MOVE_DIRECTION_RIGHT && slideRect.right > viewWidth * 1 / dragDivisor) {
                    colorState = TYLE_SLIDE_RETURN_BIKE_UNLOCKING;
                } else if (moveDirection == MOVE_DIRECTION_RIGHT && slideRect.right >= viewWidth) {
                    colorState = TYLE_SLIDE_RETURN_BIKE_SUCCEED;
                } else {
                    colorState = TYLE_SLIDE_NORMAL;
                }
                // A fill back at the knob span drops the highlight and tells the listener the knob
                // has returned.
                if (slideRect.right <= viewHeight) {
                    lineHighlighted = false;
                    if (listener != null) {
                        listener.showShaderLockView(true);
                    }
                } else {
                    lineHighlighted = true;
                }
                postInvalidate();
                break;
            // A cancelled grab returns the slider to the idle white state and drops the highlight.
            case MotionEvent.ACTION_CANCEL:
                if (touchingSlider) {
                    Log.e(TAG, "slideUnlocView===============touch_cancel");
                    resetSlidePosition();
                    colorState = TYLE_SLIDE_NORMAL;
                    backgroundColorState = TYPE_SLIDE_VIEW_WHITE_BG;
                    setUpdateRectLineColor(false);
                    if (listener != null) {
                        listener.showShaderLockView(true);
                    }
                }
                break;
        }
        // Claims the gesture only when the down event landed on the knob.
        return touchingSlider;
    }

    /**
     * 判断手指按下的点是否在滑块上
     */
    private boolean isInsideView(float x) {
        // The knob is the square at the left end of the track. The y coordinate is not checked.
        if (x > 0 && x < viewHeight) {
            return true;
        }

        return false;
    }


    public void setUpdateRectLineColor(boolean lineHighlighted) {
        this.lineHighlighted = lineHighlighted;
        postInvalidate();
    }

    /**
     * Decodes the knob bitmap lazily. Its height becomes the track height. The border is inset 2
     * px so the 4 px stroke, centred on the edge, stays inside the view.
     */
    public void reset() {
        if (slideButtonBitmap == null) {
            slideButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.thetrip_lock_button);
        }
        viewHeight = slideButtonBitmap.getHeight();
        viewWidth = getMeasuredWidth();
        backgroundRect = new RectF(2, 2, viewWidth - 2, viewHeight - 2);
        resetSlidePosition();
        colorState = TYLE_SLIDE_NORMAL;
        backgroundColorState = TYPE_SLIDE_VIEW_WHITE_BG;
    }

    /**
     * Puts the fill back on the knob square, from (0, 0) to (viewHeight, viewHeight), facing
     * right.
     */
    private void resetSlidePosition() {
        if (slideButtonBitmap == null) {
            slideButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.thetrip_lock_button);
        }
        slideRange[0] = 0;
        slideRange[1] = viewHeight;
        slideRect = new RectF(slideRange[0], slideRange[0], slideRange[1], slideRange[1]);
        moveDirection = MOVE_DIRECTION_RIGHT;
        postInvalidate();
    }

    public void setOnSlideUnLockListener(OnSlideUnlockViewListener listener) {
        this.listener = listener;
    }

    /**
     * Frees the knob bitmap. A later reset or resetSlidePosition decodes it again.
     */
    public void recycle() {
        if (slideButtonBitmap != null && !slideButtonBitmap.isRecycled()) {
            slideButtonBitmap.recycle();
            slideButtonBitmap = null;
        }
    }

    /**
     * Moves the fill 5 px per posted step. Moving right, it grows until it reaches viewWidth and
     * then calls slideLockingBike: from a right edge of 310 on a 600 px view that takes 58 steps.
     * In START state it shrinks until the right edge is within the knob span, then clears the
     * highlight.
     */
    public void autoScrollToEnd() {
        if (moveDirection == MOVE_DIRECTION_RIGHT) {
            // The fill's left edge already lies at or past the width, so no step is posted.
            if (slideRect.left >= viewWidth) {
                return;
            } else {
                postDelayed(() -> {
                    if (slideRect.right >= viewWidth) {
                        if (listener != null) {
                            listener.slideLockingBike();
                        }
                        return;
                    } else {
                        slideRect.right += 5;
                        autoScrollToEnd();
                    }
                    // Redraws after each 5 px step. The next step is already posted by the
                    // recursive call.
                    postInvalidate();
                }, 1);
            }
        } else if (moveDirection == MOVE_DIRECTION_START) {
            if (slideRect.right <= slideRange[1] && slideRect.left >= slideRange[0]) {
                return;
            } else {
                postDelayed(() -> {
                    if (slideRect.right <= slideRange[1]) {
                        lineHighlighted = false;
                        return;
                    } else {
                        slideRect.right -= 5;
                        autoScrollToEnd();
                    }
                    postInvalidate();
                }, 1);
            }
        }
    }


}
