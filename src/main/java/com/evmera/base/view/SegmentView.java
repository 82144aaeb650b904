/*
 * A two-segment toggle: setupViews builds a left and a right TextView of equal width with fixed
 * labels. Their selected state drives the background drawables and the text colour selector. The
 * class's methods keep exactly one side selected, starting with the left. A click on the
 * unselected side flips the selection and reports the new side to the listener as 1 for left or 2
 * for right. setSelectedIndex moves the selection from code with the same numbering but does not
 * notify the listener.
 */
package com.evmera.base.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evmera.base.R;

public class SegmentView extends LinearLayout {
    public TextView leftView;
    public TextView rightView;
    public final Context context;
    public OnSegmentViewClickListener listener;

    public SegmentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;

        setupViews();
    }

    public SegmentView(Context context) {
        super(context);
        this.context = context;

        setupViews();
    }

    public final void setupViews() {
        leftView = new TextView(getContext());
        // Width 0 with weight 1 on both children splits the row in half, whatever the label
        // lengths.
        LayoutParams param = new LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT,
                1
        );
        leftView.setLayoutParams(param);
        leftView.setText("活动消息");
        leftView.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, while the text size below is in dp.
        leftView.setPadding(3, 10, 3, 10);
        leftView.setBackgroundResource(R.drawable.segment_left);
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        leftView.setSelected(true);

        rightView = new TextView(getContext());
        LayoutParams param2 = new LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT,
                1
        );
        rightView.setLayoutParams(param2);
        rightView.setText("系统消息");
        rightView.setGravity(Gravity.CENTER);
        rightView.setPadding(3, 10, 3, 10);
        rightView.setBackgroundResource(R.drawable.segment_right);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        rightView.setSelected(false);

        ColorStateList textColor = ContextCompat.getColorStateList(context, R.color.segment_text_color_selector);
        if (textColor != null) {
            leftView.setTextColor(textColor);
            rightView.setTextColor(textColor);
        }

        // Clearing first keeps exactly these two children if setupViews runs again.
        removeAllViews();
        addView(leftView);
        addView(rightView);
        invalidate();
        setupClickListeners();
    }

    public final void setupClickListeners() {
        leftView.setOnClickListener(v -> onLeftClicked(v));
        rightView.setOnClickListener(v -> onRightClicked(v));
    }

    public final void onLeftClicked(View view) {
        // Clicking the side that is already selected does nothing and sends no callback.
        if (!leftView.isSelected()) {
            leftView.setSelected(true);
            rightView.setSelected(false);
            if (listener != null) {
                listener.onSegmentViewClick(leftView, 1);
            }
        }
    }

    public final void onRightClicked(View view) {
        if (!rightView.isSelected()) {
            leftView.setSelected(false);
            rightView.setSelected(true);
            if (listener != null) {
                listener.onSegmentViewClick(rightView, 2);
            }
        }
    }

    public void setOnSegmentViewClickListener(OnSegmentViewClickListener listener) {
        this.listener = listener;
    }

    public interface OnSegmentViewClickListener {
        void onSegmentViewClick(View v, int position);
    }

    /**
     * Indices other than 1 and 2 are ignored, and no listener callback is made here.
     */
    public void setSelectedIndex(int index) {
        switch (index) {
            case 1:
                if (!leftView.isSelected()) {
                    leftView.setSelected(true);
                    rightView.setSelected(false);
                }
                break;
            case 2:
                if (!rightView.isSelected()) {
                    leftView.setSelected(false);
                    rightView.setSelected(true);
                }
                break;
            default:
                break;
        }

    }

}
