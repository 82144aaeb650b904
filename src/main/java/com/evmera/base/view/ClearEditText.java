/*
 * Adds a clear icon to an EditText as its end compound drawable. Text changes and focus changes
 * call updateClearIcon, which shows the icon only while the field is focused and holds text.
 * onTouchEvent treats an ACTION_UP over the icon's area as a tap that empties the field.
 * afterTextChanged passes every new text to an optional TextChangedListener. setClearIconVisible
 * keeps showClearIcon in step with the drawable actually set, and the touch check relies on that
 * flag.
 */
package com.evmera.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.evmera.base.R;

/**
 * An EditText with a clear icon at its end. The icon shows while the field has focus and holds
 * text (screens may also show or hide it with setClearIconImage); a tap on it empties the field.
 */
public class ClearEditText extends AppCompatEditText {

    public Drawable clearIcon;
    public boolean showClearIcon;
    public TextChangedListener textChangedListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle as the default style keeps the usual EditText look when the view
        // is built from code.
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClearIconImage(R.drawable.search_empty, false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updating here means the setText("") from a tap hides the icon at once.
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textChangedListener != null) {
                    // Runs after each edit, a clear by tap included, with the whole new text.
                    textChangedListener.onTextChanged(s.toString());
                }
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Losing focus hides the icon even when text remains.
        updateClearIcon();
    }

    public final void updateClearIcon() {
        setClearIconVisible(hasFocus() && length() > 0);
    }

    /**
     * Sets the icon and shows or hides it at once.
     */
    public void setClearIconImage(@DrawableRes int iconId, boolean show) {
        clearIcon = ContextCompat.getDrawable(getContext(), iconId);
        if (clearIcon != null) {
            // A drawable without its own size takes the height of the text.
            int width = clearIcon.getIntrinsicWidth() > 0 ? clearIcon.getIntrinsicWidth() : (int) getTextSize();
            int height = clearIcon.getIntrinsicHeight() > 0 ? clearIcon.getIntrinsicHeight() : (int) getTextSize();
            // For example, a drawable that reports -1 for both sides, in a field with 42px text,
            // gets 42 by 42 bounds.
            clearIcon.setBounds(0, 0, width, height);
        }
        setClearIconVisible(show);
    }

    public final void setClearIconVisible(boolean show) {
        // The flag stays false without a drawable, so onTouchEvent never reads the bounds of a
        // missing icon.
        showClearIcon = show && clearIcon != null;
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Only the end slot changes; the start, top and bottom drawables already set are kept.
        setCompoundDrawablesRelative(drawables[0], drawables[1], showClearIcon ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (showClearIcon && event.getAction() == MotionEvent.ACTION_UP) {
            // The hit area is the icon's width measured back from the right padding edge, over the
            // field's full height. With width 600, right padding 30 and a 48px icon, a tap between
            // x = 522 and x = 570 clears the text.
            int right = getWidth() - getPaddingRight();
            if (event.getX() <= right && event.getX() >= right - clearIcon.getBounds().width()) {
                setText("");
                // Returning true keeps this up event from reaching the EditText's own touch
                // handling.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setTextChangedListener(TextChangedListener listener) {
        this.textChangedListener = listener;
    }

    public interface TextChangedListener {
        void onTextChanged(String text);
    }
}
