/*
 * Draws a row of step markers joined by line segments. Segments and markers before the current
 * step are drawn as completed; when there is more than one step, the current one gets an attention
 * icon on a white disc; later steps get dashed segments and default icons. onSizeChanged turns the
 * view width and step count into marker x positions, onDraw paints from them, and after a draw the
 * registered listener is told once so it can lay out content that depends on those positions. The
 * notified flag is cleared when the current step or an icon list changes, so the next draw calls
 * the listener again.
 */
package com.evmera.account.ui.view.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

import com.evmera.account.R;

public class HorizontalStepsViewIndicator extends View {
    /**
     * Marker centers in pixels, filled only by onSizeChanged and shared with the listener through
     * getStepPositions.
     */
    private List<Float> stepPositions;
    private int unCompletedColor = ContextCompat.getColor(getContext(), R.color.step_default);
    private int completedColor = ContextCompat.getColor(getContext(), R.color.step_completed);
    private List<Drawable> completeIcons = new ArrayList<>();
    private List<Drawable> attentionIcons = new ArrayList<>();
    private List<Drawable> defaultIcons = new ArrayList<>();
    private Path dashPath;
    private PathEffect dashEffect;
    private float stepGap;
    private float iconRadius;
    private float lineWidth;
    private float centerY;
    private int stepCount = 0;
    private int currentStep;
    /**
     * 50 dp converted to pixels with the display density; the icon radius, the line width and the
     * default measured size all derive from it.
     */
    private int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
    private float lineTop;
    private float lineBottom;
    private Paint linePaint;
    private Paint completedPaint;
    private OnDrawListener drawListener;
    public boolean listenerNotified = false;

    public HorizontalStepsViewIndicator(Context context) {
        this(context, null);
    }

    public HorizontalStepsViewIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalStepsViewIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public void setOnDrawListener(OnDrawListener listener) {
        drawListener = listener;
    }

    public float getIconRadius() {
        return iconRadius;
    }

