/*
 * Shows a bottom popup dialog in one of two layouts, chosen by an int type, with a line of text
 * and two buttons, and forwards taps to an OnBottomPopupDialogClickListener. newInstance packs the
 * type, text and button labels into the arguments Bundle, and initBundleExtras copies them back
 * into fields. initView looks up the views, initData fills them and picks which text views are
 * visible, and initListener wires one click handler to all four tappable views. initData and
 * initListener use view fields that only initView assigns, so initView has to run before them. The
 * listener is not part of the arguments and is set separately.
 */
package com.evmera.map.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

public class BottomPopupDialogFragment extends BaseDialogFragment {

    public static final String TAG_DIALOG_COMMON = "TAG_DIALOG_COMMON";
    public static final String TAG_DIALOG_DISPATCH = "TAG_DIALOG_DISPATCH";

    public static final int TYPE_DIALOG_COMMON = 0;
    /**
     * Any type other than TYPE_DIALOG_COMMON takes the dispatch layout in initData, not only this
     * value.
     */
    public static final int TYPE_DIALOG_DISPATCH_WARNING = 1;

    /**
     * These keys are shared by newInstance and initBundleExtras, so a rename has to change both
     * sides.
     */
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_LEFT_BUTTON = "EXTRA_LEFT_BUTTON";
    public static final String EXTRA_RIGHT_BUTTON = "EXTRA_RIGHT_BUTTON";

    /**
     * These fields are filled from the arguments by initBundleExtras and are read in initData and
     * the click handler.
     */
    public int type;
    public String title;
    public String leftButtonText;
    public String rightButtonText;

    public TextView contentView;
    public TextView dispatchFeeNoticeView;
    public TextView refreshLocationView;
    public Button leftButton;
    public Button rightButton;

    public LinearLayout contentLayout;
    public RelativeLayout rootLayout;

    /**
     * This may stay null. Every callback site checks for null first, so taps still dismiss where
     * that branch dismisses.
     */
    public OnBottomPopupDialogClickListener listener;

    /**
     * 设置通用参数为Arguments
     *
     * @return BottomPopupDialogFragment
     */
    public static BottomPopupDialogFragment newInstance(int type, String title, String leftButton, String rightButton) {
        // The values travel in the arguments Bundle rather than in constructor fields. The
        // listener is not among them and must be attached with
        // setOnBottomPopupDialogClickListener.
        BottomPopupDialogFragment fragment = new BottomPopupDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        bundle.putString(EXTRA_TITLE, title);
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
        return R.layout.fragment_bottom_popup_dialog;
    }

    @Override
    public void initBundleExtras(Bundle extras) {
        // Bundle.getInt returns 0 when the key is absent, which equals TYPE_DIALOG_COMMON, so
        // missing arguments select the common layout. getString returns null in that case.
        type = extras.getInt(EXTRA_TYPE);
        title = extras.getString(EXTRA_TITLE);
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
        // For example, type 0 shows only contentView with the title. Type 1, or any other value,
        // hides contentView and shows the fee notice with the title plus the refresh-location
        // link.
        if(type == TYPE_DIALOG_COMMON){
            dispatchFeeNoticeView.setVisibility(View.GONE);
            refreshLocationView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(title);
        }else {
            contentView.setVisibility(View.GONE);
            dispatchFeeNoticeView.setVisibility(View.VISIBLE);
            refreshLocationView.setVisibility(View.VISIBLE);
            dispatchFeeNoticeView.setText(title);
        }
        leftButton.setText(leftButtonText);
        rightButton.setText(rightButtonText);
    }

    @Override
    public void initListener() {
        AbstractNoDoubleClickListener listener = new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                int id = v.getId();
                // For the left button, only the common type dismisses. In any other type the
                // dialog stays open while onLeftBtnClick runs, unless the callback closes it.
                if (id == R.id.btn_left) {
                    if(getType(BottomPopupDialogFragment.this) == TYPE_DIALOG_COMMON){
                        BottomPopupDialogFragment.this.dismissAllowingStateLoss();
                    }
                    if (getListener(BottomPopupDialogFragment.this) != null) {
                        getListener(BottomPopupDialogFragment.this).onLeftBtnClick();
                    }
                } else if (id == R.id.btn_right) {
                    // The dismissal is requested before the callback, so onRightBtnClick runs with
                    // the dialog already closing.
                    BottomPopupDialogFragment.this.dismissAllowingStateLoss();
                    if (getListener(BottomPopupDialogFragment.this) != null) {
                        getListener(BottomPopupDialogFragment.this).onRightBtnClick();
                    }
                }else if (id == R.id.rl_dialog_root) {
                    BottomPopupDialogFragment.this.dismissAllowingStateLoss();
                }else if (id == R.id.tv_refresh_location) {
                    // Here the order is reversed from the right button: the listener is notified
                    // first, then the dialog is dismissed.
                    if (getListener(BottomPopupDialogFragment.this) != null) {
                        getListener(BottomPopupDialogFragment.this).onRefreshLocation();
                    }
                    BottomPopupDialogFragment.this.dismissAllowingStateLoss();
                }
            }
        };
        // All four views share the one handler instance, which tells them apart by view id.
        leftButton.setOnClickListener(listener);
        rightButton.setOnClickListener(listener);
        rootLayout.setOnClickListener(listener);
        refreshLocationView.setOnClickListener(listener);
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
        contentView = rootView.findViewById(R.id.tv_content);
        leftButton = rootView.findViewById(R.id.btn_left);
        rightButton = rootView.findViewById(R.id.btn_right);
        contentLayout = rootView.findViewById(R.id.ll_dialog_content);
        rootLayout = rootView.findViewById(R.id.rl_dialog_root);
        dispatchFeeNoticeView = rootView.findViewById(R.id.tv_dispatch_fee_notice);
        refreshLocationView = rootView.findViewById(R.id.tv_refresh_location);
    }

    /**
     * Returns this for chaining, for example
     * newInstance(...).setOnBottomPopupDialogClickListener(l).show(fm, TAG_DIALOG_COMMON).
     */
    public BottomPopupDialogFragment setOnBottomPopupDialogClickListener(OnBottomPopupDialogClickListener listener) {
        this.listener = listener;
        return BottomPopupDialogFragment.this;
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        // Opens a new transaction and passes it to DialogFragment's transaction overload, which
        // adds the dialog and commits.
        super.show(fm.beginTransaction(), tag);
    }

    /**
     * Click callbacks of the bottom popup dialog.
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

        /**
         * Called when the refresh-location link is tapped, before the dialog is dismissed.
         */
        void onRefreshLocation();
    }

    /**
     * These static accessors read the instance's fields for the click handler. A null instance
     * throws NullPointerException.
     */
    public static int getType(BottomPopupDialogFragment instance) {
        return instance.type;
    }

    public static OnBottomPopupDialogClickListener getListener(BottomPopupDialogFragment instance) {
        return instance.listener;
    }
}
