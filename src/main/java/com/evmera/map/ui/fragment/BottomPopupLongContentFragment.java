/*
 * Shows a bottom popup with a title, a long scrollable description and two buttons, and forwards
 * button taps to its own OnBottomPopupDialogClickListener, which is a separate type from the
 * same-named interface in BottomPopupDialogFragment. newInstance stores the four texts in the
 * arguments, and initBundleExtras reads them back. initView looks up the views and makes the
 * description scroll, and initData fills them in. initListener wires one handler to both buttons
 * and the root, and every handled tap dismisses the dialog before any callback runs. initView must
 * run before initData and initListener, which use the fields it assigns.
 */
package com.evmera.map.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.evmera.base.base.BaseDialogFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.map.R;

import java.util.List;

public class BottomPopupLongContentFragment extends BaseDialogFragment {

    public static final String TAG_BIKE_HAS_NO_POWER = "TAG_BIKE_HAS_NO_POWER";

    /**
     * These keys have the same string values as in BottomPopupDialogFragment, but each fragment
     * has its own Bundle, so they cannot collide.
     */
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_CONTENT = "EXTRA_CONTENT";
    public static final String EXTRA_LEFT_BUTTON = "EXTRA_LEFT_BUTTON";
    public static final String EXTRA_RIGHT_BUTTON = "EXTRA_RIGHT_BUTTON";

    public String title;
    /**
     * Kept as a CharSequence and passed through putCharSequence and getCharSequence, so callers
     * are not limited to a String.
     */
    public CharSequence content;
    public String leftButtonText;
    public String rightButtonText;

    /**
     * Despite its name, this is bound to the tv_content view and receives the title.
     */
    public TextView titleView;
    public TextView descriptionView;
    public Button leftButton;
    public Button rightButton;

    public LinearLayout contentLayout;
    public RelativeLayout rootLayout;

    public OnBottomPopupDialogClickListener listener;

    /**
     * 设置通用参数为Arguments
     *
     * @return BottomPopupLongContentFragment
     */
    public static BottomPopupLongContentFragment newInstance(String title, CharSequence content, String leftButton, String rightButton) {
        BottomPopupLongContentFragment fragment = new BottomPopupLongContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, title);
        bundle.putCharSequence(EXTRA_CONTENT, content);
        bundle.putString(EXTRA_LEFT_BUTTON, leftButton);
        bundle.putString(EXTRA_RIGHT_BUTTON, rightButton);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isForbiddenKeyBackAndOutCancel() {
        return true;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_bottom_popup_long_content;
    }

    @Override
    public void initBundleExtras(Bundle extras) {
        title = extras.getString(EXTRA_TITLE);
        content = extras.getCharSequence(EXTRA_CONTENT);
        leftButtonText = extras.getString(EXTRA_LEFT_BUTTON);
        rightButtonText = extras.getString(EXTRA_RIGHT_BUTTON);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initData() {
        // The entry animation is attached to the content block, not to the full-screen root.
        contentLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.in_anim));
        titleView.setText(title);
        descriptionView.setText(content);
        leftButton.setText(leftButtonText);
        rightButton.setText(rightButtonText);
    }

    @Override
    public void initListener() {
        AbstractNoDoubleClickListener listener = new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                int id = v.getId();
                // Both buttons dismiss first and then notify the listener if it is set. A root tap
                // dismisses with no callback.
                if (id == R.id.btn_left) {
                    BottomPopupLongContentFragment.this.dismissAllowingStateLoss();
                    if (getListener(BottomPopupLongContentFragment.this) != null) {
                        getListener(BottomPopupLongContentFragment.this).onLeftBtnClick();
                    }
                } else if (id == R.id.btn_right) {
                    BottomPopupLongContentFragment.this.dismissAllowingStateLoss();
                    if (getListener(BottomPopupLongContentFragment.this) != null) {
                        getListener(BottomPopupLongContentFragment.this).onRightBtnClick();
                    }
                }else if (id == R.id.rl_dialog_root) {
                    BottomPopupLongContentFragment.this.dismissAllowingStateLoss();
                }
            }
        };
        // The same handler instance serves both buttons and the root, and is told apart by view
        // id.
        leftButton.setOnClickListener(listener);
        rightButton.setOnClickListener(listener);
        rootLayout.setOnClickListener(listener);
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> basePresenterList) {

    }

    @Override
    public void initView(View rootView) {
        this.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTranslucentNoTitle);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // A fully transparent window background means only the layout's own drawing is
            // visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        }
        titleView = rootView.findViewById(R.id.tv_content);
        descriptionView = rootView.findViewById(R.id.tv_description);
        leftButton = rootView.findViewById(R.id.btn_left);
        rightButton = rootView.findViewById(R.id.btn_right);
        contentLayout = rootView.findViewById(R.id.ll_dialog_content);
        rootLayout = rootView.findViewById(R.id.rl_dialog_root);
        // ScrollingMovementMethod lets the TextView scroll its own text when it is taller than the
        // view, with no surrounding ScrollView.
        descriptionView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * Returns this so that newInstance(...).setOnBottomPopupDialogClickListener(l).show(fm,
     * TAG_BIKE_HAS_NO_POWER) can be chained.
     */
    public BottomPopupLongContentFragment setOnBottomPopupDialogClickListener(OnBottomPopupDialogClickListener listener) {
        this.listener = listener;
        return BottomPopupLongContentFragment.this;
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        // Opens a new transaction and passes it to DialogFragment's transaction overload, which
        // adds the dialog and commits.
        super.show(fm.beginTransaction(), tag);
    }

    /**
     * Click callbacks of the long content dialog.
     */
    public interface OnBottomPopupDialogClickListener {


        /**
         * left button click action.
         */
        void onLeftBtnClick();

        /**
         * right button click action.
         */
        void onRightBtnClick();

    }

    /**
     * Used by the click handler to read the listener. It may return null, which each call site
     * checks. A null instance throws NullPointerException.
     */
    public static OnBottomPopupDialogClickListener getListener(BottomPopupLongContentFragment instance) {
        return instance.listener;
    }
}
