/*
 * Recharges the exclusive-user wallet through Alipay or WeChat. initData shows the cached
 * exclusive balance and fills a two-column grid with amounts from the app base config, selecting
 * the first by default; tapping an item updates selectedMoney and the highlighted position. The
 * radio group keeps payType in step with the chosen method. The recharge button passes the amount,
 * 1 and payType to ExclusiveRechargePresenter.chargeCreate. The outcome arrives in payResult:
 * status 0 asks the presenter to refresh user info, and any other status shows a failure toast.
 */
package com.evmera.selfbattery.personalcenter.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmera.account.bean.UserInfo;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.base.DefaultAdapter;
import com.evmera.common.bean.ExchangePackageInfo;
import com.evmera.common.bean.ExclusiveUserInfo;
import com.evmera.common.constant.Const;
import com.evmera.common.controller.AppBaseConfigManager;
import com.evmera.common.controller.useraccount.ExclusiveUserAccount;
import com.evmera.pay.BasePayActivity;
import com.evmera.pay.util.PayBaseInfo;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.personalcenter.mvp.presenter.ExclusiveRechargePresenter;
import com.evmera.selfbattery.personalcenter.mvp.view.IExclusiveRechargeView;
import com.evmera.selfbattery.personalcenter.ui.adapter.MoneyAdapter;
import com.evmera.util.CtxHelper;
import com.evmera.util.StringHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class ExclusiveRechargeActivity extends BasePayActivity implements RadioGroup.OnCheckedChangeListener, IExclusiveRechargeView {

	/**
	 * Extra key shared by the second actionStart and initBundleExtras for a message shown as a
	 * toast on open.
	 */
	private final static String errorMsgExtraKey = "EXTRA_ERROR_MSG";
	private TextView balanceView;
	private RadioGroup payTypeGroup;
	private RadioButton alipayButton;
	private Button rechargeButton;
	private RecyclerView moneyRecyclerView;
	private MoneyAdapter moneyAdapter;
	/**
	 * Holds the whole-number part of the chosen amount, e.g. 50.8 becomes 50.0; it stays 0 if the
	 * config list is empty and nothing is tapped.
	 */
	private float selectedMoney;
	private String errorMsg;

	private ExclusiveRechargePresenter rechargePresenter;

	int payType = 1;//1表示支付宝，6表示微信

	public static void actionStart(Activity activity) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		activity.startActivity(new Intent(activity, ExclusiveRechargeActivity.class));
	}

	/**
	 * Variant that carries a message; initData shows it as a toast once the screen opens.
	 */
	public static void actionStart(Activity activity, String message) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString(ExclusiveRechargeActivity.errorMsgExtraKey, message);
		activity.startActivity(new Intent(activity, ExclusiveRechargeActivity.class).putExtras(bundle));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_exclusivebike_recharge;
	}

	@Override
	public void initPresenter(List<BasePresenter<? extends IBaseView>> list) {
		rechargePresenter = new ExclusiveRechargePresenter(this);
		list.add(rechargePresenter);
	}

	@Override
	public void initView() {
		balanceView = findViewById(R.id.tv_balance);
		payTypeGroup = findViewById(R.id.rg_recharge_type);
		alipayButton = findViewById(R.id.rbtn_recharge_alipay);
		rechargeButton = findViewById(R.id.btn_to_recharge);
		moneyRecyclerView = findViewById(R.id.rl_money);
		// Matches payType's initial value of 1, so the checked button and the pay type agree
		// before any change.
		payTypeGroup.check(R.id.rbtn_recharge_alipay);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// errorMsg is null when the screen was started without the message extra, and then nothing
		// shows.
		if (!StringHelper.isEmpty(errorMsg)) {
			showToast(errorMsg);
		}
		ExclusiveUserInfo info = ExclusiveUserAccount.getInstance().getUserInfo();
		if (info != null) {
			balanceView.setText(info.getWallet_amountStr() + "元");
			// Balances below -0.001 count as negative and use the warning colour, so tiny float
			// residue around zero is not shown as debt.
			if (info.getWallet_amount() < -0.001f) {
				balanceView.setTextColor(ContextCompat.getColor(this, R.color.color_FAB005));
			} else {
				balanceView.setTextColor(ContextCompat.getColor(this, R.color.text_black_normal));
			}
		}
		setupMoneyList();
	}

	@Override
	public void finishActivity() {
		finish();
	}

	private void setupMoneyList() {
		List<Double> list = AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getRechargeList();
		// Vertical scrolling is disabled, so the grid itself does not scroll.
		GridLayoutManager manager = new GridLayoutManager(this, 2) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		moneyAdapter = new MoneyAdapter(list, this);
		moneyRecyclerView.setAdapter(moneyAdapter);
		moneyRecyclerView.setLayoutManager(manager);
		// Defaults the selection to the first configured amount; a null or empty list leaves
		// selectedMoney at 0.
		if (list != null && list.size() > 0) {
			selectedMoney = list.get(0).intValue();
		}
		moneyAdapter.setOnItemClickListener(new DefaultAdapter.OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view, Object data, int position) {
				// data is the tapped Double from the config list; setClickPosition plus a full
				// refresh moves the highlight.
				Double money = (Double) data;
				selectedMoney = money.intValue();
				moneyAdapter.setClickPosition(position);
				moneyAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void initBundleExtras(Bundle extras) {
		errorMsg = extras.getString(ExclusiveRechargeActivity.errorMsgExtraKey);
	}

	@Override
	public void initListener() {
		payTypeGroup.setOnCheckedChangeListener(this);
		rechargeButton.setOnClickListener(new AbstractNoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				// WeChat needs its app installed; without it a toast shows and no charge is
				// created. Otherwise the Alipay button is disabled and isPay is set until
				// payResult runs.
				if (payType == 6) {//微信支付
					IWXAPI iwxapi = WXAPIFactory.createWXAPI(CtxHelper.getApp(), PayBaseInfo.getWeixinAppId());
					if (!iwxapi.isWXAppInstalled()) {
						showToast(R.string.pay_not_install_wx);
						return;
					}
					alipayButton.setEnabled(false);
					isPay = true;
				}
				// In debug builds every charge is created for 0.01, whatever amount is selected.
				if (Const.DEBUG) {
					selectedMoney = 0.01f;
				}
				rechargePresenter.chargeCreate(selectedMoney, 1, payType);
			}
		});
	}

	@Override
	public boolean isBindEventBus() {
		return false;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other id leaves payType unchanged.
		if (checkedId == R.id.rbtn_recharge_weichat) {
			payType = 6;
		} else if (checkedId == R.id.rbtn_recharge_alipay) {
			payType = 1;
		}
	}

	@Override
	public void payResult(int status) {
		// Re-enabled on every outcome, undoing the disable done before a WeChat payment.
		alipayButton.setEnabled(true);
		if (status == 0) {
			paySuccess();
		} else {
			showDialog();
		}
	}

	@Override
	public void refreshUserInfo(UserInfo info) {
	}

	@Override
	public void paySuccess() {
		// Success only triggers a user-info refresh through the presenter; no toast is shown here.
		rechargePresenter.refreshUserInfo(true);
	}

	@Override
	public void buyWithBalanceResult(boolean success) {
	}

	@Override
	public void showDialog() {
		showToast(R.string.status_pay_failure);
	}

	@Override
	public void setData(List<ExchangePackageInfo.ExchangePackageItem> list) {

	}

	@Override
	public void showMoney(float money) {

	}
}
