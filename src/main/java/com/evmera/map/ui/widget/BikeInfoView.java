/*
 * Wraps an inflated layout holding a title and a part-clickable text inside a LinearLayout. Every
 * constructor runs the same setup, which inflates, binds and adds that layout hidden, and
 * setContentVisible later shows or hides it.
 */
package com.evmera.map.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmera.base.view.PartClickableTextView;

import com.evmera.map.R;

public class BikeInfoView extends LinearLayout {
    private View rootView;
    protected TextView titleText;
    protected PartClickableTextView partText;

    public BikeInfoView(Context context) {
        super(context);
        initView(context);
    }

    public BikeInfoView(Context context, AttributeSet set) {
        super(context, set);
        initView(context);
    }

    public BikeInfoView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With a null parent the layout's root params are not applied, so MATCH_PARENT in both
        // directions is set on the next line.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_bike_info, null, false);
        rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rootView.requestLayout();

        bindViews();

        // Content stays hidden until setContentVisible(true) is called.
        rootView.setVisibility(GONE);
        addView(rootView);
    }

    private void bindViews() {
        titleText = (TextView) rootView.findViewById(R.id.title_text);
        partText = (PartClickableTextView) rootView.findViewById(R.id.part_text);
    }

    public void setContentVisible(boolean visibility) {
        // Only the inflated child changes; the outer LinearLayout keeps its own visibility.
        rootView.setVisibility(visibility ? VISIBLE : GONE);
    }

}
