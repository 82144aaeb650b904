/*
 * Stand-in for Flipboard's bottomsheet library (com.flipboard.bottomsheet), which is not served: a small working
 * replacement. The layout holds the screen's content; a sheet view shows at its bottom over a dimmed shade, and
 * a tap on the shade dismisses it (unless content touches are let through to the content).
 */
package com.flipboard.bottomsheet;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetLayout extends FrameLayout {

    public interface OnSheetDismissedListener {
        void onDismissed(BottomSheetLayout bottomSheetLayout);
    }

    private final List<OnSheetDismissedListener> dismissedListeners = new ArrayList<>();
    private View shade;
    private View sheetView;
    private boolean interceptContentTouch = true;

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the view as the sheet; a sheet that is showing is dismissed first.
     */
    public void showWithSheetView(View view) {
        dismissSheet();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        shade = new View(getContext());
        shade.setBackgroundColor(Color.argb(100, 0, 0, 0));
        shade.setOnClickListener(v -> {
            if (this.interceptContentTouch) {
                dismissSheet();
            }
        });
        shade.setClickable(interceptContentTouch);
        addView(shade, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        sheetView = view;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        LayoutParams sheetParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                params != null ? params.height : LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        addView(view, sheetParams);
    }

    public void dismissSheet() {
        if (sheetView == null) {
            return;
        }
        removeSheet();
        for (OnSheetDismissedListener listener : new ArrayList<>(dismissedListeners)) {
            listener.onDismissed(this);
        }
    }

    /**
     * false lets touches through the shade to the content, so a tap there no longer dismisses the sheet.
     */
    public void setInterceptContentTouch(boolean interceptContentTouch) {
        this.interceptContentTouch = interceptContentTouch;
        if (shade != null) {
            shade.setClickable(interceptContentTouch);
        }
    }

    public void addOnSheetDismissedListener(OnSheetDismissedListener listener) {
        dismissedListeners.add(listener);
    }

    public void removeOnSheetDismissedListener(OnSheetDismissedListener listener) {
        dismissedListeners.remove(listener);
    }

    private void removeSheet() {
        removeView(sheetView);
        removeView(shade);
        sheetView = null;
        shade = null;
    }
}
