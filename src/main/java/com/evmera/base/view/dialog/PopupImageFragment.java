/*
 * Shows one image from a url in a dialog and dismisses it when the image or the surrounding
 * container is tapped. newInstance stores the url in the arguments and initBundleExtras reads it
 * back. initView finds the image view and container, initData passes the url and 6 to
 * GlideHelper.displayRound, and initListener attaches the dismiss handler; both use views found in
 * initView, so it must run first.
 */
package com.evmera.base.view.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmera.base.R;
import com.evmera.base.base.BaseDialogFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.util.GlideHelper;

import java.util.List;

public class PopupImageFragment extends BaseDialogFragment {
    public static final String KEY_IMAGE_URL = "IMAGE_URL";
    public ImageView popupImage;
    public LinearLayout container;
    public String imageUrl;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_popup_image;
    }

    public static PopupImageFragment newInstance(String imageUrl) {
        Bundle args = new Bundle();
        args.putString(KEY_IMAGE_URL, imageUrl);
        PopupImageFragment dialog = new PopupImageFragment();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void initBundleExtras(Bundle params) {
        imageUrl = params.getString(KEY_IMAGE_URL);
    }

    @Override
    public void initData() {
        GlideHelper.displayRound(imageUrl, popupImage, 6);
    }

    @Override
    public void initListener() {
        // One handler serves both views, so a tap on the container or on the image dismisses the
        // dialog, even after the host has saved its state.
        AbstractNoDoubleClickListener listener = new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                PopupImageFragment.this.dismissAllowingStateLoss();
            }
        };
        container.setOnClickListener(listener);
        popupImage.setOnClickListener(listener);
    }

    @Override
    public void initView(View view) {
        popupImage = view.findViewById(R.id.iv_popup_img);
        container = view.findViewById(R.id.ll_popup_image);
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> list) {
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
