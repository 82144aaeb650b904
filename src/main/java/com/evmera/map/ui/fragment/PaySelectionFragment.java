/*
 * Shows a dialog with a journey payment amount and lets the user choose a wallet type by radio
 * button, then passes that type to a hosting JourneyCostActivity. The amount goes into the
 * arguments bundle in newInstance, is read back in initBundleExtras, and is formatted into the
 * amount view in initData. The radio listener writes payWalletType, and the confirm handler reads
 * it.
 */
package com.evmera.map.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evmera.base.base.BaseDialogFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.map.R;
import com.evmera.map.ui.activity.JourneyCostActivity;

import java.util.List;
import java.util.Locale;

public class PaySelectionFragment extends BaseDialogFragment implements RadioGroup.OnCheckedChangeListener {
    public static final String PAY_AMOUNT_KEY = "PAY_AMOUNT";

    private double amount;
    /**
     * Stays 1 until the radio group reports a change, so confirming without touching the group
     * sends 1.
     */
    private int payWalletType = 1; // 默认支付宝

    private Button cancelButton;

    private TextView journeyAmountView;

    private RadioGroup rechargeTypeGroup;

    private Button confirmButton;

    public static PaySelectionFragment newInstance(double amount) {
        Bundle args = new Bundle();
        args.putDouble(PAY_AMOUNT_KEY, amount);
        PaySelectionFragment fragment = new PaySelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_pay_selection;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {

    }

    @Override
    public void initBundleExtras(Bundle extras) {
        amount = extras.getDouble(PAY_AMOUNT_KEY);
    }

    @Override
    public void initData() {
        String strPayAmount;
        // A whole amount prints without decimals, e.g. 12.0 becomes "12"; any other amount gets
        // two decimals, e.g. 12.5 becomes "12.50".
        if ((amount * 100) % 100 == 0) {
            strPayAmount = String.valueOf((int)amount);
        } else {
            strPayAmount = String.format(Locale.CHINA, "%.2f", amount);
        }
        // Relies on initView having already found journeyAmountView; otherwise this dereferences
        // null.
        journeyAmountView.setText(strPayAmount);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initListener() {
        cancelButton.setOnClickListener(this::onCancelClick);
        rechargeTypeGroup.setOnCheckedChangeListener(this);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public void initView(View view) {
        cancelButton = view.findViewById(R.id.btn_cancel);
        journeyAmountView = view.findViewById(R.id.tv_journey_amount);
        rechargeTypeGroup = view.findViewById(R.id.rg_recharge_type);
        confirmButton = view.findViewById(R.id.btn_confirm_buy);
    }

    private void onCancelClick(View view) {
        dismissAllowingStateLoss();
        // Besides dismissing the dialog, this pops the top entry of the host activity's back
        // stack.
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // The ids come from the account module's resources; any other id keeps the previous wallet
        // type.
        if (id == com.evmera.account.R.id.rbtn_recharge_weichat) {
            payWalletType = 6;
        } else if (id == com.evmera.account.R.id.rbtn_recharge_alipay) {
            payWalletType = 1;
        }
    }

    private void onConfirmClick(View view) {
        // Under any other host activity, confirm does nothing and the dialog stays open.
        if (mActivity instanceof JourneyCostActivity) {
            JourneyCostActivity activity = (JourneyCostActivity)mActivity;
            activity.onClickPayWalletType(payWalletType);
            dismissAllowingStateLoss();
            activity.getSupportFragmentManager().popBackStack();
        }
    }
}
