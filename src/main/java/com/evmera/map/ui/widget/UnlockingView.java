/*
 * An overlay that offers two ways to start a ride: scanning a code or typing a serial number. The
 * constructors that take attributes inflate the layout and add it as the only child. show() makes
 * the overlay visible, flings both options apart from the centre with a small bounce and fades in.
 * hide() reverses the motion and fades out, then sets the view to GONE when the animation ends.
 * Option taps go to OnOpenClickListener, while the close icon or a tap on the background hides the
 * overlay.
 */
package com.evmera.map.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmera.map.R;

/**
 * 启动骑行弹窗类型选择：扫码开锁 / 输入编码
 */
public class UnlockingView extends RelativeLayout {

    private View contentView;

    private TextView scanOpenText;
    private TextView serialOpenText;
    private ImageView closeButton;
    private RelativeLayout rootLayout;
    private OnOpenClickListener listener;

    /**
     * Unlike the other constructors, this one inflates nothing, so every child view field stays
     * null.
     */
    public UnlockingView(Context context) {
        super(context);
    }

    public UnlockingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public UnlockingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setListener(OnOpenClickListener listener) {
        this.listener = listener;
    }

    private void initViews(Context context) {
        // Inflated without a parent and then added with addView, so the layout root receives
        // default layout params rather than its own layout_ attributes.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_unlocking, null);
        rootLayout = contentView.findViewById(R.id.rl_root);
        scanOpenText = contentView.findViewById(R.id.tv_scan_open);
        serialOpenText = contentView.findViewById(R.id.tv_serial_open);
        closeButton = contentView.findViewById(R.id.iv_close);
        scanOpenText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onScanClick();
            }
        });
        serialOpenText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSerialClick();
            }
        });
        closeButton.setOnClickListener(v -> hide());
        // A tap on the dim background hides the overlay. Taps on the two options go to their own
        // listeners above.
        rootLayout.setOnClickListener(v -> hide());
        addView(contentView);
    }

    /**
     * 显示开锁弹窗，并播放弹窗动画
     */
    public void show() {
        setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        // The keyframes move each option out 300 px, pull it back 40 px and settle it again, which
        // gives a bounce. The AnimatorSet duration set afterwards overrides the 200 ms given to
        // each child.
        set.playTogether(
                //Y轴上移
                ObjectAnimator.ofFloat(serialOpenText, "translationY", 0f, -300f, -260f, -300f).setDuration(200),
                //X轴右移
                ObjectAnimator.ofFloat(serialOpenText, "translationX", 0f, 200f, 160f, 200f).setDuration(200),
                //Y轴上移
                ObjectAnimator.ofFloat(scanOpenText, "translationY", 0f, -300f, -260f, -300f).setDuration(200),
                //X轴左移
                ObjectAnimator.ofFloat(scanOpenText, "translationX", 0f, -200f, -160f, -200f).setDuration(200),
                ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
        );
        set.setDuration(500).start();
        set.setDuration(500).start();
    }

    /**
     * 隐藏开锁弹窗，并播放动画
     */
    public void hide() {
        // Moves both options back to the centre and fades the overlay to transparent. The set
        // duration of 300 ms applies to every child.
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300).start();
        set.playTogether(
                //Y轴下移
                ObjectAnimator.ofFloat(serialOpenText, "translationY", -300f, 0f).setDuration(200),
                //X轴左移
                ObjectAnimator.ofFloat(serialOpenText, "translationX", 200f, 0f).setDuration(200),
                //Y轴下移
                ObjectAnimator.ofFloat(scanOpenText, "translationY", -300f, 0f).setDuration(200),
                //X轴右移
                ObjectAnimator.ofFloat(scanOpenText, "translationX", -200f, 0f).setDuration(200),
                ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
        );
        set.setDuration(300).start();
        // Visibility turns GONE only when the animation ends, so the overlay still receives taps
        // while it fades.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    /**
     * True for both VISIBLE and INVISIBLE, and it stays true during hide()'s animation until the
     * end callback runs.
     */
    public boolean isShowing() {
        return getVisibility() != View.GONE;
    }

    /**
     * The owner implements this to start the scan flow or the serial-number flow.
     */
    public interface OnOpenClickListener {
        void onScanClick();

        void onSerialClick();
    }
}
