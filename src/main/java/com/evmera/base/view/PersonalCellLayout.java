/*
 * A settings-style row widget: it inflates a fixed child layout, reads the SettingLayout
 * attributes from XML and pushes each value onto the matching child view. Those attributes cover
 * the icon, the label image, the title and subtitle text and colours, a clickable part of the
 * subtitle, and the visibility of the arrow and the short and full padding views. The public
 * setters later change one value at a time, storing it in its field and updating the child view at
 * once, so the fields and views stay in step after construction.
 */
package com.evmera.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welbetia.library.KLog;
import com.evmera.base.R;

public class PersonalCellLayout extends LinearLayout {
    public static final String TAG = "PersonalCellLayout";

    /**
     * Child views are public and are assigned in initViews from the inflated layout, so they are
     * null until a constructor has run it.
     */
    public ImageView icon;
    public ImageView label;

    public ImageView dot;
    public TextView title;
    public PartClickableTextView subTitle;
    public ImageView arrow;

    public Drawable titleIcon;
    public String titleText;
    public int titleColor;
    public String subTitleText;
    public int subTitleColor;
    public String subTitleClickText;
    public int subTitleClickColor;
    public boolean showArrow = true;
    public boolean showViewShort = true;
    public boolean showViewFull = false;
    public View paddingView;
    public View fullView;

    public Drawable labelImage;

    public PersonalCellLayout(Context context) {
        super(context);
        initViews(context, null);
    }

    public PersonalCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public PersonalCellLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * Called from every constructor. The root is inflated with no parent, so the layout file's own
     * root layout_ attributes are not applied. It is added as this layout's only child at the end,
     * after the attributes have been applied. With a null AttributeSet (the one-argument
     * constructor) each attribute falls back to its default: the arrow and short padding view are
     * shown, the full view is hidden, and the colours come from text_black_normal and
     * text_black_light.
     */
    public final void initViews(Context context, AttributeSet attrs) {
        View rootView = View.inflate(context, R.layout.view_personal_cell_layout, null);
        icon = rootView.findViewById(R.id.iv_icon);
        dot = rootView.findViewById(R.id.iv_dot);
        label = rootView.findViewById(R.id.iv_label);
        title = rootView.findViewById(R.id.tv_title);
        subTitle = rootView.findViewById(R.id.pctv_sub_title);
        arrow = rootView.findViewById(R.id.iv_arrow);
        paddingView = rootView.findViewById(R.id.view_padding);
        fullView = rootView.findViewById(R.id.view_full);
        // If any setter in the try block throws, the error is only logged and the remaining
        // attributes are skipped. The TypedArray is still recycled in finally, and the root is
        // still added.
        TypedArray tya = context.obtainStyledAttributes(attrs, R.styleable.SettingLayout);
        try {
            titleIcon = tya.getDrawable(R.styleable.SettingLayout_title_icon);
            labelImage = tya.getDrawable(R.styleable.SettingLayout_lab_img);
            titleText = tya.getString(R.styleable.SettingLayout_title_text);
            titleColor = tya.getColor(R.styleable.SettingLayout_title_color, ContextCompat.getColor(getContext(), R.color.text_black_normal));
            subTitleText = tya.getString(R.styleable.SettingLayout_sub_title_text);
            subTitleColor = tya.getColor(R.styleable.SettingLayout_sub_title_color, ContextCompat.getColor(getContext(), R.color.text_black_light));
            subTitleClickText = tya.getString(R.styleable.SettingLayout_sub_title_click_text);
            subTitleClickColor = tya.getColor(R.styleable.SettingLayout_sub_title_click_color, ContextCompat.getColor(getContext(), R.color.text_black_light));
            showArrow = tya.getBoolean(R.styleable.SettingLayout_is_show_arrow, true);
            showViewShort = tya.getBoolean(R.styleable.SettingLayout_is_show_view_short, true);
            showViewFull = tya.getBoolean(R.styleable.SettingLayout_is_show_view_full, false);

            icon.setImageDrawable(titleIcon);
            label.setImageDrawable(labelImage);
            title.setText(titleText);
            title.setTextColor(titleColor);
            subTitle.setText(subTitleText);
            subTitle.setTextColor(subTitleColor);
            subTitle.setmClickableText(subTitleClickText);
            subTitle.setmClickableTextColor(subTitleClickColor);
            // true maps to VISIBLE and false to GONE, so a hidden part takes no space in the row.
            arrow.setVisibility(showArrow ? VISIBLE : GONE);
            paddingView.setVisibility(showViewShort ? VISIBLE : GONE);
            fullView.setVisibility(showViewFull ? VISIBLE : GONE);
        } catch (Exception e) {
            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
        } finally {
            tya.recycle();
        }
        addView(rootView);
    }

    public void setSubTitle(String subTitle) {
        this.subTitleText = subTitle;
        this.subTitle.setText(subTitleText);
    }

    public void setSubTitleClickColor(int color) {
        this.subTitleClickColor = color;
        subTitle.setmClickableTextColor(color);
    }

    public void setSubTitleClickListener(OnClickListener listener) {
        subTitle.setOnClickListener(listener);
    }

    /**
     * Stores the colour and updates the subtitle through its setmTextColor setter, rather than the
     * setTextColor call used during initialisation.
     */
    public void setSubTitleColor(int color) {
        this.subTitleColor = color;
        subTitle.setmTextColor(color);
    }

    public void setmIsShowArrow(boolean mIsShowArrow) {
        this.showArrow = mIsShowArrow;
        arrow.setVisibility(showArrow ? VISIBLE : GONE);
    }

    public void setmSubTitleClickStr(String str) {
        subTitleClickText = str;
        subTitle.setmClickableText(subTitleClickText);
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) and passes it straight to the
     * dot. The dot has no field of its own, so its state lives only on the view.
     */
    public void visibilityRedDot(int visibility) {
        dot.setVisibility(visibility);
    }
}
