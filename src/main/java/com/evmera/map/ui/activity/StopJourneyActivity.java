/*
 * Confirmation screen for ending an order's journey: type 1 stops it and any other type cancels
 * it. The static launchers pass the type, the order id, a beyond flag and a JourneyStop as extras.
 * initBundleExtras copies the extras into fields, initView binds the views, and initData fills the
 * texts from both, so initData depends on both having run first. The confirm button asks
 * StopJourneyPresenter to stop or cancel. The callbacks finishBikeResult and pauseBikeResult then
 * either finish with RESULT_OK and a RESULT_STOP or RESULT_CANCEL extra, or show a failure toast.
 */
package com.evmera.map.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbetia.router.Router;
import com.evmera.account.controller.OnGoingOrderManager;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.util.ToastHelper;
import com.evmera.base.view.DesignToolbar;
import com.evmera.base.view.PartClickableTextView;
import com.evmera.map.R;
import com.evmera.map.bean.JourneyStop;
import com.evmera.map.mvp.presenter.StopJourneyPresenter;
import com.evmera.map.mvp.view.IJourneyStopView;
import com.evmera.util.StringHelper;

import java.util.List;

public class StopJourneyActivity extends BaseActivity implements View.OnClickListener, IJourneyStopView {

    /**
     * This key carries the input type extra and also the outcome code in the result intent.
     */
    public static final String EXTRA_TYPE_KEY = "extra_type";
    private static final String beyondExtraKey = "extra_is_beyond";
    private static final String journeyExtraKey = "extra_journey";
    private static final String orderIdExtraKey = "extra_order_id";

    /**
     * These values travel as the extra under EXTRA_TYPE_KEY, not as the activity result code,
     * which is always RESULT_OK.
     */
    public static final int RESULT_STOP = 1;
    public static final int RESULT_CANCEL = 2;

