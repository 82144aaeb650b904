/*
 * Wraps a plain Dialog around an inflated layout and keeps references to its title, message and
 * two buttons. Both buttons start hidden. setButton shows a button, sets its text and gives it a
 * click handler that runs the caller's listener and then dismisses the dialog. Callers configure
 * the dialog through the setters and then call show.
 */
package com.evmera.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evmera.base.R;

/**
 * A dialog in the app's own look (layout_material_dialog): title, message and up to two buttons.
 * A button shows once it is set; a tap runs its listener and closes the dialog.
 */
public class MaterialDialog {

    public final Dialog dialog;
    public final TextView titleView;
    public final TextView messageView;
    public final Button positiveButton;
    public final Button negativeButton;

    public MaterialDialog(Context context) {
        dialog = new Dialog(context);
        // A window feature must be requested before setContentView; requesting it after content is
        // added throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = View.inflate(context, R.layout.layout_material_dialog, null);
        dialog.setContentView(content);
        titleView = content.findViewById(R.id.title);
        messageView = content.findViewById(R.id.message);
        positiveButton = content.findViewById(R.id.btn_p);
        negativeButton = content.findViewById(R.id.btn_n);
        positiveButton.setVisibility(View.GONE);
        negativeButton.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        setButton(positiveButton, text, listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        setButton(negativeButton, text, listener);
    }

    public final void setButton(Button button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // A null listener is allowed, and the button then only closes the dialog. The listener
        // runs before dismiss.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        });
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void show() {
        dialog.show();
    }
}
