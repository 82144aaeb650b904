/*
 * Shows a bottom popup for when the position is not inside a parking area, offering several
 * actions and forwarding each tap to an OnNotInParkingFragmentClickListener. newInstance stores a
 * recheck count and a photo flag in the arguments, and initBundleExtras reads them back. initView
 * looks up the views, and initData uses the two values to decide whether the recheck-location or
 * apply-parking-photo button is visible, then loads an illustration into the image view.
 * initListener attaches one handler that dismisses on any tap before dispatching by view id.
 * initData and initListener use fields that initView assigns, so initView must run first.
 */
package com.evmera.map.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.evmera.base.base.BaseDialogFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.map.R;
import com.evmera.util.GlideHelper;

import java.util.List;

public class BottomPopupDialogNotInParkingFragment extends BaseDialogFragment {

    public static final String TAG_DIALOG_NOT_IN_PARKING = "TAG_DIALOG_NOT_IN_PARKING";

    /**
     * These keys are shared by newInstance and initBundleExtras, so a rename has to change both
     * sides.
     */
    public static final String EXTRA_RECHECK_POSITION_TIMES = "EXTRA_RECHECK_POSITION_TIMES";
    public static final String EXTRA_RECHECK_APPLY_PARKING_PHOTO = "EXTRA_RECHECK_APPLY_PARKING_PHOTO";

    /**
     * The types are boxed, but once initBundleExtras has run both hold values, because the Bundle
     * getters return primitives.
     */
    public Integer recheckPositionTimes;
    public Boolean applyParkingPhoto;

    public RelativeLayout rootLayout;
    public LinearLayout contentLayout;
    public RelativeLayout payDispatchFeeLayout;
    public Button agreeToPayButton;
    public Button applyParkingPhotoButton;
    public Button recheckLocationButton;
    public Button lookNearbyParkingButton;
    public ImageView gifImage;

    public OnNotInParkingFragmentClickListener listener;

    /**
     * 设置通用参数为Arguments
     *
     * @return BottomPopupDialogNotInParkingFragment
     */
    public static BottomPopupDialogNotInParkingFragment newInstance(Integer recheckPositionTimes, Boolean applyParkingPhoto) {
        BottomPopupDialogNotInParkingFragment fragment = new BottomPopupDialogNotInParkingFragment();
        Bundle bundle = new Bundle();
        // putInt and putBoolean take primitives, so the boxed arguments are unboxed at this point.
        bundle.putInt(EXTRA_RECHECK_POSITION_TIMES, recheckPositionTimes);
        bundle.putBoolean(EXTRA_RECHECK_APPLY_PARKING_PHOTO, applyParkingPhoto);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isForbiddenKeyBackAndOutCancel() {
        return true;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_bottom_popup_dialog_not_in_parking;
    }

    @Override
    public void initBundleExtras(Bundle extras) {
        // When a key is absent, getInt yields 0 and getBoolean yields false. That sends initData
        // into its first branch, since 0 is at most 1.
        recheckPositionTimes = extras.getInt(EXTRA_RECHECK_POSITION_TIMES);
        applyParkingPhoto = extras.getBoolean(EXTRA_RECHECK_APPLY_PARKING_PHOTO);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initData() {
        contentLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.in_anim));
        // For example, a count of 0 or 1 shows the recheck button and hides the photo button,
        // whatever the flag holds.
        if(recheckPositionTimes == null || recheckPositionTimes <= 1){
            recheckLocationButton.setVisibility(View.VISIBLE);
            applyParkingPhotoButton.setVisibility(View.GONE);
        }else {
            // For example, a count of 2 with the flag true hides the recheck button and shows the
            // photo button.
            if(applyParkingPhoto){
                recheckLocationButton.setVisibility(View.GONE);
                applyParkingPhotoButton.setVisibility(View.VISIBLE);
            }else{
                // With the flag false, only the photo button is hidden, and the recheck button
                // keeps the visibility the layout gives it.
                applyParkingPhotoButton.setVisibility(View.GONE);
            }
        }
        // The current time is appended as a query value, so each call requests a distinct address
        // and a copy cached under an earlier address is not reused.
        GlideHelper.loadImage("https://cdn.example/repo/mini-app-assets/not_within_area.png?t="
                + System.currentTimeMillis(), gifImage);
    }

