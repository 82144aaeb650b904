/*
 * Confirmation dialog for a pause request on one order. newInstance puts the order id into the
 * arguments, and initArguments reads it back. The cancel and confirm buttons get listener objects
 * that reach the order id and presenter through the static accessors. The PausePresenter created
 * here reports back through onPauseResult, which hides the loading indicator and then either shows
 * a success message and dismisses or leaves the dialog open with a failure toast.
 */
package com.evmera.map.ui.fragment;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.Button;

import com.evmera.base.base.BaseDialogFragment;

import unnamed.PauseCancelClickListener;
import unnamed.PauseConfirmClickListener;
import unnamed.PausePresenter;
import unnamed.PauseView;
import unnamed.R;
import com.evmera.base.util.ToastHelper;

public class PauseConfirmFragment extends BaseDialogFragment implements PauseView {

    private Button cancelButton;
    private Button confirmButton;
    private String orderId;
    private FragmentManager fragmentManager;
    private PausePresenter presenter;

    // Accessors used by the click listeners
    public static String getOrderId(PauseConfirmFragment fragment) {
        return fragment.orderId;
    }

    /**
     * Static so the separate listener classes can reach the presenter without a reference to a
     * private field.
     */
    public static PausePresenter getPresenter(PauseConfirmFragment fragment) {
        return fragment.presenter;
    }

    /**
     * The order id travels in the arguments bundle under the key "orderId", which initArguments
     * reads back, so it is still there when the fragment is recreated.
     */
    public static PauseConfirmFragment newInstance(String orderId) {
        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        PauseConfirmFragment fragment = new PauseConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pause_confirm;
    }

    @Override
    public void initView(View view) {
        confirmButton = (Button) view.findViewById(R.id.dialog_pause_confirm_btn);
        cancelButton = (Button) view.findViewById(R.id.dialog_pause_cancel_btn);
    }

    @Override
    public void createPresenter() {
        presenter = new PausePresenter(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initArguments(Bundle savedInstanceState) {
        // Needs arguments set by newInstance; a fragment built without them gets null from
        // getArguments() and this call throws.
        orderId = getArguments().getString("orderId");
    }

    @Override
    public void initListeners() {
        // Both listeners receive this fragment and read orderId and presenter through the static
        // accessors, so clicks rely on initArguments and createPresenter having filled those
        // fields.
        cancelButton.setOnClickListener(new PauseCancelClickListener(this));
        confirmButton.setOnClickListener(new PauseConfirmClickListener(this));
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    /**
     * Required by PauseView; this dialog only issues pause requests, so resume results are
     * ignored.
     */
    @Override
    public void onResumeResult(boolean success) {

    }

    @Override
    public void onPauseResult(boolean paused) {
        // On failure the dialog stays open so the user can confirm again; only a successful pause
        // closes it.
        hideLoading();
        if (paused) {
            showMessage(R.string.dialog_pause_success);
            dismiss();
        } else {
            ToastHelper.showMessage(R.string.dialog_pause_fail);
        }
    }

    /**
     * Callback shape for reporting a confirmation result together with the dialog that produced
     * it.
     */
    public interface ConfirmResultListener {
        void onConfirmResult(PauseConfirmFragment pauseConfirmFragment, int result);
    }
}
