/*
 * Pairs a HorizontalStepsViewIndicator, which draws step markers and lines, with a row of text
 * labels placed under the markers. The view registers itself as the indicator's draw listener.
 * When the indicator finishes a draw, onDrawFinished reads the marker x positions the indicator
 * computed and rebuilds one centered TextView per step text. Setters return this so calls can be
 * chained, and most simply pass colors, icons or the current step through to the indicator.
 */
package com.evmera.account.ui.view.stepview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import androidx.core.content.ContextCompat;

import com.evmera.account.R;

public class HorizontalStepView extends LinearLayout implements HorizontalStepsViewIndicator.OnDrawListener {
    private HorizontalStepsViewIndicator indicator;
    private TextView label;
    private RelativeLayout stepContainer;
    /**
     * Field initializers run after the LinearLayout constructor, so getContext() already returns
     * the context here.
     */
    private int labelColor = ContextCompat.getColor(getContext(), R.color.step_label);
    private List<String> stepTexts;
    private int currentPosition;
    private int completedTextColor = ContextCompat.getColor(getContext(), R.color.step_default);
    //字的大小
    private int textSize = 14;
    private int[] completedDrawables;
    private int[] unCompleteDrawables;
    /**
     * Stored and returned by the accessors below; nothing else in this class reads these three
     * arrays.
     */
    private int[] curDrawables;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_horizontal_step, this);
        indicator = (HorizontalStepsViewIndicator) contentView.findViewById(R.id.steps_indicator);
        indicator.setOnDrawListener(this);
        stepContainer = (RelativeLayout) contentView.findViewById(R.id.rl_text_container);
        // Clears whatever the layout put in the container, so only labels built in onDrawFinished
        // appear there.
        stepContainer.removeAllViews();
    }

    public int[] getUnCompleteDrawables() {
        return unCompleteDrawables;
    }

    public void setmUnCompleteDrawable(int[] unCompletedDrawables) {
        this.unCompleteDrawables = unCompletedDrawables;
    }

    public int[] getCompletedDrawables() {
        return completedDrawables;
    }

    public void setmCompletedDrawable(int[] completedDrawables) {
        this.completedDrawables = completedDrawables;
    }

    public int[] getCurDrawables() {
        return curDrawables;
    }

    public void setmCurDrawable(int[] curDrawables) {
        this.curDrawables = curDrawables;
    }

    public HorizontalStepView setStepTexts(List<String> texts) {
        stepTexts = texts;
        // Only the count reaches the indicator; the texts themselves are kept for onDrawFinished,
        // and a null list throws here.
        indicator.setStepNum(stepTexts.size());
        return this;
    }

    public HorizontalStepView setCurrentPosition(int position) {
        currentPosition = position;
        // The indicator clears its notified flag, so its next draw calls onDrawFinished again and
        // the label colors follow the new position.
        indicator.setComplectingPosition(currentPosition);
        postInvalidate();
        return this;
    }

    public HorizontalStepView setCompletedTextColor(int color) {

        completedTextColor = color;
        return this;
    }

    public HorizontalStepView setLabelColor(int labelColor) {
        this.labelColor = labelColor;
        return this;
    }

    public HorizontalStepView setUnCompletedLineColor(int unCompletedLineColor) {
        indicator.setUnCompletedLineColor(unCompletedLineColor);
        return this;
    }

    public HorizontalStepView setCompletedLineColor(int CompletedLineColor) {
        indicator.setCompletedLineColor(CompletedLineColor);
        return this;
    }

    public HorizontalStepView setDefaultIcon(Drawable defaultIcon) {
        indicator.setDefaultIcon(defaultIcon);
        return this;
    }

    public HorizontalStepView setCompleteIcon(Drawable completeIcon) {
        indicator.setCompleteIcon(completeIcon);
        return this;
    }

    public HorizontalStepView setAttentionIcon(Drawable attentionIcon) {
        indicator.setAttentionIcon(attentionIcon);
        return this;
    }

    public HorizontalStepView setDefaultIcons(Drawable... defaultIcon) {
        indicator.setDefaultIcon(defaultIcon);
        return this;
    }

    public HorizontalStepView setCompleteIcons(Drawable... completeIcon) {
        indicator.setCompleteIcon(completeIcon);
        return this;
    }

    public HorizontalStepView setAttentionIcons(Drawable... attentionIcon) {
        indicator.setAttentionIcon(attentionIcon);
        return this;
    }

    public HorizontalStepView setTextSize(int textSize) {
        // Zero or negative sizes are ignored and the previous value, 14 sp by default, stays.
        if (textSize > 0) {
            this.textSize = textSize;
        }
        return this;
    }

    @Override
    public void onDrawFinished() {
        // The positions must hold an entry for each text; a text beyond the indicator's computed
        // positions would make steps.get(i) throw.
        List<Float> steps = indicator.getStepPositions();
        if (stepTexts != null) {
            stepContainer.removeAllViews();
            for (int i = 0; i < stepTexts.size(); i++) {
                label = new TextView(getContext());
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                label.setText(stepTexts.get(i));
                // Unspecified specs let each label take its natural width, which is needed to
                // center it.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
//计算TextView的宽度：
                label.measure(w, h);
                final int textWidth = label.getMeasuredWidth();
                // Centers the label on its marker; for a marker at x 300 and a measured width of
                // 81, integer division gives 40, so the label starts at 260.
                label.setX(steps.get(i) - textWidth / 2);
                label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                label.setTextColor(labelColor);
                // Adding at index i keeps child order equal to step order, which the coloring loop
                // below relies on through getChildAt(i).
                stepContainer.addView(label, i);
            }
            // every step except the current one gets the completed text color
            for(int i=0; i<stepTexts.size(); i++){
                // The current step keeps labelColor; a position outside the list leaves every
                // label in completedTextColor.
                if(i != currentPosition){
                    View view = stepContainer.getChildAt(i);
                    if(view != null){
                        view.setVisibility(VISIBLE);
                        if(view instanceof TextView){
                            ((TextView) view).setTextColor(completedTextColor);
                        }
                    }
                }
            }
        }
    }
}
