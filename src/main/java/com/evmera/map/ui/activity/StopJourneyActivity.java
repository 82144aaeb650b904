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

import com.evmera.base.base.BaseActivity;
import com.evmera.base.view.DesignToolbar;
import com.evmera.base.view.PartClickableTextView;
import com.evmera.map.bean.JourneyStop;

import unnamed.WebPageLauncher;
import unnamed.OrderManager;
import unnamed.ConfigManager;
import unnamed.ToastUtils;
import unnamed.MapR;
import unnamed.StopJourneyPresenter;
import unnamed.StopJourneyView;
import unnamed.ShowStopFailureTask;
import unnamed.ResUtils;

/**
 * Confirms stopping (type 1) or cancelling (any other type) the journey for orderId. The outcome
 * is returned through setResult.
 */
public class StopJourneyActivity extends BaseActivity implements View.OnClickListener, StopJourneyView {

    /**
     * The same key carries the incoming type and the outgoing result code, RESULT_STOP or
     * RESULT_CANCEL.
     */
    public static final String EXTRA_TYPE_KEY = "extra_type";
    private static final String beyondExtraKey = "extra_is_beyond";
    private static final String journeyExtraKey = "extra_journey";
    private static final String orderIdExtraKey = "extra_order_id";

    /**
     * These go into the result extra. The activity's own result code is always RESULT_OK.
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
     * This overload leaves beyond false and journeyStop null, so initData never takes the branch
     * that reads the distance.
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
        return MapR.layout.activity_stop_journey;
    }

    @Override
    protected void initPresenter() {
        presenter = new StopJourneyPresenter(this);
    }

    @Override
    public void handleExtras(Bundle bundle) {
        // A missing key yields 0, false or null. A type of 0 is then handled as a cancel.
        stopType = bundle.getInt(EXTRA_TYPE_KEY);
        beyond = bundle.getBoolean(beyondExtraKey);
        journeyStop = (JourneyStop) bundle.getSerializable(journeyExtraKey);
        orderId = bundle.getString(orderIdExtraKey);
    }

    @Override
    protected void initView() {
        toolbar = (DesignToolbar) findViewById(MapR.id.toolbar);
        tipView = (TextView) findViewById(MapR.id.tv_tip);
        infoView = (TextView) findViewById(MapR.id.tv_info);
        beyondLayout = (LinearLayout) findViewById(MapR.id.ll_beyond);
        distanceView = (PartClickableTextView) findViewById(MapR.id.tv_distance);
        addressView = (PartClickableTextView) findViewById(MapR.id.tv_address);
        primaryButton = (Button) findViewById(MapR.id.btn_confirm);
        cancelButton = (Button) findViewById(MapR.id.btn_cancel);
        helpView = (TextView) findViewById(MapR.id.tv_help);
    }

    @Override
    protected void initListener() {
        cancelButton.setOnClickListener(this);
        primaryButton.setOnClickListener(this);
        helpView.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        // Type 1 means stop. Every other value takes the cancel path, both here and in onClick.
        if (stopType == 1) {
            toolbar.setTitleText(MapR.string.stop_journey_title);
            tipView.setText(MapR.string.stop_journey_tip);
            if (beyond) {
                beyondLayout.setVisibility(View.VISIBLE);
                // The server config text is used once it is loaded. Otherwise the bundled string
                // is the fallback.
                addressView.setTextContent(ConfigManager.getInstance().getConfig() != null ? ConfigManager.getInstance().getConfig().getStopJourneyTips().getBeyondTip() : ResUtils.getString(MapR.string.stop_journey_beyond_address));
                addressView.setClickableText("");
                // When beyond is true, journeyStop must be non-null.
                distanceView.setText(String.format(ResUtils.getString(MapR.string.stop_journey_distance_format), journeyStop.getDistance()));
                // The clickable-format text must contain a '.'. Otherwise indexOf returns -1 and
                // substring throws.
                distanceView.setClickableText(String.format(ResUtils.getString(MapR.string.stop_journey_distance_format), journeyStop.getDistance()).substring(0, String.format(ResUtils.getString(MapR.string.stop_journey_distance_clickable_format), journeyStop.getDistance()).indexOf(".")));
                helpView.setText(MapR.string.stop_journey_beyond_help);
            } else {
                beyondLayout.setVisibility(View.GONE);
                addressView.setTextContent(ConfigManager.getInstance().getConfig() != null ? ConfigManager.getInstance().getConfig().getStopJourneyTips().getNormalTip() : ResUtils.getString(MapR.string.stop_journey_address));
                helpView.setText(MapR.string.stop_journey_help);
            }
        } else {
            toolbar.setTitleText(MapR.string.cancel_journey_title);
            beyondLayout.setVisibility(View.GONE);
            tipView.setText(MapR.string.cancel_journey_tip);
            // In cancel mode, helpView keeps whatever text the layout gives it.
            addressView.setTextContent(MapR.string.cancel_journey_address);
        }
    }

    @Override
    protected boolean useBaseToolbar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == MapR.id.tv_help) {
            if (beyond) {
                WebPageLauncher.open("https://www.baidu.com");
            } else {
                WebPageLauncher.open("https://www.baidu.com");
            }
        } else if (id == MapR.id.btn_cancel) {
            finish();
        } else if (id == MapR.id.btn_confirm) {
            if (stopType == 1) {
                presenter.stopJourney(orderId);
            } else {
                presenter.cancelJourney(orderId);
            }
        }
    }

    /**
     * Only a completed stop clears the current order. Callers read the outcome from EXTRA_TYPE_KEY
     * in the result intent.
     */
    public void finishWithResult(int resultCode) {
        if (resultCode == RESULT_STOP) {
            OrderManager.getInstance().setCurrentOrder(null);
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_TYPE_KEY, resultCode);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onStopJourneyResult(boolean success) {
        // The loading dialog is hidden before either outcome, which also re-enables the back key.
        hideLoading();
        if (success) {
            finishWithResult(RESULT_STOP);
        } else {
            showFailure();
        }
    }

    @Override
    public void onCancelJourneyResult(boolean success) {
        hideLoading();
        if (success) {
            finishWithResult(RESULT_CANCEL);
        } else {
            // A failed cancel leaves the screen open with a toast. A failed stop goes to
            // showFailure instead.
            ToastUtils.show(MapR.string.cancel_journey_failed);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallow the back key while the loading dialog is showing
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (loadingDialog != null) && loadingDialog.isShowing()) {
            // Skipping super keeps back from closing the screen while the request runs. Other keys
            // fall through.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showFailure() {
        // runOnUiThread lets this be called from a non-UI callback. On the UI thread it runs
        // immediately.
        runOnUiThread(new ShowStopFailureTask(this));
    }

}
