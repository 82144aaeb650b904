/*
 * Builds a horizontal row of single-character EditText boxes, one per serial position, and joins
 * their contents into one serial number. init reads the box count from XML, gives each box weight
 * 1 under a matching weight sum so the row splits evenly, and attaches one shared no-op
 * TextWatcher to every box. getSerialNumber reads the boxes left to right, and destroy detaches
 * the shared watcher.
 */
package com.evmera.account.ui.view.weidge;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.welbetia.library.KLog;
import com.evmera.account.R;
import com.evmera.base.util.DisplayUtil;
import com.evmera.base.util.ToastHelper;

/**
 * 每位序列号一个输入框
 */
public class SerialInputView extends LinearLayout {
    public final String tag = "SerialInputView";

    public TextWatcher textWatcher;

    /**
     * Does not call init, so a view built this way has no boxes and a null textWatcher.
     */
    public SerialInputView(Context context) {
        super(context);
    }

    public SerialInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SerialInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        // Stays 0 if the attribute is missing or reading fails, which leaves the row with no
        // boxes.
        int countSnLength = 0;

        try {
            try (TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SerialInputView)) {
                countSnLength = ta.getInt(R.styleable.SerialInputView_serial_count, 0);
            }
        } catch (Exception e) {
            KLog.e(tag, e.getMessage() != null ? e.getMessage() : "");
        }

        this.setOrientation(HORIZONTAL);
        // With the weight sum equal to the count and each box weighted 1, every box gets an equal
        // share; 6 boxes take one sixth each.
        this.setWeightSum(countSnLength);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(context, 44));
        lp.setMargins(DisplayUtil.dip2px(context, 16), 0, DisplayUtil.dip2px(context, 16), 0);
        this.setLayoutParams(lp);
        for (int i = 0; i < countSnLength; i++) {
            EditText editText = new EditText(context);
            LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT,
                    DisplayUtil.dip2px(context, 44), 1f);
            lp1.setMargins(DisplayUtil.dip2px(context, 2), 0, DisplayUtil.dip2px(context, 2), 0);
            editText.setLayoutParams(lp1);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Each box accepts at most one character; the number input type asks for a numeric
            // keyboard.
            InputFilter[] filters = {new InputFilter.LengthFilter(1)};
            editText.setFilters(filters);
            editText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            editText.setBackgroundResource(R.drawable.shape_rect_black);
            editText.addTextChangedListener(textWatcher);
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            this.addView(editText);
        }

        // 设置一开始的焦点
        postDelayed(this::focusFirstInput, 100);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public final void focusFirstInput() {
        // getChildAt returns null when the row has no boxes, which the check below covers.
        EditText firstEditText = (EditText) this.getChildAt(0);
        if (firstEditText != null) {
            firstEditText.requestFocus();
        }
    }

    public void destroy() {
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            // The cast assumes every child is an EditText, as init adds only those.
            EditText editText = (EditText) this.getChildAt(i);
            editText.removeTextChangedListener(textWatcher);
        }
    }

    /**
     * Concatenates the boxes left to right; at the first empty box it shows a toast and returns
     * null, so boxes 1, 2 and empty give null, while 1, 2, 3 give "123".
     */
    public String getSerialNumber() {
        StringBuilder serialNumber = new StringBuilder();

        int count = this.getChildCount();
        boolean success = true;
        for (int i = 0; i < count; i++) {
            EditText editText = (EditText) this.getChildAt(i);
            if (TextUtils.isEmpty(editText.getText().toString())) {
                success = false;
                ToastHelper.showMessage("请输入完整的序列号");
                break;
            } else {
                serialNumber.append(editText.getText().toString());
            }
        }
        return success ? serialNumber.toString() : null;
    }
}
