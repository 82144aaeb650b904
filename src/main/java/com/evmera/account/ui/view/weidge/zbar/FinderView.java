/*
 * Draws a square scan frame centred vertically and inset by scanRectPadding on both sides;
 * getScanRect gives the same square onDraw paints, and each setter redraws at once. The mask is
 * painted as four strips around the frame so the frame itself stays clear.
 */
package com.evmera.account.ui.view.weidge.zbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.evmera.account.R;

/**
 * 扫码框：取景框外蒙层，白色边框，框下提示文字（0 车辆二维码，1 电池编号，2 换电柜）。
 */
public class FinderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int scanRectPadding;
    private int scanTextType;

    public FinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanRectPadding(int scanRectPadding) {
        this.scanRectPadding = scanRectPadding;
        invalidate();
    }

    public void setScanTextType(int scanTextType) {
        this.scanTextType = scanTextType;
        invalidate();
    }

    public Rect getScanRect() {
        // Width 1080, height 1920, padding 140: side 800, top 560, frame (140, 560, 940, 1360).
        int side = getWidth() - 2 * scanRectPadding;
        int top = (getHeight() - side) / 2;
        return new Rect(scanRectPadding, top, scanRectPadding + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getScanRect();
        paint.setStyle(Paint.Style.FILL);
        // Black at alpha 0x99, about 60 percent opaque.
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        paint.setColor(Color.WHITE);
        // 14 scaled by display density, so 14dp.
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        // scanTextType indexes the string array directly; a value outside it throws.
        String text = getResources().getStringArray(R.array.account_scan_text_tips)[scanTextType];
        // Centred horizontally, with the baseline two text heights below the frame.
        canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2, frame.bottom + paint.getTextSize() * 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        // The border is drawn last, over the mask's inner edge.
        canvas.drawRect(frame, paint);
    }
}