    private void initPaints() {
        dashPath = new Path();
        // Dashes of 8 pixels drawn and 8 skipped, starting 1 pixel into the pattern.
        dashEffect = new DashPathEffect(new float[]{8, 8, 8, 8}, 1);
        stepPositions = new ArrayList<>();
        linePaint = new Paint();
        completedPaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(unCompletedColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5);
        linePaint.setPathEffect(dashEffect);
        completedPaint.setAntiAlias(true);
        completedPaint.setColor(completedColor);
        completedPaint.setStyle(Paint.Style.STROKE);
        // 实线的画笔
        completedPaint.setStrokeWidth(2);
        // The later FILL style replaces STROKE, so drawRect fills each completed segment as a
        // solid bar.
        completedPaint.setStyle(Paint.Style.FILL);
        lineWidth = iconSize * 0.05f;
        // Replaces the width of 5 set above; with a 150 px icon size the line is 7.5 px wide and
        // the radius below is 42 px.
        linePaint.setStrokeWidth(lineWidth);
        iconRadius = iconSize * 0.28f;
        stepGap = 180;
        // Default icon sets come from StepIconProvider; each branch in onDraw indexes its list by
        // step, so a list needs an entry for every step index that can reach that branch.
        setDefaultIcon(StepIconProvider.getDefaultIcons());
        setCompleteIcon(StepIconProvider.getCompleteIcons());
        setAttentionIcon(StepIconProvider.getAttentionIcons());
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a width constraint the view asks for twice the icon size; otherwise it takes the
        // offered width. Height is the icon size, shrunk to fit any offered height.
        int width = iconSize * 2;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        int height = iconSize;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        centerY = getHeight() * 0.5f;
        lineTop = centerY - lineWidth / 2;
        lineBottom = centerY + lineWidth / 2;
        // The gap takes the left padding twice for both sides. With stepCount 0 the division gives
        // a non-finite value, but the loop then adds no positions.
        stepGap = (getWidth() - getPaddingLeft() * 2 - iconRadius * 2 * stepCount) / stepCount;
        // Positions are recomputed only here, so a step count set after layout shows up in them
        // only after the next size change.
        stepPositions.clear();
        for (int i = 0; i < stepCount; i++) {
            // Centers the row by splitting the width left after n diameters and n-1 gaps evenly.
            // For width 600, no padding, radius 28 and 3 steps, the gap is (600-168)/3 = 144, the
            // offset (600-168-288)/2 = 72, and the centers come out at 100, 300 and 500.
            float position = (getWidth() - 2 * stepCount * iconRadius - (stepCount - 1) * stepGap) / 2 + iconRadius + 2 * i * iconRadius + i * stepGap;
            stepPositions.add(position);
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Colors are reapplied on each draw, so the color setters, which do not invalidate, take
        // effect on the next redraw.
        linePaint.setColor(unCompletedColor);
        completedPaint.setColor(completedColor);
        // draw line
        for (int i = 0; i < stepPositions.size() - 1; i++) {
            float prePosition = stepPositions.get(i);
            float nextPosition = stepPositions.get(i + 1);
            // Segment i joins step i and step i+1 and is solid when i is before the current step;
            // with currentStep 2 and three steps, both segments are solid.
            if (i < currentStep) {
                canvas.drawRect(prePosition, lineTop, nextPosition, lineBottom, completedPaint);
            } else {
                dashPath.reset();
                dashPath.moveTo(prePosition, centerY);
                dashPath.lineTo(nextPosition, centerY);
                canvas.drawPath(dashPath, linePaint);
            }
        }

        // draw step icons
        for (int i = 0; i < stepPositions.size(); i++) {
            float position = stepPositions.get(i);
            Rect rect = new Rect((int) (position - iconRadius), (int) (centerY - iconRadius), (int) (position + iconRadius), (int) (centerY + iconRadius));

            if (i < currentStep) {
                // Completed and default icons are inset by half the radius on each side, so they
                // fill half the marker's diameter.
                Rect smallRect = new Rect(rect.left + (int) (iconRadius / 2), rect.top + (int) (iconRadius / 2), rect.right - (int) (iconRadius / 2), rect.bottom - (int) (iconRadius / 2));
                completeIcons.get(i).setBounds(smallRect);
                completeIcons.get(i).draw(canvas);
            } else if (i == currentStep && stepPositions.size() != 1) {
                //draw attentionCircle icon
                completedPaint.setColor(Color.WHITE);
                // The white disc of 1.4 times the radius sits behind the attention icon, whose
                // bounds are widened by 15 pixels on every side; with a single step this branch is
                // skipped and the default icon is drawn.
                canvas.drawCircle(position, centerY, iconRadius * 1.4f, completedPaint);
                rect.left -= 15;
                rect.top -= 15;
                rect.right += 15;
                rect.bottom += 15;
                Drawable drawable = attentionIcons.get(i);
                drawable.setBounds(rect);
                drawable.draw(canvas);
            } else {
                // draw default icon
                Rect smallRect = new Rect(rect.left + (int) (iconRadius / 2), rect.top + (int) (iconRadius / 2), rect.right - (int) (iconRadius / 2), rect.bottom - (int) (iconRadius / 2));
                defaultIcons.get(i).setBounds(smallRect);
                defaultIcons.get(i).draw(canvas);
            }
        }
        // The listener is notified after the first draw following a reset of the flag, not on
        // every frame.
        if (drawListener != null && !listenerNotified) {
            drawListener.onDrawFinished();
            listenerNotified = true;
        }
    }

    /**
     * Returns the live list, so the listener sees the values from the latest onSizeChanged.
     */
    public List<Float> getStepPositions() {
        return stepPositions;
    }

    public void setStepNum(int stepNum) {
        // Only stores the count and redraws; the positions follow on the next onSizeChanged.
        this.stepCount = stepNum;
        invalidate();
    }

    /**
     * Clearing the flag makes the next draw notify the listener again.
     */
    public void setComplectingPosition(int position) {
        this.currentStep = position;
        listenerNotified = false;
        invalidate();
    }

    public void setUnCompletedLineColor(int unCompletedLineColor) {
        // Stored without invalidating; the new color shows on the next draw.
        this.unCompletedColor = unCompletedLineColor;
    }

    public void setCompletedLineColor(int completedLineColor) {
        this.completedColor = completedLineColor;
    }

    /**
     * 设置默认的图片组
     *
     * @param drawableIds 默认图片组的ID
     */
    public void setDefaultIcon(int[] drawableIds) {
        // Each id is resolved through ContextCompat against this view's context before the list
        // overload replaces the icons and redraws.
        List<Drawable> drawables = new ArrayList<>();
        for (int i = 0; i < drawableIds.length; i++) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), drawableIds[i]);
            drawables.add(drawable);
        }
        setDefaultIcon(drawables);
    }

    /**
     * 设置完成一步的图片组
     *
     * @param drawableIds 图片组ID
     */
    public void setCompleteIcon(int[] drawableIds) {
        List<Drawable> drawables = new ArrayList<>();
        for (int i = 0; i < drawableIds.length; i++) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), drawableIds[i]);
            drawables.add(drawable);
        }
        setCompleteIcon(drawables);
    }

    /**
     * 设置进行当前步骤的图片
     *
     * @param drawableIds 图片组ID
     */
    public void setAttentionIcon(int[] drawableIds) {
        List<Drawable> drawables = new ArrayList<>();
        for (int i = 0; i < drawableIds.length; i++) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), drawableIds[i]);
            drawables.add(drawable);
        }
        setAttentionIcon(drawables);
    }

    /**
     * Copies the array into a new list, then the List overload replaces the icons and requests a
     * redraw.
     */
    public void setDefaultIcon(Drawable[] defaultIcons) {
        List<Drawable> drawables = new ArrayList<>();
        for (Drawable drawable : defaultIcons) {
            drawables.add(drawable);
        }
        setDefaultIcon(drawables);
    }

    public void setCompleteIcon(Drawable[] completeIcons) {
        List<Drawable> drawables = new ArrayList<>();
        for (Drawable drawable : completeIcons) {
            drawables.add(drawable);
        }
        setCompleteIcon(drawables);
    }

    public void setAttentionIcon(Drawable[] attentionIcons) {
        List<Drawable> drawables = new ArrayList<>();
        for (Drawable drawable : attentionIcons) {
            drawables.add(drawable);
        }
        setAttentionIcon(drawables);
    }

    /**
     * The single-drawable setters leave a one-entry list, which covers step index 0 only, and they
     * neither redraw nor clear the notified flag.
     */
    public void setDefaultIcon(Drawable defaultIcon) {
        defaultIcons.clear();
        defaultIcons.add(defaultIcon);
    }

    public void setCompleteIcon(Drawable completeIcon) {
        completeIcons.clear();
        completeIcons.add(completeIcon);
    }

    public void setAttentionIcon(Drawable attentionIcon) {
        attentionIcons.clear();
        attentionIcons.add(attentionIcon);
    }

    /**
     * Replaces the contents rather than the list reference, so later changes to the caller's list
     * do not reach this view.
     */
    public void setDefaultIcon(List<Drawable> defaultIcons) {
        this.defaultIcons.clear();
        this.defaultIcons.addAll(defaultIcons);
        listenerNotified = false;
        invalidate();
    }

    public void setCompleteIcon(List<Drawable> completeIcons) {
        this.completeIcons.clear();
        this.completeIcons.addAll(completeIcons);
        listenerNotified = false;
        invalidate();
    }

    public void setAttentionIcon(List<Drawable> attentionIcons) {
        this.attentionIcons.clear();
        this.attentionIcons.addAll(attentionIcons);
        listenerNotified = false;
        invalidate();
    }

    /**
     * Called from onDraw once per reset of the notified flag, after the markers are painted.
     */
    public interface OnDrawListener {
        void onDrawFinished();
    }
}
