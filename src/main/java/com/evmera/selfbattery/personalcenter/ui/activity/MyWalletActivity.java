/*
 * Shows the user's wallet: the total balance, its recharge and give parts, and a deposit or
 * pre-authorisation note. initData caches the exclusive-user info and calls refreshWallet with the
 * current account. Event-bus messages with tag 1 call refreshWallet again with the UserInfo they
 * carry. The recharge button opens ExclusiveRechargeActivity, and the toolbar's right menu opens
 * DetailsActivity.
 */
package com.evmera.selfbattery.personalcenter.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.view.DesignToolbar;
import com.evmera.common.bean.ExclusiveUserInfo;
import com.evmera.common.controller.useraccount.ExclusiveUserAccount;
import com.evmera.selfbattery.R;
import com.evmera.util.StringHelper;

import java.util.List;

/**
 * 我的钱包
 *
 */
public class MyWalletActivity extends BaseActivity {

	private TextView balanceView;
	private TextView rechargeBalanceView;
	private TextView giveBalanceView;
	private Button chargeButton;
	private TextView depositInfoView;

	/**
	 * Read once in initData and not updated by events, so the deposit line reflects its state when
	 * the screen opened.
	 */
	private ExclusiveUserInfo exclusiveUserInfo;
	/**
	 * When true, the deposit line never shows the cash pledge, only the pre-authorisation note.
	 */
	private boolean monthRentalBike;

	public static void actionStart(Activity activity, boolean monthRentalBike) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean("EXTRA_TYPE_MONTH_RENTAL_BIKE", monthRentalBike);
		activity.startActivity(new Intent(activity, MyWalletActivity.class).putExtras(bundle));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_wallet;
	}

	@Override
	public boolean isBindEventBus() {
		return true;
	}

	@Override
	public void initPresenter(List<BasePresenter<? extends IBaseView>> list) {

	}

	@Override
	public void initView() {
		balanceView = findViewById(R.id.tv_my_balance);
		chargeButton = findViewById(R.id.btn_charge);
		rechargeBalanceView = findViewById(R.id.tv_recharge_balance);
		giveBalanceView = findViewById(R.id.tv_give_balance);
		depositInfoView = findViewById(R.id.tv_deposit_info);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		exclusiveUserInfo = ExclusiveUserAccount.getInstance().getUserInfo();
		refreshWallet(UserAccount.getInstance().getUserInfo());
	}

	private void refreshWallet(UserInfo userInfo) {
		// A null argument, such as an event without data, falls back to the current account's
		// info; if that is null too, only the deposit line is updated.
		if (userInfo == null) {
			userInfo = UserAccount.getInstance().getUserInfo();
		}
		// Empty text hides the deposit line at the end.
		String depositInfoText = "";
		if (userInfo != null) {
			// Same -0.001 threshold as the recharge screen: negative balances turn color_FAB005,
			// all others white.
			if (userInfo.getWalletAmount() < -0.001f) {
				balanceView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_FAB005));
			} else {
				balanceView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
			}
			if (userInfo.isPreAuth()) {
				depositInfoText = getString(R.string.owner_bike_have_pre_auth);
			}
			balanceView.setText(userInfo.getWalletAmountStr());
			rechargeBalanceView.setText(String.format(StringHelper.ls(R.string.app_float2_text), userInfo.getWalletFree()));
			giveBalanceView.setText(String.format(StringHelper.ls(R.string.app_float2_text), userInfo.getWalletLimit()));
		}
		// A pledge over 0.001 replaces the pre-authorisation text. Below 1.0 it uses the
		// fractional-amount string, so 0.5 uses owner_bike_have_pay_float_deposit and 99 uses
		// owner_bike_have_pay_deposit.
		if (!monthRentalBike && exclusiveUserInfo != null && exclusiveUserInfo.getCash_pledge() > 0.001f) {
			if (exclusiveUserInfo.getCash_pledge() < 1.0f) {
				depositInfoText = StringHelper.ls(R.string.owner_bike_have_pay_float_deposit, exclusiveUserInfo.getCash_pledge());
			} else {
				depositInfoText = StringHelper.ls(R.string.owner_bike_have_pay_deposit, exclusiveUserInfo.getCash_pledge());
			}
		}
		if (!StringHelper.isEmpty(depositInfoText)) {
			depositInfoView.setVisibility(View.VISIBLE);
			depositInfoView.setText(depositInfoText);
		} else {
			depositInfoView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onEventBusListener(EventMessage eventMessage) {
		super.onEventBusListener(eventMessage);
		int tag = eventMessage.getTag();
		if (tag == 1) {
			// The cast expects tag 1 to carry a UserInfo; a null payload falls back to the current
			// account inside refreshWallet.
			refreshWallet((UserInfo) eventMessage.getData());
		}
	}

	@Override
	public void initBundleExtras(Bundle extras) {
		// Defaults to false if the extra is absent.
		monthRentalBike = extras.getBoolean("EXTRA_TYPE_MONTH_RENTAL_BIKE");
	}

	@Override
	public void initListener() {
		AbstractNoDoubleClickListener listener = new AbstractNoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				if (v.getId() == R.id.btn_charge) {
					ExclusiveRechargeActivity.actionStart(MyWalletActivity.this);
				}
			}
		};
		chargeButton.setOnClickListener(listener);
		mToolbar.setOnRightMenuClickListener(new DesignToolbar.OnRightMenuClickListener() {
			@Override
			public void onRightClick() {
				DetailsActivity.actionStart(MyWalletActivity.this);
			}
		});
	}
}
