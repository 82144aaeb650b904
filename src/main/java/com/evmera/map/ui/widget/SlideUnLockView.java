/*
 * A horizontal slide control. A rounded bar rests under a centered lock icon, stretches left or
 * right while the user drags from near the center, and on release either runs to that edge or
 * shrinks back, then reports the mode and direction to a listener. onMeasure calls reset, which
 * caches the size, decodes the bitmaps and computes the center ranges; onTouchEvent reshapes
 * slideRect and sets slideState; onDraw paints everything from those two fields. autoScrollToEnd
 * reposts itself in 40 px steps until the bar reaches its target, and only then notifies the
 * listener. normalMode switches the labels, the bar colors and the left arrow.
 */
package com.evmera.map.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evmera.base.util.DisplayUtil;
import com.evmera.map.R;
import com.evmera.util.StringHelper;
import com.welbetia.library.KLog;

/**
 * 左滑 右滑 超过四分之一 松手后往同方向滑动 到头 没超过 回弹
 * <p>
 * 在地图上 滑动开锁
 */
public class SlideUnLockView extends View {

    /**
     * Full view bounds that the nine-patch background is stretched into; rebuilt on every reset.
     */
    private RectF viewRect;
    /**
     * Measured size cached by reset; stays zero until reset runs after a measure pass.
     */
    private int viewHeight;
    private int viewWidth;
    private Bitmap backgroundBitmap;
    /**
     * Built from the chunk stored in backgroundBitmap, so the background image can stretch to any
     * view width.
     */
    private NinePatch backgroundPatch;

    /**
     * Values of slideState, also passed to the listener; they are instance fields, not static
     * constants.
     */
    public final int MOVE_Direction_LEFT = 0X0001;
    public final int MOVE_Direction_RIGHT = 0X0002;
    public final int MOVE_Direction_CENTER = 0X0003;

    private Paint paint;
    private Bitmap leftArrowBitmap;
    private Bitmap rightArrowBitmap;
    private Bitmap lockBitmap;

    /**
     * 16 dp converted to pixels; used as the gap from each edge to its arrow and from the left
     * arrow to the left label.
     */
    private int horizontalPadding = DisplayUtil.dip2px(getContext(), 16);

    /**
     * Starting labels; onDraw overwrites both each frame from the resource that normalMode
     * selects, but only while the current value is non-empty.
     */
    private String immediatelyText = getResources().getString(R.string.map_immediately_unlock);
    private String temporaryText = getResources().getString(R.string.map_temporary_parking);

    /**
     * Finger position at ACTION_DOWN; each move compares x with this point, not with the previous
     * move, to pick the direction.
     */
    private float[] touchDownPoint = new float[2];
    private long touchDownTime;

    /**
     * Example: width 600 and height 60 give 240..360, so a drag must start within one view height
     * of the center.
     */
    private float[] unlockRange = new float[2];//触发区域滑动范围 开始解锁
    /**
     * Left and right x of the centered lock icon, which is also the bar's resting span; with width
     * 600 and a 48 px icon it is 276..324.
     */
    private float[] lockRange = new float[2];//锁图标滑动范围
    /**
     * Set on every ACTION_DOWN; it gates move and cancel handling and is returned from
     * onTouchEvent, so a press outside unlockRange does not claim the gesture.
     */
    private boolean isTouchStarted;

    /**
     * Changed only through setmIsNormal, which resets the bar when the value actually changes.
     */
    private boolean normalMode = false;

    private int slideState = MOVE_Direction_CENTER;

    public SlideUnLockView(Context context) {
        super(context);
    }

