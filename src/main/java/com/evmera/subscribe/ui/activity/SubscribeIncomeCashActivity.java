/*
 * Lets the user withdraw subscription income. initData asks the presenter for the withdrawable
 * balance, and showIncomeInfo stores it in maxMoney and shows it with the payout method. A text
 * watcher checks each edit of the amount against that cap, and the confirm button checks it again
 * before passing the amount to the presenter. The presenter's withdrawResult then either opens the
 * success screen with the amount and closes this one, or shows a failure toast. maxMoney is shared
 * by the live check and the submit check and stays 0 until the balance arrives, so any nonzero
 * amount counts as over the limit until then.
 */
package com.evmera.subscribe.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.view.ClearEditText;
import com.evmera.base.view.PartClickableTextView;
import com.evmera.subscribe.R;
import com.evmera.subscribe.bean.IncomeCashInfo;
import com.evmera.subscribe.mvp.presenter.SubscribeIncomeWithdrawPresenter;
import com.evmera.subscribe.mvp.view.ISubscribeIncomeWithdrawView;
import com.evmera.util.StringHelper;

import java.util.List;

public class SubscribeIncomeCashActivity extends BaseActivity implements ISubscribeIncomeWithdrawView {
    private PartClickableTextView moneyText;
    private TextView warningText;
    private ClearEditText amountInput;
    private Button confirmButton;
    private TextView payTypeText;

    private SubscribeIncomeWithdrawPresenter withdrawPresenter;

    private TextWatcher amountWatcher;
    /**
     * Withdrawable balance as a whole number, copied from IncomeCashInfo; it stays 0 until
     * showIncomeInfo runs with non-null info.
     */
    private int maxMoney;
    /**
     * Paint of the amount field, cached in initView so onAmountChanged can toggle fake bold on
     * each edit without fetching it again.
     */
    private TextPaint amountPaint;

    /**
     * Does nothing when the caller is null or already finishing, so no screen is started from an
     * activity that is going away.
     */
    public static void actionStart(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.startActivity(new Intent(activity, SubscribeIncomeCashActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_income_cash;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {

    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> list) {
        // Added to the list handed to the base class, while the field keeps its own reference for
        // initData and submitWithdraw.
        list.add(withdrawPresenter = new SubscribeIncomeWithdrawPresenter(this));
    }

    @Override
    public void initView() {
        payTypeText = findViewById(R.id.tv_cash_type);
        moneyText =  findViewById(R.id.ptv_cash_money);
        warningText = findViewById(R.id.tv_warning);

        amountInput =  findViewById(R.id.cet_cash_money);
        confirmButton = findViewById(R.id.btn_confirm_cash);
        // Shows a balance of 0 as a placeholder until the presenter's answer reaches
        // showIncomeInfo.
        moneyText.setTextContent(StringHelper.ls(R.string.subscribe_can_cash_money, String.valueOf(0)));
        moneyText.setClickableText(StringHelper.ls(R.string.subscribe_cash_money_yuan, String.valueOf(0)));

        amountPaint = amountInput.getPaint();
    }

    @Override
    public void initListener() {
        confirmButton.setOnClickListener(new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String amount = amountInput.getText().toString();
                submitWithdraw(amount);
            }
        });

        amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
                String amount = amountInput.getText().toString().trim();
                onAmountChanged(amount);
            }
        };
        amountInput.addTextChangedListener(amountWatcher);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        withdrawPresenter.showWithdrawInfo();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void onDestroy() {
        // The watcher is only created in initListener, so this check covers a destroy that happens
        // before listeners were set.
        if (amountWatcher != null) {
            amountInput.removeTextChangedListener(amountWatcher);
        }
        super.onDestroy();
    }

    @Override
    public void showIncomeInfo(IncomeCashInfo info) {
        // A null info keeps the 0 placeholder and leaves the payout label unchanged.
        if (info != null) {
            setPayType(info.getPayType());

            maxMoney = info.getMoney();
            moneyText.setTextContent(StringHelper.ls(R.string.subscribe_can_cash_money, String.valueOf(maxMoney)));
            moneyText.setClickableText(StringHelper.ls(R.string.subscribe_cash_money_yuan, String.valueOf(maxMoney)));
        }
    }

