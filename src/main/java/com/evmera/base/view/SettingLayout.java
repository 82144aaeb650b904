/*
 * Inflates a settings row and fills it from the SettingLayout XML attributes, then adds it as this
 * layout's only child. Colours are applied only when their attributes are present, so the layout's
 * own colours apply otherwise. The sub-title is a PartClickableTextView: its clickable part and
 * colour go through that view's setters, and setSubTitle applies the clickable part again to the
 * new text.
 */
package com.evmera.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmera.base.R;

/**
 * A settings row (icon, title, sub-title and arrow) made from view_setting_layout and the
 * SettingLayout attributes, like PersonalCellLayout without its dot and label.
 */
public class SettingLayout extends LinearLayout {

    public ImageView icon;
    public TextView title;
    public PartClickableTextView subTitle;
    public ImageView arrow;
    public View paddingView;
    public View fullView;

    public SettingLayout(Context context) {
        this(context, null);
    }

    public SettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with no parent, so the XML root's layout params are not kept; addView later
        // gives it default LinearLayout params.
        View rootView = View.inflate(context, R.layout.view_setting_layout, null);
        icon = rootView.findViewById(R.id.iv_icon);
        title = rootView.findViewById(R.id.tv_title);
        subTitle = rootView.findViewById(R.id.pctv_sub_title);
        arrow = rootView.findViewById(R.id.iv_arrow);
        paddingView = rootView.findViewById(R.id.view_padding);
        fullView = rootView.findViewById(R.id.view_full);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingLayout);
        icon.setImageDrawable(a.getDrawable(R.styleable.SettingLayout_title_icon));
        title.setText(a.getString(R.styleable.SettingLayout_title_text));
        // getColor needs a default, so the hasValue checks keep a missing attribute from painting
        // the text with colour 0, which is transparent.
        if (a.hasValue(R.styleable.SettingLayout_title_color)) {
            title.setTextColor(a.getColor(R.styleable.SettingLayout_title_color, 0));
        }
        subTitle.setText(a.getString(R.styleable.SettingLayout_sub_title_text));
        if (a.hasValue(R.styleable.SettingLayout_sub_title_color)) {
            subTitle.setTextColor(a.getColor(R.styleable.SettingLayout_sub_title_color, 0));
        }
        // Set after the sub-title text, so applyClickableText marks the click text inside it; a
        // missing attribute gives null and no clickable part.
        subTitle.setmClickableText(a.getString(R.styleable.SettingLayout_sub_title_click_text));
        if (a.hasValue(R.styleable.SettingLayout_sub_title_click_color)) {
            subTitle.setmClickableTextColor(a.getColor(R.styleable.SettingLayout_sub_title_click_color, 0));
        }
        // When the attributes are absent, the arrow and the short divider show and the full-width
        // divider is hidden.
        arrow.setVisibility(a.getBoolean(R.styleable.SettingLayout_is_show_arrow, true) ? VISIBLE : GONE);
        paddingView.setVisibility(a.getBoolean(R.styleable.SettingLayout_is_show_view_short, true) ? VISIBLE : GONE);
        fullView.setVisibility(a.getBoolean(R.styleable.SettingLayout_is_show_view_full, false) ? VISIBLE : GONE);
        a.recycle();
        addView(rootView);
    }

    public void setSubTitle(String text) {
        // Unlike setText, setTextContent applies the clickable part again to the new text.
        subTitle.setTextContent(text);
    }

    public void setSubTitleColor(int color) {
        subTitle.setmTextColor(color);
    }

    public void setSubTitleMargin(int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = subTitle.getLayoutParams();
        // The margins apply only if the sub-title's parent gave it MarginLayoutParams; otherwise
        // the call does nothing.
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).setMargins(left, top, right, bottom);
            subTitle.setLayoutParams(params);
        }
    }
}