    public SlideUnLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideUnLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initPaint() {
        paint = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each measure pass builds a new Paint and calls reset, so a re-measure during a drag puts
        // the bar back at rest.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        initPaint();

        reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int leftImageLeftPos = 0;

        int leftImageTopPos = 0;


        int centerImageLeftPos = 0;
        int centerImageToplPos = 0;
        //正常滑动模式下 下方的关闭提示应该是箭头向左 且左侧有文案
        int rightImageLeftPos = 0;
        int rightImageToplPos = 0;

        int leftTextLeftPos = 0;
        int leftTextTopPos = 0;

        int rightTextLeftPos = 0;
        int rightTextTopPos = 0;

        // The background goes first so the arrows, labels, bar and lock are drawn on top of it.
        backgroundPatch.draw(canvas, viewRect);
        canvas.save();
        paint.reset();

        // In normal mode the left slot shows the left arrow as it is; otherwise the right arrow is
        // turned 180 degrees about its own center in that slot.
        if (normalMode) {
            //左侧底部箭头图标
            leftImageLeftPos = horizontalPadding;
            leftImageTopPos = (viewHeight / 2) - (leftArrowBitmap.getHeight() / 2);

            Bitmap bitmap = leftArrowBitmap;
            canvas.drawBitmap(bitmap, leftImageLeftPos, leftImageTopPos, paint);
        } else {
            //右侧底部箭头图标
            leftImageLeftPos = horizontalPadding;
            leftImageTopPos = (viewHeight / 2) - (leftArrowBitmap.getHeight() / 2);

            canvas.rotate(-180, horizontalPadding + rightArrowBitmap.getWidth() / 2, viewHeight / 2);
            canvas.drawBitmap(rightArrowBitmap, leftImageLeftPos, leftImageTopPos, paint);
        }
        // Restoring here removes the rotation before the right arrow is drawn.
        canvas.restore();

        // The right arrow sits one padding in from the right edge, vertically centered.
        rightImageLeftPos = viewWidth - horizontalPadding - rightArrowBitmap.getWidth();
        rightImageToplPos = (viewHeight / 2) - (rightArrowBitmap.getHeight() / 2);

        canvas.save();
        canvas.drawBitmap(rightArrowBitmap, rightImageLeftPos, rightImageToplPos, paint);
        canvas.restore();


        if (!StringHelper.isEmpty(immediatelyText)) {
            // The label is re-resolved every frame, so a mode change shows up on the next draw
            // without further calls.
            immediatelyText = StringHelper.ls(normalMode ? R.string.map_immediately_unlock : R.string.map_immediately_finish_use);
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTextSize(DisplayUtil.dip2px(getContext(), 14));
            paint.setColor(ContextCompat.getColor(getContext(), R.color.color_323232));

            Rect textBounds = new Rect();

            paint.getTextBounds(immediatelyText, 0, immediatelyText.length(), textBounds);
            int textWidth = textBounds.width();
            int textHeight = textBounds.height();

            // The left label starts after the padding, the arrow and a second padding.
            leftTextLeftPos = horizontalPadding + leftArrowBitmap.getWidth() + horizontalPadding;
            // drawText takes a baseline, so half the measured text height is added to the center;
            // height 60 with text 20 px tall gives a baseline of 40.
            leftTextTopPos = (viewHeight / 2) + (textHeight / 2);

            canvas.drawText(immediatelyText, leftTextLeftPos, leftTextTopPos, paint);
        }

        if (!StringHelper.isEmpty(temporaryText)) {
            temporaryText = StringHelper.ls(normalMode ? R.string.map_temporary_parking : R.string.map_continue_use_bike);
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTextSize(DisplayUtil.dip2px(getContext(), 14));
            paint.setColor(ContextCompat.getColor(getContext(), R.color.color_323232));

            Rect textBounds = new Rect();

            paint.getTextBounds(temporaryText, 0, temporaryText.length(), textBounds);
            int textWidth = textBounds.width();
            int textHeight = textBounds.height();


            // Right-aligned: the label ends one padding before the right arrow, so its x depends
            // on its measured width.
            rightTextLeftPos = rightImageLeftPos - horizontalPadding - textWidth;
            rightTextTopPos = (viewHeight / 2) + (textHeight / 2);


            canvas.drawText(temporaryText, rightTextLeftPos, rightTextTopPos, paint);
        }

        // At rest the bar is one solid color chosen by mode; while stretched it gets a gradient
        // instead.
        if (slideState == MOVE_Direction_CENTER) {
            paint.setColor(ContextCompat.getColor(getContext(), normalMode ? R.color.main_color : R.color.color_00C055));
        } else {
            // The gradient spans the bar's current left and right edges, so it is rebuilt each
            // frame as the bar grows.
            float startX = slideRect.left, endX = slideRect.right;
            int[] colors = null;
            if (normalMode && slideState == MOVE_Direction_LEFT) {
                colors = new int[]{Color.parseColor("#0080FF"), Color.parseColor("#69B3FF")};
            } else {
                // The outer stops swap with direction, so the first color always sits at the
                // moving edge, where the lock icon is drawn.
                colors = new int[]{(slideState == MOVE_Direction_LEFT) ? Color.parseColor("#00C055") : Color.parseColor("#9CF8AE"), Color.parseColor("#08C958"), (slideState == MOVE_Direction_LEFT) ? Color.parseColor("#9CF8AE") : Color.parseColor("#00C055")};
            }
            LinearGradient linearGradient = new LinearGradient(startX, 0f, endX, 0f, colors, null, Shader.TileMode.REPEAT);
            paint.setShader(linearGradient);
        }


        // A corner radius of half the height gives the bar round ends.
        canvas.drawRoundRect(slideRect, viewHeight / 2, viewHeight / 2, paint);


        canvas.save();
        paint.reset();
        int lockPercent = 0;
        float dx = 0;
        float pivotX = 0;
        // While dragging, the lock rides the moving edge: its left side on the bar's left when
        // going left, its right side on the bar's right when going right.
        if (slideState == MOVE_Direction_LEFT) {
            lockPercent = (int) ((((viewWidth / 2) - slideRect.left) * -90) / viewWidth / 2 * 8);
            dx = slideRect.left;
            pivotX = dx + lockBitmap.getWidth() / 2;
        } else if (slideState == MOVE_Direction_RIGHT) {
            lockPercent = (int) ((slideRect.right - (viewWidth / 2)) * 90 / viewWidth * 4);
            dx = slideRect.right - lockBitmap.getWidth();
            pivotX = slideRect.right - (lockBitmap.getWidth() / 2);
        } else {
            lockPercent = 0;
            // During a spring-back the state is already CENTER but the bar may still stick out on
            // one side, so the icon keeps following that edge until the bar is back inside
            // lockRange.
            if (slideRect.left < (viewWidth / 2 - lockBitmap.getWidth() / 2)) {
                lockPercent = (int) ((((viewWidth / 2) - slideRect.left) * -90) / viewWidth / 2 * 8);
                dx = slideRect.left;
                pivotX = dx + lockBitmap.getWidth() / 2;
            } else if (slideRect.right > (viewWidth / 2 + lockBitmap.getWidth() / 2)) {
                lockPercent = (int) ((slideRect.right - (viewWidth / 2)) * 90 / viewWidth * 4);
                dx = slideRect.right - lockBitmap.getWidth();
                pivotX = slideRect.right - (lockBitmap.getWidth() / 2);
            } else {
                dx = lockRange[0];
                pivotX = lockRange[1];
            }
        }
        canvas.rotate(0, pivotX, viewHeight / 2);
        canvas.drawBitmap(lockBitmap, dx, viewHeight / 2 - lockBitmap.getHeight() / 2, paint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_MOVE: {

                if (isTouchStarted) {


                    KLog.d("slideUnlocView===============touch_move:" + "  x===>" + event.getX() + ",y====>" + event.getY());

                    // Moving right keeps the left edge at rest and lets the right edge follow the
                    // finger, clamped to the view width; with a press at 300, a move to 450 gives
                    // a bar of 276..450.
                    if (x > touchDownPoint[0]) {
                        // A finger back over the lock collapses the bar to rest and returns to
                        // CENTER.
                        if (x >= lockRange[0] && x <= lockRange[1]) {
                            slideRect.left = lockRange[0];
                            slideRect.right = lockRange[1];
                            slideState = MOVE_Direction_CENTER;
                        } else {
                            slideRect.left = lockRange[0];
                            slideRect.right = x >= viewWidth ? viewWidth : x;
                            slideState = MOVE_Direction_RIGHT;
                        }
                        postInvalidate();
                    } else if (x < touchDownPoint[0]) {
                        if (x >= lockRange[0] && x <= lockRange[1]) {
                            slideRect.left = lockRange[0];
                            slideRect.right = lockRange[1];
                            slideState = MOVE_Direction_CENTER;
                        } else {
                            // Moving left mirrors the right case: the left edge follows the finger
                            // but never goes below 0.
                            slideRect.left = (x <= 0) ? 0 : x;
                            slideRect.right = lockRange[1];
                            slideState = MOVE_Direction_LEFT;
                        }
                        postInvalidate();
                    } else {
                        // At exactly the press x nothing is redrawn; only the state goes back to
                        // CENTER.
                        slideState = MOVE_Direction_CENTER;
                    }
                }


            }
            break;
            case MotionEvent.ACTION_DOWN: {
                KLog.d("slideUnlocView===============touch_down");

                // A press counts only inside unlockRange, with both ends included.
                isTouchStarted = isInUnlockRange(x);

                touchDownPoint[0] = event.getX();
                touchDownPoint[1] = event.getY();
                touchDownTime = System.currentTimeMillis();

                // Each press starts from a fresh bar at the resting span.
                slideRect = new RectF(lockRange[0], 0, lockRange[1], viewHeight);
            }
            break;
            case MotionEvent.ACTION_UP: {
                // Release thresholds use integer math: with width 600 the left edge must be below
                // 150, or the right edge above 450, to finish the slide.
                if (slideState == MOVE_Direction_LEFT && slideRect.left < viewWidth * 1 / 4) {
                    slideRect.right = lockRange[1];
                    slideState = MOVE_Direction_LEFT;
                    autoScrollToEnd();
                } else if (slideState == MOVE_Direction_RIGHT && slideRect.right > viewWidth * 3 / 4) {
                    slideRect.left = lockRange[0];
                    slideState = MOVE_Direction_RIGHT;
                    autoScrollToEnd();
                } else {
                    // Any other release shrinks the bar back; the listener still fires afterwards,
                    // with CENTER.
                    slideState = MOVE_Direction_CENTER;
                    autoScrollToEnd();
                }

                postInvalidate();
            }
            break;

            case MotionEvent.ACTION_CANCEL: {
                if (isTouchStarted) {
                    KLog.d("slideUnlocView===============touch_cancel");
                    slideState = MOVE_Direction_CENTER;
                    autoScrollToEnd();
                    postInvalidate();
                }
            }
            break;
        }

        // Returning false on ACTION_DOWN lets the framework send the rest of that gesture
        // elsewhere.
        return isTouchStarted;
    }