    @Override
    public void withdrawResult(boolean result, String money) {
        if (result) {
            // The success screen is started before finish because actionStart returns early for an
            // activity that is already finishing.
            SubscribeIncomeCashSuccessActivity.actionStart(this, money);
            finish();
        } else {
            showToast(R.string.subscribe_cash_failure);
        }
    }

    private void setPayType(int payType) {
        // pay types 6, 16 and 2 are shown as WeChat, all others as Alipay
        switch (payType) {
            case 6:
            case 16:
            case 2:
                payTypeText.setText(R.string.subscribe_cash_wechat_type);
                setPayIcon(R.drawable.ic_guarantee_wechat);
                break;
            default:
                payTypeText.setText(R.string.subscribe_cash_alipay_type);
                setPayIcon(R.drawable.ic_guarantee_alipay);
                break;
        }
    }

    private void setPayIcon(int drawableId) {
        Drawable walletIcon = ContextCompat.getDrawable(this, drawableId);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set here; the
        // minimum size gives the icon its natural size.
        walletIcon.setBounds(0, 0, walletIcon.getMinimumWidth(), walletIcon.getMinimumHeight());
        payTypeText.setCompoundDrawables(walletIcon, null, null, null);
    }

    private void updateConfirmButton() {
        // Enabled for any non-empty text, including text made only of spaces.
        confirmButton.setEnabled(amountInput.getText().toString().length() > 0);
    }

    private void onAmountChanged(final String amount) {
        if (!StringHelper.isEmpty(amount)) {
            // A non-empty amount is drawn larger and bold; the empty branch below restores 15dp
            // normal text.
            amountInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
            amountPaint.setFakeBoldText(true);
            amountInput.postInvalidate();
            // A leading zero caps the field at one character, so after typing 0 no second digit is
            // accepted until it is cleared.
            if (amount.startsWith("0")) {
                showWarning(true, R.string.subscribe_cash_can_not_zero);
                amountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            } else {
                // At most five digits, so the largest entry, 99999, fits easily in an int when
                // parsed below.
                amountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});

                int money = Integer.valueOf(amount);
                // Example: with maxMoney 300, entering 250 hides the warning and entering 301
                // shows the limit warning.
                if (money > maxMoney) {
                    showWarning(true, R.string.subscribe_cash_withdrawal_limit);
                } else {
                    showWarning(false, 0);
                }
            }
        } else {
            amountPaint.setFakeBoldText(false);
            amountInput.postInvalidate();
            amountInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
            // Restores the five-digit cap in case a lone 0 had lowered it to one before being
            // deleted.
            amountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});

            showWarning(false, 0);
        }
    }

    private void showWarning(boolean show, int strId) {
        if (show) {
            warningText.setVisibility(View.VISIBLE);
            warningText.setText(strId);
        } else {
            warningText.setVisibility(View.GONE);
        }
    }

    private void submitWithdraw(String amount) {
        // Only the exact text "0" is caught here; the one-character cap keeps longer zero-led
        // amounts from being typed.
        if ("0".equals(amount)) {
            showErrorDialog(R.string.subscribe_cash_can_not_zero);
            return;
        }

        int money = Integer.valueOf(amount);
        // On submit, an over-limit amount gets a dialog with its own message string rather than
        // the inline warning used while typing.
        if (money > maxMoney) {
            showErrorDialog(R.string.subscribe_cash_withdrawal_limit_money);
            return;
        }

        withdrawPresenter.withdrawIncome(amount);
    }

    private void showErrorDialog(int errorText) {
        // Builds the dialog with the generic failure text as its title and the specific reason as
        // its message.
        showMessageDialog(1,
                StringHelper.ls(R.string.subscribe_cash_failure),
                StringHelper.ls(errorText), "", "",
                null);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly rather than going through the default back handling.
        finish();
    }
}
