/*
 * Builds TSnackBar instances and styles them by setting the background color of the bar's view and
 * the text color of its snackbar_text child. The make helpers pick a length: short, long, or
 * indefinite with an explicit duration. Each helper either takes explicit colors or takes a type
 * code that applySnackBarType maps to a preset color pair. None of them call show, so the caller
 * shows the returned bar. setSnackBarActionBtnImg puts a drawable on the bar's action button.
 */
package com.evmera.base.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evmera.base.R;
import com.evmera.base.util.topSnackBar.TSnackBar;

public class SnackBarUtil {
    /**
     * ARGB colors used by the type presets; they are public and not final, so changing one at
     * runtime alters every bar styled afterwards.
     */
    public static int red = 0xFFFC4C22, white = Color.WHITE, blue = 0xFF2195F3, green = 0xFF55CD83;
    /**
     * Type codes for applySnackBarType, whose switch matches their literal values 1 to 4.
     */
    public static final int INFO = 1;
    public static final int CONFIRM = 2;
    public static final int WARNING = 3;
    public static final int ALERT = 4;

    public static void setButtonIcon(TSnackBar req,Button btn, int resId){
        Drawable drawable = ContextCompat.getDrawable(req.getView().getContext(), resId);
        if(drawable != null){
            // setCompoundDrawables draws nothing without bounds, so the drawable is first sized to
            // its minimum width and height, then placed on the button's right side. A missing
            // resource yields null and leaves the button unchanged.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            btn.setCompoundDrawables(null,null,drawable,null);
        }
    }

    public static void setSnackBarActionBtnImg(TSnackBar req,int resId){
        Button btn = (Button) req.getView().findViewById(R.id.snackbar_action);
        setButtonIcon(req, btn, resId);
        // The action gets a single-space label and a listener that does nothing, so the icon is
        // what shows on the button and a tap runs no code of its own.
        req.setAction(" ", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    public static TSnackBar showIndefiniteSnackBar(View view, String message, int size, int textColor, int bgColor){
        // The indefinite length is replaced by setDuration with the size argument, so the bar uses
        // that value as its duration.
        TSnackBar req = TSnackBar.make(view, message, TSnackBar.LENGTH_INDEFINITE).setDuration(size);
        setSnackBarColor(req,textColor,bgColor);
        return req;
    }

    /**
     * 设定SnackBar类型
     */
    public static void applySnackBarType(TSnackBar snackBar, int type) {
        // Example: type 3 (WARNING) gives white text on red, while ALERT inverts this to black
        // text on white. Any code outside 1 to 4 leaves the bar's colors as they were.
        switch (type) {
            case 1:
                setSnackBarColor(snackBar, Color.WHITE, blue);
                break;
            case 2:
                setSnackBarColor(snackBar, Color.WHITE, green);
                break;
            case 3:
                setSnackBarColor(snackBar, Color.WHITE, red);
                break;
            case 4:
                setSnackBarColor(snackBar, Color.BLACK, white);
                break;
        }

    }

    /**
     * 显示短时间的SnackBar
     */
    public static TSnackBar showShortSnackBar(View view, String message, int type) {
        TSnackBar snackBar = TSnackBar.make(view, message, TSnackBar.LENGTH_SHORT);
        applySnackBarType(snackBar, type);

        return snackBar;
    }

    /**
     * 显示长时间的SnackBar
     */
    public static TSnackBar showLongSnackBar(@NonNull View view, String message, int type) {
        TSnackBar snackBar = TSnackBar.make(view, message, TSnackBar.LENGTH_LONG);
        applySnackBarType(snackBar, type);

        return snackBar;
    }

    /**
     * 显示不限时长的SnackBar
     */
    public static TSnackBar showIndefiniteSnackBar(View view, String message, int duration, int type) {
        // As in the colored overload, the duration argument overrides the indefinite length.
        TSnackBar snackBar = TSnackBar.make(view, message, TSnackBar.LENGTH_INDEFINITE).setDuration(duration);
        applySnackBarType(snackBar, type);

        return snackBar;
    }

    /**
     * 显示长时间的SnackBar
     */
    public static TSnackBar showLongSnackBar(View view, String message, int txtColor, int bgColor) {
        TSnackBar req = TSnackBar.make(view, message, TSnackBar.LENGTH_LONG);
        setSnackBarColor(req,txtColor,bgColor);
        return req;
    }

    /**
     * 显示短时间的SnackBar
     */
    public static TSnackBar showShortSnackBar(View view, String message, int txtColor, int bgColor) {
        TSnackBar snackBar = TSnackBar.make(view, message, TSnackBar.LENGTH_SHORT);
        setSnackBarColor(snackBar, txtColor, bgColor);

        return snackBar;
    }

    /**
     * 设置提示框颜色样式
     *
     * @param tSnackBar SnackBar类
     */
    public static void setSnackBarColor(TSnackBar tSnackBar,int txtColor, int color) {
        View view = tSnackBar.getView();
        view.setBackgroundColor(color);
        // The text view is looked up by the snackbar_text id in the bar's layout, and the cast
        // requires that view to be a TextView.
        TextView tvSnackText = (TextView) view.findViewById(R.id.snackbar_text);
        tvSnackText.setTextColor(txtColor);
    }

    /**
     * 设置提示框背景颜色
     *
     * @param tSnackBar SnackBar类
     */
    public static void setSnackBarColor(TSnackBar tSnackBar, int color) {
        // Only the background changes; the text keeps its current color.
        View view = tSnackBar.getView();
        view.setBackgroundColor(color);

    }
}
