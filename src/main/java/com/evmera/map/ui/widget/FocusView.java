/*
 * Builds a vertical layout with an auto-scrolling pager above a row of indicator dots, and
 * separately runs a one-second countdown on the main thread. The pager reports page changes back
 * to this view, which moves the selected dot. Call addDot with the page count before autoPlay,
 * because autoPlay only starts scrolling when dotCount is positive. reset starts the countdown
 * from a configured timeout and FocusHandler ticks it down. Ticking stops once status is SUCCESS;
 * at zero the status becomes FAILED and the listener is told false.
 */
package com.evmera.map.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welbetia.library.KLog;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.util.DisplayUtil;
import com.evmera.map.R;
import com.evmera.map.ui.viewpager.AutoScrollViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FocusView extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * One view per dot, rebuilt by addDot; its index matches the page index modulo dotCount.
     */
    public List<View> dots;

    public int dotNormalRes;
    public int dotSelectedRes;
    public int dotCount;
    public int currentIndex;
    public int dotGravity;
    public int dotContainerColor;
    public int dotPadding;
    public final int initialState = 1;

    public Context context;
    public LinearLayout dotContainer;
    public AutoScrollViewPager viewPager;

    public static final String DOT_GRAVITY_LEFT = "left";
    public static final String DOT_GRAVITY_RIGHT = "right";
    private static final int TASK_MSG = 1;
    public static final int SUCCESS = 1;
    public static final int FAILED = 2;
    public static final int NORMAL = 0;
    /**
     * Counted down by 1000 per one-second tick; init and reset overwrite the initial 10 with the
     * configured timeout.
     */
    public long countdown = 10;
    public int status = NORMAL;

    public CountdownTimerListener listener;
    /**
     * Bound to the main looper, so countdown ticks and listener calls run on the UI thread.
     */
    public final Handler handler = new FocusHandler(Looper.getMainLooper(), this);

    public FocusView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Reads the dot attributes before calling init, because init applies dotGravity and
     * dotContainerColor to the dot row.
     */
    public FocusView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray typed = context.obtainStyledAttributes(attributeSet, R.styleable.FocusView);
        this.dotNormalRes = typed.getResourceId(R.styleable.FocusView_dotNormal, 0);
        this.dotSelectedRes = typed.getResourceId(R.styleable.FocusView_dotSelected, 0);
        String dotGravity = typed.getString(R.styleable.FocusView_dotGravity);
        if (DOT_GRAVITY_LEFT.equals(dotGravity)) {
            this.dotGravity = Gravity.START;
        } else if (DOT_GRAVITY_RIGHT.equals(dotGravity)) {
            this.dotGravity = Gravity.END;
        } else {
            this.dotGravity = Gravity.CENTER;
        }
        this.dotContainerColor = typed.getColor(R.styleable.FocusView_dotContainerBg, ContextCompat.getColor(context, android.R.color.transparent));
        // Falls back to 10dp converted to pixels when no padding attribute is given.
        this.dotPadding = (int) typed.getDimension(R.styleable.FocusView_dotPadding, typedValueDp(context, 10));
        typed.recycle();
        init(context);
    }

    /**
     * Reads no attributes, so the dot fields keep their default values.
     */
    public FocusView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    @Override
    public void onPageSelected(int position) {
        try {
            // The modulo maps pager positions past the last dot back onto the dots: with 3 dots,
            // position 7 selects dot 1. With zero dots this throws, and the catch only logs it.
            int newPosition = position % dotCount;
            dots.get(this.currentIndex % dotCount).setBackgroundResource(dotNormalRes);
            dots.get(newPosition).setBackgroundResource(dotSelectedRes);
            currentIndex = newPosition;
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    public void autoPlay() {
        if (dotCount > 0) {
            viewPager.startAutoScroll();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Replaces all dots with size new ones, the first one selected, and resets currentIndex to
     * match. When flag is false the dots are INVISIBLE, so they still take up layout space.
     */
    public void addDot(int size, boolean flag) {
        this.dotCount = size;
        dots = new ArrayList<>();
        dotContainer.removeAllViews();
        currentIndex = 0;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < size; i++) {
            // The first dot gets no left margin and each later one is spaced by dotPadding. lp is
            // reused, so each dot is given its own copy of it.
            lp.setMargins(i == 0 ? 0 : dotPadding, 0, 0, 0);
            ImageView imageView = new ImageView(context);
            if (flag) {
                imageView.setVisibility(VISIBLE);
            } else {
                imageView.setVisibility(INVISIBLE);
            }
            if (i == 0) {
                imageView.setBackgroundResource(dotSelectedRes);
            } else {
                imageView.setBackgroundResource(dotNormalRes);
            }
            dots.add(imageView);
            dotContainer.addView(imageView, new LinearLayout.LayoutParams(lp));
        }
    }

    /**
     * Restarts the countdown. The first tick is sent at once, so its immediate 1000 decrement
     * makes a 3000 timeout fail after about two seconds.
     */
    public void reset() {
        this.countdown = AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getUnlockTimeOut();
        this.status = NORMAL;
        FocusView.this.postInvalidate();
        // Drops any pending tick so a second reset cannot run two tick chains at the same time.
        handler.removeMessages(TASK_MSG);
        handler.sendEmptyMessage(TASK_MSG);
    }

    public final void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        Resources resources = getContext().getResources();
        // The pager spans the screen minus both side margins, and its height is 0.94 of that
        // width. For example, 1080 - 2*40 - 2*20 = 960 wide gives 902 high.
        int width = DisplayUtil.getScreenWidth() -
                resources.getDimensionPixelOffset(R.dimen.unlock_dialog_margin_left_right) * 2 -
                resources.getDimensionPixelOffset(R.dimen.activity_margin) * 2;
        int height = (int) (width * 0.94F);
        this.countdown = AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getUnlockTimeOut();
        viewPager = new AutoScrollViewPager(context);
        viewPager.addOnPageChangeListener(this);
        viewPager.setInterval(5000L);
        LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(viewPager, vlp);
        viewPager.getLayoutParams().height = height;
        viewPager.requestLayout();

        dotContainer = new LinearLayout(context);
        dotContainer.setGravity(dotGravity);
        dotContainer.setBackgroundColor(dotContainerColor);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(dotContainer, lp);
    }

    /**
     * Converts dp to pixels for the current display, truncating the fraction.
     */
    public static int typedValueDp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setmListener(CountdownTimerListener listener) {
        this.listener = listener;
    }

    public interface CountdownTimerListener {
        void onTimeArrive(boolean hasTest);
    }

    /**
     * Holds the view weakly so a queued message does not keep a detached view alive; ticks for a
     * collected view are ignored.
     */
    public static class FocusHandler extends Handler {

        public WeakReference<FocusView> view;

        public FocusHandler(Looper looper, FocusView view) {
            super(looper);
            this.view = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            FocusView view = this.view.get();
            if (view == null) {
                return;
            }
            switch (msg.what) {
                case TASK_MSG:
                    // Trace for a countdown of 2000: the first tick leaves 1000 and reschedules,
                    // and the next leaves 0, which sets FAILED and notifies the listener.
                    view.countdown = view.countdown - 1000;
                    if (view.countdown > 0) {
                        // Once status is SUCCESS no further tick is queued, so the countdown
                        // simply stops without notifying anyone.
                        if (view.status != SUCCESS) {
                            view.handler.sendEmptyMessageDelayed(TASK_MSG, 1000);
                        }
                    } else {
                        view.setStatus(FAILED);
                        if (view.listener != null) {
                            view.listener.onTimeArrive(false);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