    @Override
    public void initListener() {
        AbstractNoDoubleClickListener listener = new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                int id = v.getId();
                // The dismissal is requested for every tapped view before the id is checked. A
                // root tap matches no branch, so it only closes the dialog, and each callback runs
                // after closing has begun.
                BottomPopupDialogNotInParkingFragment.this.dismissAllowingStateLoss();
                if (id == R.id.btn_i_agree_to_pay_dispatch) {
                    if (getListener(BottomPopupDialogNotInParkingFragment.this) != null) {
                        getListener(BottomPopupDialogNotInParkingFragment.this).onToPayDispatchFee();
                    }
                } else if(id == R.id.btn_apply_parking_photo){
                    if (getListener(BottomPopupDialogNotInParkingFragment.this) != null) {
                        getListener(BottomPopupDialogNotInParkingFragment.this).onApplyParkingPhoto();
                    }
                } else if(id == R.id.btn_recheck_location_return){
                    if (getListener(BottomPopupDialogNotInParkingFragment.this) != null) {
                        getListener(BottomPopupDialogNotInParkingFragment.this).onRefreshLocation();
                    }
                } else if (id == R.id.btn_look_for_nearly_parking) {
                    if (getListener(BottomPopupDialogNotInParkingFragment.this) != null) {
                        getListener(BottomPopupDialogNotInParkingFragment.this).onLookForNearlyParkingClick();
                    }
                }
            }
        };
        // All five views share the one handler instance.
        rootLayout.setOnClickListener(listener);
        agreeToPayButton.setOnClickListener(listener);
        applyParkingPhotoButton.setOnClickListener(listener);
        recheckLocationButton.setOnClickListener(listener);
        lookNearbyParkingButton.setOnClickListener(listener);
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> basePresenterList) {

    }

    @Override
    public void initView(View rootView) {
        this.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTranslucentNoTitle);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        }
        rootLayout = rootView.findViewById(R.id.rl_dialog_root);
        contentLayout = rootView.findViewById(R.id.ll_dialog_content);
        payDispatchFeeLayout = rootView.findViewById(R.id.rl_to_pay_dispatch_fee);
        agreeToPayButton = rootView.findViewById(R.id.btn_i_agree_to_pay_dispatch);
        applyParkingPhotoButton = rootView.findViewById(R.id.btn_apply_parking_photo);
        recheckLocationButton = rootView.findViewById(R.id.btn_recheck_location_return);
        lookNearbyParkingButton = rootView.findViewById(R.id.btn_look_for_nearly_parking);
        // This is the target of the image load in initData.
        gifImage = rootView.findViewById(R.id.iv_universal_gif);
    }

    /**
     * Returns this so that newInstance(...).setOnNotInParkingFragmentClickListener(l).show(fm,
     * TAG_DIALOG_NOT_IN_PARKING) can be chained.
     */
    public BottomPopupDialogNotInParkingFragment setOnNotInParkingFragmentClickListener(OnNotInParkingFragmentClickListener listener){
        this.listener = listener;
        return BottomPopupDialogNotInParkingFragment.this;
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        // Opens a new transaction and passes it to DialogFragment's transaction overload, which
        // adds the dialog and commits.
        super.show(fm.beginTransaction(), tag);
    }

    /**
     * Click callbacks of the not-in-parking dialog.
     */
    public interface OnNotInParkingFragmentClickListener {
        /**
         * i agree to pay dispatch fee button click action.
         */
        void onToPayDispatchFee();

        /**
         * apply parking photo button click action.
         */
        void onApplyParkingPhoto();

        /**
         * re check location button click action.
         */
        void onRefreshLocation();

        /**
         * look for nearest parking button click action.
         */
        void onLookForNearlyParkingClick();

    }

    /**
     * Used by the click handler to read the listener. It may return null, which each call site
     * checks. A null instance throws NullPointerException.
     */
    public static OnNotInParkingFragmentClickListener getListener(BottomPopupDialogNotInParkingFragment instance) {
        return instance.listener;
    }
}
