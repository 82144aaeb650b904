package com.evmera.base.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose text holds a part in its own colour (the clickable text). With a listener
 * set, each place where that part occurs is clickable: a tap tells the span listener which
 * occurrence it was (0 for the first) and calls the part-click listener.
 */
public class PartClickableTextView extends AppCompatTextView {

    public String mClickableText;
    public int mClickableTextColor;
    public SpanClickListener mSpanClickListener;
    public OnClickListener onPartTextClickListener;

    public PartClickableTextView(Context context) {
        this(context, null);
    }

    public PartClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClickableTextColor = getCurrentTextColor();
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setTextContent(String text) {
        setText(text);
        applyClickableText();
    }

    public void setTextContent(@StringRes int textId) {
        setTextContent(getResources().getString(textId));
    }

    public void setClickableText(String clickableText) {
        setmClickableText(clickableText);
    }

    public void setmClickableText(String clickableText) {
        this.mClickableText = clickableText;
        applyClickableText();
    }

    public void setmClickableTextColor(int color) {
        this.mClickableTextColor = color;
        applyClickableText();
    }

    /**
     * The colour of the text outside the clickable part.
     */
    public void setmTextColor(int color) {
        setTextColor(color);
    }

    /**
     * The clickable part takes taps once a listener is set; before, the view lets them through
     * (to a list row, for one).
     */
    public void setmSpanClickListener(SpanClickListener listener) {
        this.mSpanClickListener = listener;
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnPartTextClickListener(OnClickListener listener) {
        this.onPartTextClickListener = listener;
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Marks every occurrence of the clickable text in the current text.
     */
    public final void applyClickableText() {
        String text = getText().toString();
        SpannableString spannable = new SpannableString(text);
        if (!TextUtils.isEmpty(mClickableText)) {
            int position = 0;
            for (int start = text.indexOf(mClickableText); start >= 0;
                 start = text.indexOf(mClickableText, start + mClickableText.length())) {
                spannable.setSpan(new PartSpan(position++), start, start + mClickableText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(spannable);
    }

    public final class PartSpan extends ClickableSpan {
        public final int position;

        public PartSpan(int position) {
            this.position = position;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (mSpanClickListener != null) {
                mSpanClickListener.onSpanClick(position);
            }
            if (onPartTextClickListener != null) {
                onPartTextClickListener.onClick(PartClickableTextView.this);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(mClickableTextColor);
            ds.setUnderlineText(false);
        }
    }

    public interface SpanClickListener {
        void onSpanClick(int position);
    }
}
