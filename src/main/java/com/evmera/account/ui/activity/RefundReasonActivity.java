/*
 * Lets the user choose a refund reason from a list the presenter loads, shows a free-text box when
 * OTHER_REASON_LABEL is picked, and sends the refund request through RefundPresenter.
 * initPresenter must run before initData, because initData calls refundPresenter.refundReasons(),
 * and the presenter answers through refundReasons(List). Row clicks keep mReason and the adapter's
 * current index in step. Both buttons go through submitRefund with type "0" or "1". When the
 * presenter reports success, RESULT_OK is set for the caller that started this screen for a
 * result, and type "1" also opens RefundSuccessActivity.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evmera.account.R;
import com.evmera.account.mvp.presenter.RefundPresenter;
import com.evmera.account.mvp.view.IRefundView;
import com.evmera.account.ui.adapter.RefundReasonAdapter;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.ui.adapter.base.BaseAdapterHelper;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.view.ListViewForScrollView;
import com.evmera.util.StringHelper;

import java.util.List;

public class RefundReasonActivity extends BaseActivity implements IRefundView {
    /**
     * Compared with equals against the tapped row text, so it must match the reason string the
     * presenter delivers exactly, or the free-text box never appears.
     */
    public static final String OTHER_REASON_LABEL = "\u5176\u4ed6\u539f\u56e0";

    public Button btnBlack;
    public Button btnToRefund;
    public ListViewForScrollView reasonListView;
    public EditText reasonEditText;
    public RefundReasonAdapter reasonAdapter;
    protected RefundPresenter refundPresenter;

    /**
     * An empty string means no row is selected; submitRefund branches on this value.
     */
    protected String mReason = "";

    /**
     * Request code 1000 lets the caller's onActivityResult see the RESULT_OK set on success or on
     * the no-reason exit. Nothing starts when the caller is null or already finishing.
     */
    public static void actionStart(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, RefundReasonActivity.class), 1000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_deposit_reason;
    }

    @Override
    public void initView() {
        btnBlack = (Button) findViewById(R.id.btn_black);
        btnToRefund = (Button) findViewById(R.id.btn_to_refund);
        reasonListView = (ListViewForScrollView) findViewById(R.id.lv_reson);
        reasonEditText = (EditText) findViewById(R.id.et_reason);
    }

    @Override
    public void initBundleExtras(Bundle bundle) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Each row click toggles selection. Example: rows A, B and OTHER_REASON_LABEL at position
        // 2. Tapping 2 selects it, shows the box and raises the keyboard. Tapping 2 again resets
        // mReason to "", sets the index to -1 and hides the box. Tapping A instead empties and
        // hides the box.
        reasonAdapter = new RefundReasonAdapter(this) {
            @Override
            public void convert(BaseAdapterHelper helper, String reason) {
                super.convert(helper, reason);
                helper.getView().setOnClickListener(new AbstractNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Position is read at click time from helper, so the check compares the
                        // row's current position with the adapter's stored selection.
                        if (helper.getPosition() == reasonAdapter.getCurrentIndex()) {
                            mReason = "";
                            reasonAdapter.setCurrentIndex(-1);
                            reasonEditText.setVisibility(View.GONE);
                            hideInputSoftware(reasonEditText);
                        } else {
                            mReason = reason;
                            reasonAdapter.setCurrentIndex(helper.getPosition());
                            if (OTHER_REASON_LABEL.equals(mReason)) {
                                reasonEditText.setVisibility(View.VISIBLE);
                                // Posted on the decor view with a 200 ms delay, so focus and
                                // keyboard requests run after the visibility change has been
                                // handled.
                                getWindow().getDecorView().postDelayed(this::showReasonInput, 200);
                            } else {
                                // 此时不选择其他原因了，清空输入框
                                reasonEditText.setText("");
                                hideInputSoftware(reasonEditText);
                                reasonEditText.setVisibility(View.GONE);
                            }
                        }
                    }

                    // The box is made focusable in both touch and non-touch modes before
                    // requestFocus, so the focus request can succeed.
                    private void showReasonInput() {
                        reasonEditText.setFocusable(true);
                        reasonEditText.setFocusableInTouchMode(true);
                        reasonEditText.requestFocus();
                        showInputSoftware(reasonEditText);
                    }
                });
            }
        };
        reasonListView.setAdapter(reasonAdapter);
        // Needs refundPresenter from initPresenter and the adapter set just above. The list fills
        // only when the presenter calls back refundReasons(List).
        refundPresenter.refundReasons();
    }

    @Override
    public void initListener() {
        btnBlack.setOnClickListener(clickListener);
        btnToRefund.setOnClickListener(clickListener);
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> basePresenters) {
        basePresenters.add(refundPresenter = new RefundPresenter(this));
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void checkHaveSubscribe(boolean haveSubscribe) {

    }

    @Override
    public void checkHaveOnGoing(boolean haveOnGoing) {

    }

    @Override
    public void refundSuccess(String isBack) {
        // The result is set before either finish, so the caller gets RESULT_OK in both branches.
        // Only "1" additionally opens the success screen.
        setResult(Activity.RESULT_OK, new Intent());
        if (isBack.equals("1")) {
            RefundSuccessActivity.actionStart(this);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void refundFailed(String message) {

    }

    @Override
    public void refundReasons(List<String> reasons) {
        // A null list keeps the current rows; otherwise every row is replaced.
        if (reasons == null) {
            return;
        }
        reasonAdapter.clear();
        reasonAdapter.addAll(reasons);
    }

    /**
     * One listener serves both buttons, told apart by view id: btn_black submits type "0" and
     * btn_to_refund submits type "1".
     */
    public AbstractNoDoubleClickListener clickListener = new AbstractNoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v.getId() == R.id.btn_black) {
                submitRefund("0");
            } else if (v.getId() == R.id.btn_to_refund) {
                submitRefund("1");
            }
        }
    };

    /**
     * Branches are checked in order. No reason with type "1" sends both reason fields empty.
     * OTHER_REASON_LABEL sends the typed text as the third argument, falling back to the label
     * itself when the box is empty. Any other non-empty reason goes in the second argument.
     * Otherwise, meaning no reason with type "0", no request is made and the screen finishes with
     * RESULT_OK.
     */
    public final void submitRefund(String type) {
        if ("".equals(mReason) && type.equals("1")) {
            refundPresenter.refund(type, "", "");
        } else if (OTHER_REASON_LABEL.equals(mReason)) {
            String reason = StringHelper.isEmpty(reasonEditText.getText().toString()) ? mReason : reasonEditText
                    .getText().toString();
            refundPresenter.refund(type, "", reason);
        } else if (!StringHelper.isEmpty(mReason)) {
            refundPresenter.refund(type, mReason, "");
        } else {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }
}
