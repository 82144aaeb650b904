/*
 * A FrameLayout subclass with no behaviour of its own; its three constructors only pass context,
 * attributes and default style attribute to FrameLayout, so it can be created in code or inflated
 * from XML.
 */
package com.evmera.account.ui.view.weidge;

import android.content.Context;
import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CustomSnackbar extends FrameLayout {


    public CustomSnackbar(@NonNull Context context) {
        super(context);

    }

    public CustomSnackbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSnackbar(@NonNull Context context, @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