    /**
     * from fragment
     */
    public static void startForResultFromFragment(Fragment from, int type, boolean beyond, JourneyStop info, String orderId, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE_KEY, type);
        bundle.putBoolean(beyondExtraKey, beyond);
        bundle.putSerializable(journeyExtraKey, info);
        bundle.putString(orderIdExtraKey, orderId);
        from.startActivityForResult(new Intent(from.getActivity(), StopJourneyActivity.class).putExtras(bundle), requestCode);
    }

    /**
     * Only the type and order id are sent, so initBundleExtras reads beyond as false and
     * journeyStop as null. That suits cancelling or a stop without the beyond layout, the only
     * paths that never read journeyStop.
     */
    public static void startForResultFromFragment(Fragment from, int type, String orderId, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE_KEY, type);
        bundle.putString(orderIdExtraKey, orderId);
        from.startActivityForResult(new Intent(from.getActivity(), StopJourneyActivity.class).putExtras(bundle), requestCode);
    }

    /**
     * from activity
     */
    public static void startForResultFromActivity(Activity from, int type, boolean beyond, JourneyStop info, JourneyStop journeyStop, String orderId, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE_KEY, type);
        bundle.putBoolean(beyondExtraKey, beyond);
        bundle.putSerializable(journeyExtraKey, journeyStop);
        bundle.putString(orderIdExtraKey, orderId);
        from.startActivityForResult(new Intent(from, StopJourneyActivity.class).putExtras(bundle), requestCode);
    }

    protected StopJourneyPresenter presenter;
    protected String orderId;
    protected int stopType;
    protected boolean beyond;
    protected JourneyStop journeyStop;

    protected DesignToolbar toolbar;
    protected TextView tipView;
    protected TextView infoView;
    protected LinearLayout beyondLayout;
    protected PartClickableTextView distanceView;
    protected PartClickableTextView addressView;
    protected Button primaryButton;
    protected Button cancelButton;
    protected TextView helpView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stop_journey;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        // The presenter gets this activity as its IJourneyStopView and is registered in the list
        // the base class supplies.
        presenter = new StopJourneyPresenter(this);
        presenters.add(presenter);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        // Missing keys fall back to 0, false and null, and a type of 0 is treated as cancel by
        // both initData and onClick.
        stopType = bundle.getInt(EXTRA_TYPE_KEY);
        beyond = bundle.getBoolean(beyondExtraKey);
        journeyStop = (JourneyStop) bundle.getSerializable(journeyExtraKey);
        orderId = bundle.getString(orderIdExtraKey);
    }

    @Override
    protected void initView() {
        toolbar = (DesignToolbar) findViewById(R.id.toolbar);
        tipView = (TextView) findViewById(R.id.tv_tip);
        infoView = (TextView) findViewById(R.id.tv_info);
        beyondLayout = (LinearLayout) findViewById(R.id.ll_beyond);
        distanceView = (PartClickableTextView) findViewById(R.id.tv_distance);
        addressView = (PartClickableTextView) findViewById(R.id.tv_address);
        primaryButton = (Button) findViewById(R.id.btn_confirm);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        helpView = (TextView) findViewById(R.id.tv_help);
    }

    @Override
    protected void initListener() {
        cancelButton.setOnClickListener(this);
        primaryButton.setOnClickListener(this);
        helpView.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        if (stopType == 1) {
            toolbar.setTitleText(R.string.stop_journey_title);
            tipView.setText(R.string.stop_journey_tip);
            if (beyond) {
                beyondLayout.setVisibility(View.VISIBLE);
                // The finish tips from the app base config take precedence over the built-in
                // string whenever they are non-null.
                addressView.setTextContent(AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getFinishTips() != null ? AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getFinishTips() : StringHelper.ls(R.string.stop_journey_beyond_address));
                addressView.setClickableText("");
                distanceView.setText(String.format(StringHelper.ls(R.string.stop_journey_distance_format), journeyStop.getDistance()));
                // The clickable part is the formatted distance up to its first '.', so a result of
                // "3.25 km" would yield "3". If the formatted string has no '.', indexOf returns
                // -1 and substring throws StringIndexOutOfBoundsException.
                distanceView.setClickableText(String.format(StringHelper.ls(R.string.stop_journey_distance_clickable_format), journeyStop.getDistance()).substring(0, String.format(StringHelper.ls(R.string.stop_journey_distance_clickable_format), journeyStop.getDistance()).indexOf(".")));
                helpView.setText(R.string.stop_journey_beyond_help);
            } else {
                beyondLayout.setVisibility(View.GONE);
                addressView.setTextContent(AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getFinishTips() != null ? AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getFinishTips() : StringHelper.ls(R.string.stop_journey_address));
                helpView.setText(R.string.stop_journey_help);
            }
        } else {
            toolbar.setTitleText(R.string.cancel_journey_title);
            beyondLayout.setVisibility(View.GONE);
            tipView.setText(R.string.cancel_journey_tip);
            // The cancel branch never sets helpView's text, so it keeps whatever the layout
            // defines.
            addressView.setTextContent(R.string.cancel_journey_address);
        }
    }

    protected boolean useBaseToolbar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Help opens its page through Router in either case.
        if (id == R.id.tv_help) {
            if (beyond) {
                Router.open("https://www.baidu.com");
            } else {
                Router.open("https://www.baidu.com");
            }
        } else if (id == R.id.btn_cancel) {
            // Finishing without setResult returns RESULT_CANCELED to the caller.
            finish();
        } else if (id == R.id.btn_confirm) {
            // Completion is handled in the IJourneyStopView callbacks below, not here.
            if (stopType == 1) {
                presenter.stopJourney(orderId);
            } else {
                presenter.cancelJourney(orderId);
            }
        }
    }

    /**
     * Stopping clears the ongoing order held by OnGoingOrderManager before returning, while
     * cancelling keeps it. Either way the caller reads the outcome from the EXTRA_TYPE_KEY extra.
     */
    public void finishWithResult(int resultCode) {
        if (resultCode == RESULT_STOP) {
            OnGoingOrderManager.getInstance().setmOrderInfo(null);
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_TYPE_KEY, resultCode);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void finishBikeResult(boolean success) {
        // Loading is hidden on both outcomes; on failure the screen stays open so the user can
        // retry or leave.
        hideLoading();
        if (success) {
            finishWithResult(RESULT_STOP);
        } else {
            showFailure();
        }
    }

    @Override
    public void pauseBikeResult(boolean success) {
        hideLoading();
        if (success) {
            finishWithResult(RESULT_CANCEL);
        } else {
            ToastHelper.showMessage(R.string.cancel_journey_failed);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallow the back key while the loading dialog is showing
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (loadingDialog != null) && loadingDialog.isAdded()) {
            // Returning false without calling super skips the default back handling, so the screen
            // cannot be closed mid-request. Other keys, and back while no dialog is added, go to
            // super.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showFailure() {
        // runOnUiThread shows the toast immediately when already on the UI thread and posts it to
        // that thread otherwise.
        runOnUiThread(() -> ToastHelper.showMessage(R.string.stop_journey_failed));
    }

}
