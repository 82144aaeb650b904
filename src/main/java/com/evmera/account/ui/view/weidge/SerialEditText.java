/*
 * Draws a serial number as a row of equal boxed cells over an EditText, one character per cell.
 * The constructor reads colours, border width, cell count and text size from XML attributes over
 * hard-coded defaults, and adds a length filter sized to the cell count. onSizeChanged recomputes
 * the outer and inner rectangles, onTextChanged stores the text and its length, and onDraw uses
 * both to paint the frame, fill, dividers and centred characters. The setters update the paints
 * and request a redraw.
 */
package com.evmera.account.ui.view.weidge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

import com.welbetia.library.KLog;
import com.evmera.account.R;
import com.evmera.base.util.DisplayUtil;

/**
 * 按格显示序列号的输入框
 */
public class SerialEditText extends AppCompatEditText {
    public static final String TAG = "SerialEditText";
    public final Paint boundsPaint;
    public final Paint textPaint;
    public float boundsWidth;
    public int boundsColor;
    public int mCountLength;
    public CharSequence text;
    public int textLength;
    public int textColor;
    /**
     * Scratch buffer for getTextWidths; a one-character string fills only the first slot, and
     * reusing it avoids allocating on every draw.
     */
    public final float[] widths = new float[2];

    public SerialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        boundsColor = Color.parseColor("#000000");
        boundsWidth = 5f;
        mCountLength = 6;
        textColor = Color.parseColor("#FFFFFF");
        float defaultFontSize = 14;

        int boundRadius = DisplayUtil.dip2px(getContext(), 2f);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Converts the default 5 from sp into pixels and truncates to a whole number; at a scale
        // of 3 this gives 15 px.
        boundsWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, boundsWidth,
                metrics);
        defaultFontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                defaultFontSize, metrics);

        try {
            try (TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable
                    .SerialEditText, 0, 0)) {
                boundsColor = ta.getColor(R.styleable.SerialEditText_setBorderColor, boundsColor);
                boundsWidth = ta.getDimension(R.styleable.SerialEditText_setBorderWidth,
                        boundsWidth);
                // A set setTextLength attribute replaces the default as a plain count.
                mCountLength = ta.getInt(R.styleable.SerialEditText_setTextLength, mCountLength);
                textColor = ta.getColor(R.styleable.SerialEditText_setTextColor, textColor);
                defaultFontSize = ta.getDimension(R.styleable.SerialEditText_setTextSize,
                        defaultFontSize);
            }
        } catch (Exception e) {
            // On any failure the defaults set above are kept and only the message is logged.
            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
        }

        // Caps the text at mCountLength characters, which keeps onDraw from placing characters
        // beyond the last cell.
        InputFilter[] filters = {new InputFilter.LengthFilter(mCountLength)};
        setFilters(filters);

        boundsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boundsPaint.setStrokeWidth(boundsWidth);
        boundsPaint.setColor(boundsColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(defaultFontSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);


        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.parseColor("#ffffff"));
        p.setStyle(Paint.Style.FILL);


        // getWidth() and getHeight() are still zero here, so these are placeholders until
        // onSizeChanged sets real sizes.
        boundsRect = new RectF(0 , 0, this.getWidth(), this.getHeight());
        innerRect = new RectF(boundsRect.left + boundRadius, boundsRect.top + getHeight() - boundRadius, boundsRect.right - boundRadius, boundsRect.bottom);
    }

    public int getBorderColor() {
        return boundsColor;
    }

    public float getBorderWidth() {
        return boundsWidth;
    }

    public final RectF boundsRect;
    public final RectF innerRect;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int boundRadius = DisplayUtil.dip2px(getContext(), 2f);
        boundsRect.set(0, 0, w, h);
        // The white fill is inset on every side, so the border colour shows as a frame.
        innerRect.set(boundsRect.left + boundRadius, boundsRect.top + boundRadius, boundsRect.right - boundRadius, boundsRect.bottom - boundRadius);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // 画边框
        boundsPaint.setColor(boundsColor);
        // boundsPaint is never given a stroke style, so this fills the whole rectangle in the
        // border colour; radius 0 keeps corners square.
        canvas.drawRoundRect(boundsRect, 0, 0, boundsPaint);

        // 画填充
        boundsPaint.setColor(Color.WHITE);
        canvas.drawRoundRect(innerRect, 0, 0, boundsPaint);

        boundsPaint.setColor(boundsColor);
        // Dividers sit at multiples of width / mCountLength: for width 600 and 6 cells, at x =
        // 100, 200, 300, 400 and 500.
        for (int i = 1; i < mCountLength; i++) {
            float startX = (float) width * i / mCountLength;
            float endX = startX;
            float startY = 0;
            float endY = height;
            canvas.drawLine(startX, startY, endX, endY, boundsPaint);
        }

        float textHeight = height / 2f;
        float textWidth =  (float) width / mCountLength / 2f;
        for (int i = 0; i < textLength; i++) {
            // Each character is centred in its cell: with width 600 and 6 cells, cell 2 has left =
            // 50 + 2 * 100 = 250.
            float left = textWidth + (i * (float) width / mCountLength);
            char e = text.charAt(i);
            String s = String.valueOf(e);
            textPaint.getTextWidths(s, widths);
            float oldWidth = widths[0];
            // Shifts left by half the glyph's advance, and drops the baseline that same half-width
            // below the vertical middle.
            canvas.drawText(s, left - oldWidth / 2, oldWidth / 2 + textHeight, textPaint);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // onDraw reads text and textLength together, so both are updated before the redraw is
        // requested.
        textLength = text.toString().length();
        this.text = text;
        postInvalidate();
    }

    /**
     * Each setter updates both the field and the paint, then posts a redraw; postInvalidate also
     * works when called off the UI thread.
     */
    public void setBorderColor(int borderColor) {
        this.boundsColor = borderColor;
        boundsPaint.setColor(borderColor);
        postInvalidate();
    }

    public void setBorderWidth(float borderWidth) {
        this.boundsWidth = borderWidth;
        boundsPaint.setStrokeWidth(boundsWidth);
        postInvalidate();
    }

    @Override
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(this.textColor);
        postInvalidate();
    }
}
