/*
 * Layout that, while a touch is in progress, tells an attached ScrollView not to intercept, so the
 * layout's own children get drag gestures instead of the scroll view. The ScrollView has to be set
 * through setmScrollView before the first touch arrives.
 */
package com.evmera.map.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.welbetia.library.KLog;

public class TouchRelativelayout extends RelativeLayout {

    public ScrollView scrollView;

    public TouchRelativelayout(Context context) {
        super(context);
    }

    public TouchRelativelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchRelativelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        KLog.d("--------------------------：onInterceptTouchEvent");
        // 默认禁止ScrollView拦截触摸事件
        boolean isIntercept = true;
        // Only ACTION_UP turns interception back on; DOWN, MOVE and CANCEL all disallow it.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // 手指抬起时恢复ScrollView的拦截
            isIntercept = false;
        }
        scrollView.requestDisallowInterceptTouchEvent(isIntercept);
        // Returning false means this layout never claims the gesture itself; it only toggles the
        // scroll view's interception.
        return false;
    }

    public void setmScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }
}
