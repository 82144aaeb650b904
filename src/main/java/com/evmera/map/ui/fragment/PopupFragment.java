/*
 * Displays a popup whose image and title come from a serialized PopupInfo in the arguments, and
 * reports its lifecycle to UMeng analytics. initData records the show time and logs a show event
 * tagged with login state. A tap on the image or the close icon logs a click, may route to the
 * popup's link, dismisses the dialog and notifies the close callback. onDestroy reports how long
 * the popup stood, measured from that show time.
 */
package com.evmera.map.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbetia.router.Router;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.base.BaseDialogFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.controller.UMengManager;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.map.R;
import com.evmera.map.bean.PopupInfo;
import com.evmera.map.mvp.view.IPopupCloseView;
import com.evmera.util.GlideHelper;

import java.util.HashMap;
import java.util.List;

public class PopupFragment extends BaseDialogFragment {
    public PopupInfo popupInfo;
    /**
     * Held only in this field, not in the arguments, so it must be set through setPopupCloseView
     * after creation and is null if never set.
     */
    public IPopupCloseView closeCallback;
    public ImageView image;
    public ImageView closeButton;
    public TextView titleView;
    /**
     * Wall-clock milliseconds taken in initData; it is the start point for the standing time
     * reported in onDestroy.
     */
    public long showStartTime;

    public static PopupFragment newInstance(PopupInfo info) {
        Bundle bundle = new Bundle();
        // The key popu must match the one read in initBundleExtras.
        bundle.putSerializable("popu", info);
        PopupFragment fragment = new PopupFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> basePresenters) {

    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_popup;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        this.popupInfo = (PopupInfo) bundle.getSerializable("popu");
    }

    @Override
    public void initData() {
        GlideHelper.displayRound(this.popupInfo.getImage(), this.image, 6);
        this.titleView.setText(this.popupInfo.getTitle());
        this.showStartTime = System.currentTimeMillis();
        HashMap<String, String> map = new HashMap<>(16);
        // Event parameters travel as strings, so the login flag is sent as true or false text.
        map.put("isLogin", String.valueOf(UserAccount.getInstance().isLogin()));
        UMengManager.getInstance().onEvent(this.mActivity, UMengManager.ENUM_EVENT_ID.home_popu_show, map);
    }

    @Override
    public void initView(View view) {
        this.image = view.findViewById(R.id.iv_popup_img);
        this.closeButton = view.findViewById(R.id.iv_close);
        this.titleView = view.findViewById(R.id.tv_title);
    }

    @Override
    public void initListener() {
        AbstractNoDoubleClickListener listener = new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                int id = v.getId();
                if (id == R.id.iv_popup_img) {
                    // A jump type of 2 only logs the click. Every other value opens the jump URL
                    // through Router before logging.
                    if (2 != PopupFragment.this.popupInfo.getJumpType()) {
                        Router.open(PopupFragment.this.popupInfo.getJumpUrl());
                    }
                    UMengManager.getInstance().onEvent(PopupFragment.this.mActivity, UMengManager.ENUM_EVENT_ID.home_activity_banner_click);
                } else if (id == R.id.iv_close) {
                    UMengManager.getInstance().onEvent(PopupFragment.this.mActivity, UMengManager.ENUM_EVENT_ID.home_activity_banner_close_click);
                }
                // Both tap targets end here: the dialog is dismissed, then the callback, if set,
                // is told it closed.
                PopupFragment.this.dismissAllowingStateLoss();
                if (null != PopupFragment.this.closeCallback) {
                    PopupFragment.this.closeCallback.close();
                }
            }
        };
        this.closeButton.setOnClickListener(listener);
        this.image.setOnClickListener(listener);
    }

    @Override
    public void onDestroy() {
        HashMap<String, String> map = new HashMap<>(16);
        // Elapsed milliseconds. For example, shown at 1000 and destroyed at 5200 gives
        // standingTime 4200.
        map.put("standingTime", String.valueOf(System.currentTimeMillis() - this.showStartTime));
        UMengManager.getInstance().onEvent(this.mActivity, UMengManager.ENUM_EVENT_ID.home_popu_show_time, map);
        super.onDestroy();
    }

    public void setPopupCloseView(IPopupCloseView closeCallback) {
        this.closeCallback = closeCallback;
    }
}
