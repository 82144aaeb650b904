package com.evmera.account.ui.view.weidge.zbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evmera.account.R;

/**
 * The scan frame over the camera preview: a square inset by the padding, and under it the hint
 * of what to scan (type 1 a battery, 2 a battery cabinet, else a bike).
 */
public class FinderView extends View {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int scanRectPadding;
    private int scanTextType;

    public FinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setScanRectPadding(int padding) {
        scanRectPadding = padding;
        invalidate();
    }

    public void setScanTextType(int type) {
        scanTextType = type;
        invalidate();
    }

    private String getScanText() {
        return getContext().getString(scanTextType == 1 ? R.string.account_scan_battery_code
                : scanTextType == 2 ? R.string.account_scan_cabinet_code : R.string.account_scan_bike_code);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int side = getWidth() - 2 * scanRectPadding;
        int top = (getHeight() - side) / 2;
        canvas.drawRect(scanRectPadding, top, scanRectPadding + side, top + side, framePaint);
        canvas.drawText(getScanText(), getWidth() / 2f, top + side + textPaint.getTextSize() * 2, textPaint);
    }
}