    private boolean isInUnlockRange(float x) {
        return x >= unlockRange[0] && x <= unlockRange[1];
    }


    public void reset() {
        // Uses measured sizes, so calling this before the first measure gives a zero-sized layout.
        viewRect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();


        leftArrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ontheroad_slide_arrows_left);
        rightArrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ontheroad_slide_arrows_right);

        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ontheroad_background);
        backgroundPatch = new NinePatch(backgroundBitmap, backgroundBitmap.getNinePatchChunk(), null);

        lockBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ontheroad_whitelock);

        // The touch zone is centered and extends one view height to each side of the center.
        unlockRange[0] = (viewWidth / 2) - viewHeight;
        unlockRange[1] = (viewWidth / 2) + viewHeight;

        lockRange[0] = (viewWidth / 2) - lockBitmap.getWidth() / 2;
        lockRange[1] = (viewWidth / 2) + lockBitmap.getWidth() / 2;

        // The resting bar has the same horizontal span as lockRange and the full view height.
        slideRect = new RectF((viewWidth / 2) - lockBitmap.getWidth() / 2, 0, (viewWidth / 2) + lockBitmap.getWidth() / 2, viewHeight);
        slideState = MOVE_Direction_CENTER;
        postInvalidate();
    }

    private OnSlideUnlockViewListener slideListener;

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setmListener(OnSlideUnlockViewListener slideListener) {
        this.slideListener = slideListener;
    }

    public void setmIsNormal(boolean normalMode) {
        // Returning early when the mode is unchanged avoids a reset that would snap a moving bar
        // back to center.
        if (this.normalMode == normalMode)
            return;
        this.normalMode = normalMode;
        reset();
    }

    public boolean ismIsNormal() {
        return normalMode;
    }

    public void initAttr(AttributeSet attrs) {

    }

    /**
     * Each step is posted with a 1 ms delay and moves an edge by 40 px on the UI thread; the
     * listener is called once, when the target is reached or is already met.
     */
    public void autoScrollToEnd() {
        if (slideState == MOVE_Direction_LEFT) {
            if (slideRect.left <= 0) {
                if (slideListener != null) {
                    slideListener.slidePeak(normalMode, slideState);
                }
            } else {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a left edge at 120 goes to 80, then 40, then 0, and the
                        // listener is notified after that third step.
                        slideRect.left -= 40;
                        slideRect.left = (slideRect.left < 0) ? 0 : slideRect.left;

                        postInvalidate();

                        if (slideRect.left > 0) {
                            autoScrollToEnd();
                        } else {
                            if (slideListener != null) slideListener.slidePeak(normalMode, slideState);
                        }
                    }
                }, 1);
            }
        } else if (slideState == MOVE_Direction_RIGHT) {
            if (slideRect.left >= viewWidth) {
                if (slideListener != null) {
                    slideListener.slidePeak(normalMode, slideState);
                }
            } else {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The right edge grows by 40 px per step, clamped to the view width, and
                        // the listener is notified once it reaches that width.
                        slideRect.right += 40;
                        slideRect.right = (slideRect.right > viewWidth) ? viewWidth : slideRect.right;
                        postInvalidate();

                        if (slideRect.right < viewWidth) {
                            autoScrollToEnd();
                        } else {
                            if (slideListener != null) slideListener.slidePeak(normalMode, slideState);
                        }
                    }
                }, 1);
            }
        } else if (slideState == MOVE_Direction_CENTER) {
            if (slideRect.right <= lockRange[1] && slideRect.left >= lockRange[0]) {
                if (slideListener != null) {
                    slideListener.slidePeak(normalMode, slideState);
                }
            } else {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both edges move 40 px toward lockRange and are clamped to it; a bar at
                        // 276..450 has its right edge go to 410, 370, 330 and then 324, after
                        // which the listener is notified.
                        slideRect.left += 40;
                        slideRect.left = (slideRect.left >= lockRange[0]) ? lockRange[0] : slideRect.left;
                        slideRect.right -= 40;
                        slideRect.right = (slideRect.right <= lockRange[1]) ? lockRange[1] : slideRect.right;

                        postInvalidate();

                        if (slideRect.right > lockRange[1] || (slideRect.left < lockRange[0])) {
                            autoScrollToEnd();
                        } else {
                            if (slideListener != null)
                                slideListener.slidePeak(normalMode, slideState);
                        }
                    }
                }, 1);
            }
        }
    }

    private final int stateLeft = MOVE_Direction_LEFT;
    private final int stateRight = MOVE_Direction_RIGHT;
    private final int stateCenter = MOVE_Direction_CENTER;
    private final int stateEnd = 4;

    /**
     * Shared by touch handling, the animation steps and onDraw; it is null until reset or the
     * first press creates it.
     */
    private RectF slideRect;

    /**
     * Called when an animation ends, with the mode at that moment and the final direction value.
     */
    public interface OnSlideUnlockViewListener {
        void slidePeak(boolean isNormal, int slideState);
    }
}
