/*
 * An AlertDialog whose body is an inflated layout with a close icon, a description text and a
 * confirm button. Every constructor inflates this layout and sets it as the dialog view. The close
 * icon dismisses the dialog, and the confirm action comes later through setOnConfirmClickListener.
 * The constructors are protected, so only subclasses or classes in this package can create one.
 */
package com.evmera.map.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmera.map.R;

public class CustomDialog extends AlertDialog {

    private View contentView;
    private ImageView closeButton;
    private TextView descriptionText;
    private Button confirmButton;
    private View.OnClickListener confirmClickListener;

    protected CustomDialog(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    protected CustomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    protected CustomDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews(context);
    }

    /**
     * Replaces the button's listener. Passing null leaves the button with no action.
     */
    public void setOnConfirmClickListener(View.OnClickListener clickListener) {
        confirmClickListener = clickListener;
        confirmButton.setOnClickListener(confirmClickListener);
    }

    private void initViews(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.view_dialog, null);
        closeButton = contentView.findViewById(R.id.iv_close);
        descriptionText = contentView.findViewById(R.id.tv_description);
        confirmButton = contentView.findViewById(R.id.btn_confirm);
        // No constructor has set confirmClickListener yet when this runs, so the button has no
        // action until the setter is called.
        confirmButton.setOnClickListener(confirmClickListener);
        closeButton.setOnClickListener(v -> dismiss());
        // The inflated view becomes the dialog's custom content area.
        setView(contentView);
    }

}
