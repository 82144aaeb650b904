/*
 * Waiting dialog for a pause on one order. initData starts a TimerCountdownView whose events go to
 * a PauseWaitTimerListener, and the action text gets a PauseWaitActionClickListener. Both
 * listeners receive the fragment and read the order id, presenter, message view and action view
 * through the static accessors. setPaused stops the countdown and, for a completed pause, swaps
 * the message and hides the action. Any pause result from the presenter dismisses the dialog.
 */
package com.evmera.map.ui.fragment;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.evmera.base.base.BaseDialogFragment;
import com.evmera.map.ui.widget.TimerCountdownView;

import unnamed.PausePresenter;
import unnamed.PauseView;
import unnamed.PauseWaitActionClickListener;
import unnamed.PauseWaitTimerListener;
import unnamed.R;

public class PauseWaitFragment extends BaseDialogFragment implements PauseView {

    private TimerCountdownView countdownView;
    private TextView messageView;
    private TextView actionView;
    private final int timeoutSeconds = 10;
    private final int warningSeconds = 11;
    private String orderId;
    private FragmentManager fragmentManager;
    private PausePresenter presenter;

    // Accessors used by the listeners
    public static TextView getActionView(PauseWaitFragment fragment) {
        return fragment.actionView;
    }

    public static String getOrderId(PauseWaitFragment fragment) {
        return fragment.orderId;
    }

    public static PausePresenter getPresenter(PauseWaitFragment fragment) {
        return fragment.presenter;
    }

    public static TextView getMessageView(PauseWaitFragment fragment) {
        return fragment.messageView;
    }

    /**
     * Same "orderId" argument key that initArguments reads back.
     */
    public static PauseWaitFragment newInstance(String orderId) {
        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        PauseWaitFragment fragment = new PauseWaitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pause_wait;
    }

    @Override
    public void initView(View view) {
        // These views must be found before initData, because startCountdown uses countdownView and
        // the listeners write to the message and action views.
        countdownView = (TimerCountdownView) view.findViewById(R.id.dialog_pause_countdown_view);
        messageView = (TextView) view.findViewById(R.id.dialog_pause_msg_view);
        actionView = (TextView) view.findViewById(R.id.dialog_pause_action_view);
    }

    @Override
    public void createPresenter() {
        presenter = new PausePresenter(this);
    }

    @Override
    public void initData() {
        // The countdown starts as soon as data is initialised, with no user action needed.
        startCountdown();
    }

    @Override
    public void initArguments(Bundle savedInstanceState) {
        // Throws if the fragment was created without the arguments that newInstance supplies.
        orderId = getArguments().getString("orderId");
    }

    @Override
    public void initListeners() {
        actionView.setOnClickListener(new PauseWaitActionClickListener(this));
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onResumeResult(boolean success) {

    }

    @Override
    public void onPauseResult(boolean paused) {
        // Unlike PauseConfirmFragment, any result, true or false, closes this dialog.
        dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Only forwards to the base class; kept as an override point.
        super.show(manager, tag);
    }

    public void startCountdown() {
        // The listener gets the fragment, not the views, and reaches them through the static
        // accessors.
        PauseWaitTimerListener timerListener = new PauseWaitTimerListener(this);
        // The limit and listener are set before start() so the run uses them from its first event.
        countdownView.setMaxTime(1);
        countdownView.setOnCountdownListener(timerListener);
        countdownView.start();
    }

    public void setPaused(boolean paused) {
        // The countdown is stopped whatever the flag; only true switches to the paused text and
        // hides the action view so it cannot be tapped again.
        countdownView.stop(paused);
        if (paused) {
            messageView.setText(R.string.dialog_pause_msg_paused);
            actionView.setVisibility(View.GONE);
        }
    }

    /**
     * Callback shape for reporting how the countdown ended, along with the dialog.
     */
    public interface WaitResultListener {
        void onCountdownResult(PauseWaitFragment pauseWaitFragment, int result);
    }
}
