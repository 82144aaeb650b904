/*
 * Builds a Toolbar with two child views added in code: a centred, single-line title and an
 * end-aligned text button that stays hidden until it gets a text or an icon. The constructor reads
 * the DesignToolbar attributes only after both views exist, because setRightButtonText and
 * setRightButtonIcon act on rightButton. The click lambda reads onRightMenuClickListener at tap
 * time, so the listener may be set after construction. navigationIcon holds the back icon so that
 * setShowNabButton can hide it and later restore it.
 */
package com.evmera.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.evmera.base.R;

/**
 * The app's title bar: the back button on the left, a centred title and an optional right button
 * (text or icon). The right button shows once it has a text or an icon, from code or from the
 * DesignToolbar attributes.
 */
public class DesignToolbar extends Toolbar {

    public TextView titleView;
    public TextView rightButton;
    /**
     * The back icon, kept while setShowNabButton(false) hides it.
     */
    public Drawable navigationIcon;
    public OnRightMenuClickListener onRightMenuClickListener;

    public DesignToolbar(Context context) {
        this(context, null);
    }

    public DesignToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Toolbar.LayoutParams with Gravity.CENTER centres the title in the whole bar instead of
        // placing it after the navigation icon.
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        rightButton = new TextView(context);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightButton.setGravity(Gravity.CENTER);
        // Converts 16dp to pixels for the current screen density, for example 48 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        rightButton.setPadding(padding, 0, padding, 0);
        rightButton.setVisibility(GONE);
        rightButton.setOnClickListener(v -> {
            if (onRightMenuClickListener != null) {
                onRightMenuClickListener.onRightClick();
            }
        });
        // MATCH_PARENT height makes the right button span the full height of the bar, so the whole
        // strip is tappable.
        addView(rightButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DesignToolbar);
        titleView.setText(a.getString(R.styleable.DesignToolbar_title_text));
        String rightText = a.getString(R.styleable.DesignToolbar_right_text);
        // getString returns null when the attribute is absent; the button then stays GONE.
        if (rightText != null) {
            setRightButtonText(rightText);
        }
        // 0 is the default for a missing attribute, and 0 is never a valid resource id, so it
        // means "no icon".
        int rightIcon = a.getResourceId(R.styleable.DesignToolbar_right_icon, 0);
        if (rightIcon != 0) {
            setRightButtonIcon(rightIcon);
        }
        // recycle hands the TypedArray back to the system, so it must come after the last read.
        a.recycle();

        navigationIcon = ContextCompat.getDrawable(context, R.drawable.ic_nav_back);
        setNavigationIcon(navigationIcon);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setTitleText(@StringRes int titleId) {
        titleView.setText(titleId);
    }

    public void setTitleTextViewVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    /**
     * Limits the width of the centred title; a longer title is cut with an ellipsis.
     */
    public void setMaxWidth(int maxWidth) {
        titleView.setMaxWidth(maxWidth);
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
        rightButton.setVisibility(VISIBLE);
    }

    public void setRightButtonIcon(@DrawableRes int iconId) {
        // The icon goes in the end compound-drawable slot, so next to a text it shows after the
        // text.
        rightButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconId, 0);
        rightButton.setVisibility(VISIBLE);
    }

    public void setShowRightButton(boolean show) {
        rightButton.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Shows or hides the back button; a hidden one comes back with the icon it had.
     */
    public void setShowNabButton(boolean show) {
        // The current icon is saved before it is cleared, so an icon set elsewhere through
        // setNavigationIcon is restored too. A second hide, with no icon left, keeps the earlier
        // one.
        if (!show && getNavigationIcon() != null) {
            navigationIcon = getNavigationIcon();
        }
        setNavigationIcon(show ? navigationIcon : null);
    }

    public void setOnRightMenuClickListener(OnRightMenuClickListener listener) {
        this.onRightMenuClickListener = listener;
    }

    public interface OnRightMenuClickListener {
        void onRightClick();
    }
}
