/*
 * Shows a trip-status dialog whose title is picked by a temporary-stop flag, with an error message
 * and a status image, and dismisses it when the confirm button is tapped. newInstance writes the
 * flag and the message into the arguments, and initData shows them once initView has bound the
 * views. setResult lets the caller report an outcome later. Before the views are bound it falls
 * back to a toast and dismisses; otherwise it swaps the title and image and dismisses one second
 * later.
 */
package com.evmera.map.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.evmera.base.base.BaseDialogFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.map.R;

import java.util.List;

public class JourneyingLoadingDialogFragment extends BaseDialogFragment {

    public TextView titleView;

    public LinearLayout contentLayout;

    public ImageView backgroundImage;

    public TextView hintView;

    public Button confirmButton;

    public boolean temporaryStop;

    public String errorMessage;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_journeying_loading;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        // Keys must match newInstance. A missing isTemporaryStop reads as false, and a missing
        // errorMsg reads as null, which leaves the hint blank.
        temporaryStop = bundle.getBoolean("isTemporaryStop");
        errorMessage = bundle.getString("errorMsg");
    }

    @Override
    public void initData() {
        // The content, hint and confirm button are always shown, and the image starts as
        // ontheroad_failedtolockthecar until setResult replaces it.
        contentLayout.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.VISIBLE);
        hintView.setText(errorMessage);

        backgroundImage.setImageResource(R.drawable.ontheroad_failedtolockthecar);

        contentLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.in_anim));

        titleView.setText(temporaryStop ? R.string.map_riding_trip_unlock_filed : R.string.map_riding_trip_end_filed);
    }

    @Override
    public void initListener() {
        confirmButton.setOnClickListener(this::dismissOnConfirm);
    }

    @Override
    public void initView(View rootView) {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTranslucentNoTitle);
        if (getDialog() != null && null != getDialog().getWindow()) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        }

        titleView = rootView.findViewById(R.id.tv_title);
        backgroundImage = rootView.findViewById(R.id.iv_loading_status_img_bg);
        hintView = rootView.findViewById(R.id.tv_hint);
        confirmButton = rootView.findViewById(R.id.btn_confirm);
        contentLayout = rootView.findViewById(R.id.ll_content);
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> list) { }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * The title depends only on temporaryStop, while success only picks the image. A null
     * titleView means initView has not run yet, so the result is shown as a toast and the dialog
     * is dismissed.
     */
    public void setResult(boolean success, boolean temporaryStop) {
        int descriptionRid = temporaryStop ? R.string.map_riding_trip_unlock_filed : R.string.map_riding_trip_end_filed;

        if (null == titleView) {
            showToast(descriptionRid);
            dismissAllowingStateLoss();
        } else {
            titleView.setText(descriptionRid);
            backgroundImage.setImageResource(success ? R.drawable.ontheroad_lockthecarsuc : R.drawable.ontheroad_failedtolockthecar);
            // A Handler built without a Looper uses the calling thread's looper, so this must be
            // called on a thread that has one, such as the main thread. The dialog then closes
            // after 1000 ms.
            new Handler().postDelayed(this::dismissAllowingStateLoss, 1000);
        }
    }

    public static JourneyingLoadingDialogFragment newInstance(boolean temporaryStop,String errorMsg) {
        JourneyingLoadingDialogFragment dialogFragment = new JourneyingLoadingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isTemporaryStop", temporaryStop);
        bundle.putString("errorMsg",errorMsg);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public boolean isForbiddenKeyBackAndOutCancel() {
        return true;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Opens a new transaction on the manager and uses the show overload that takes a
        // transaction.
        super.show(manager.beginTransaction(), tag);
    }

    /**
     * Method-reference target for the confirm button; the clicked view is not used.
     */
    private void dismissOnConfirm(View v) {
        dismissAllowingStateLoss();
    }
}
