/*
 * Tracks a called battery exchange by its task id. initData asks the presenter for the call
 * result, and showExchangeCallResult either posts another query on the main-thread handler or
 * stops polling. In phase 2 it passes the same task id to the self-exchange result query, whose
 * answer arrives in finishRentalChargingTask. In phase 3 it shows the failure reason and drops the
 * stored task id. The handler is the only timer and is cleared in onDestroy, so no query is posted
 * once the activity is gone.
 */
package com.evmera.selfbattery.rentbike.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.map.ui.activity.ChargingSuccessActivity;
import com.evmera.selfbattery.rentbike.bean.RentalCallExchangeResult;
import com.evmera.selfbattery.rentbike.mvp.presenter.RentalExchangePresenter;
import com.evmera.selfbattery.rentbike.mvp.view.IRentalExchangeView;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;

import java.util.List;

/**
 * 呼叫换电: follows a called battery exchange of the monthly rental bike until its worker has
 * swapped the battery (phase 2, then the result page) or the call failed (phase 3), looking again
 * every 5 s; the call can be cancelled. The task id is kept in SP while the call runs.
 */
public class RentalCallExchangeActivity extends BaseActivity implements IRentalExchangeView {

    /**
     * SharedPreferences key of the running call's task id; this activity only removes it, on
     * failure and when leaving through finishRentalChargingTask.
     */
    private static final String KEY_TASK_ID = "SP_MONTH_RENTAL_CALL_CHARGING_TASK_ID";

    private TextView phaseText;
    private TextView reasonText;
    private String taskId;
    private RentalExchangePresenter presenter;
    /**
     * Bound to the main looper, so the delayed queries run on the UI thread, where the presenter
     * and the views are used.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Does nothing for a null or finishing caller, so no activity is started from one that is
     * going away.
     */
    public static void actionStart(Activity activity, String taskId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_TASK_ID", taskId);
        activity.startActivity(new Intent(activity, RentalCallExchangeActivity.class).putExtras(bundle));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rental_call_exchange;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        presenters.add(presenter = new RentalExchangePresenter(this));
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        // Null if the extra was not put; it is handed to the presenter as is on every query.
        taskId = bundle.getString("EXTRA_TASK_ID");
    }

    @Override
    public void initView() {
        phaseText = findViewById(R.id.tv_call_phase);
        reasonText = findViewById(R.id.tv_failure_reason);
    }

    @Override
    public void initListener() {
        findViewById(R.id.btn_cancel_call).setOnClickListener(new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                presenter.cancelExchangeCall();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The first query. Each later one is posted from showExchangeCallResult, and each result
        // posts at most one more.
        presenter.exchangeCallResult(taskId);
    }

    @Override
    public void showExchangeCallResult(RentalCallExchangeResult callResult) {
        if (callResult == null) {
            // A missing result is tried again after 5 s (5 * 1000 ms), without changing the text
            // shown.
            handler.postDelayed(() -> presenter.exchangeCallResult(taskId), 5 * 1000);
            return;
        }
        // Phases 2 and 3 stop polling; every other phase posts the next query.
        switch (callResult.getPhase()) {
            case 2:
                phaseText.setText(R.string.rent_call_exchange_finished);
                // The swap is done, so polling stops and the presenter looks up the exchange
                // result for the same task id.
                presenter.selfExchangeResult(taskId);
                break;
            case 3:
                phaseText.setText(R.string.rent_call_exchange_failed);
                reasonText.setText(callResult.getFailureReason());
                reasonText.setVisibility(View.VISIBLE);
                // The failed call is over, so its stored task id is dropped; the activity stays
                // open to show the reason.
                SPHelper.remove(KEY_TASK_ID);
                break;
            default:
                // Phase 1 shows the "coming" text, and any other phase (0 or an unknown value)
                // shows the "waiting" text.
                phaseText.setText(callResult.getPhase() == 1 ? R.string.rent_call_exchange_coming : R.string.rent_call_exchange_waiting);
                handler.postDelayed(() -> presenter.exchangeCallResult(taskId), 5 * 1000);
                break;
        }
    }

    /**
     * An empty id ends a cancelled call; a task id opens its result.
     */
    @Override
    public void finishRentalChargingTask(String id) {
        // The stored task id is removed in both cases, before the activity closes.
        SPHelper.remove(KEY_TASK_ID);
        if (!StringHelper.isEmpty(id)) {
            // A non-empty id opens the success page with the flag true and this id; an empty one
            // only closes this page.
            ChargingSuccessActivity.actionStart(this, true, id);
        }
        finish();
    }

    @Override
    public void checkCallChargingTask(boolean isOpenChargingTask, boolean isHasTask, String taskChargingOpenBikeNo) {
    }

    @Override
    public void updateRentalChargingView(boolean isFinish) {
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending callback and message of this handler, so no delayed
        // query runs after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
