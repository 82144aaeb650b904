/*
 * Draws a horizontal battery with a rounded outline, a small head on the right and one filled
 * block for each unit of power, out of 20 slots. onMeasure sizes the body from the screen width,
 * not the view's own width, and sets the block width and head height. onDraw then lays out blocks
 * left to right from those fields. setPower stores the level and forces a redraw.
 */
package com.evmera.map.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evmera.base.util.AppConfig;

public class BatteryView extends View {

    /**
     * Number of slots the body width is split into; the draw loop's i == 19 check matches this
     * default of 20.
     */
    private int segmentCount = 20;
    /**
     * Filled blocks to draw; 0 or less draws only the outline and head.
     */
    private int power = 20;
    int paddingLeft = 0;
    int paddingTop = 0;
    /**
     * Start values are replaced in onMeasure before the first draw.
     */
    int batteryWidth = 1300;
    int batteryHeight = 110;
    int headWidth = 20;
    int headHeight = 60;
    int margin = 10;
    int segmentGap = 4;
    int segmentWidth = 0;
    private int color = Color.WHITE;

    public BatteryView(Context context) {
        super(context);
        init();
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        batteryHeight = getMeasuredHeight();
        paddingLeft = getPaddingLeft();
        // Example: a 1080 px screen, 20 px padding and a 20 px head give 1080 - 40 - 20 = 1020 px
        // of body.
        batteryWidth = (int) AppConfig.getScreenWidthPix() - getPaddingLeft()*2 - headWidth;
        // Leaves one gap before each block and one after the last; for 1020 px that is (1020 -
        // 4*21) / 20 = 46 px by integer division.
        segmentWidth = (batteryWidth - segmentGap * (segmentCount + 1)) / segmentCount;
        // For example, a 110 px height gives a 64 px head.
        headHeight = (int) (batteryHeight / 1.7);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = paddingLeft;
        int top = paddingTop;
        int right = left + batteryWidth;
        int bottom = top + batteryHeight;
        // Blocks are inset one and a half gaps (6 px at gap 4) from the outline on every side, so
        // they clear its 4 px stroke.
        int startX = left + segmentGap + segmentGap / 2;
        int startY = segmentGap + segmentGap / 2;
        int endX = startX + segmentWidth;
        int endY = batteryHeight - segmentGap - segmentGap / 2;
        if (power > 0) {
            for (int i = 0; i < power; i++) {
                Paint paint = new Paint();
                paint.setColor(color);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(new Rect(startX, startY, endX, endY), paint);
                // Once the twentieth block is drawn, right is pulled in to that block's end plus
                // the same inset, so the outline hugs the blocks, and the head, placed from right,
                // follows.
                if (i == 19) {
                    if (right > endX + segmentGap + segmentGap / 2) {
                        right = right - (right - (endX + segmentGap + segmentGap / 2));
                    }
                }
                startX = endX + segmentGap;
                endX = startX + segmentWidth;
            }
        }

        Paint batteryBorder = new Paint();
        batteryBorder.setStrokeWidth(segmentGap);
        batteryBorder.setColor(color);
        batteryBorder.setAntiAlias(true);
        batteryBorder.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(new RectF(left, top, right, bottom), 10l, 10l, batteryBorder);
        Paint batteryHead = new Paint(batteryBorder);

        batteryHead.setStyle(Paint.Style.FILL);
        batteryHead.setColor(color);
        // Starts the head 1 px to the left of right (gap 4 minus 5), so it overlaps the outline
        // stroke with no seam.
        int headLeft = right + segmentGap - 5;
        int headTop = paddingTop + batteryHeight / 2 - headHeight / 2;
        int headRight = headLeft + headWidth;
        int headBottom = headTop + headHeight;
        canvas.drawRoundRect(new RectF(headLeft, headTop, headRight, headBottom), 5l, 5l, batteryHead);
    }

    /**
     * Runs on the calling thread through invalidate, so it must be called from the UI thread.
     */
    public void setPower(int power) {
        this.power = power;
        invalidate();
    }

    private void init() {

    }

    /**
     * Rounds to nearest; for example, 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to
     * 28 px.
     */
    public static int dip2px(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /**
     * Same rounding in reverse: px divided by density, plus 0.5, then truncated.
     */
    public static int px2dip(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }
}
