/*
 * Shows the user's monthly charging-package status. On start it loads a banner and asks
 * RentalUserPresenter for package info. That info comes back through showChargingPackageInfo,
 * which fills the expiry, status and remaining-times views and enables the renewal button. The
 * renewal button leads to one of two purchase screens, chosen by the happyHorse flag stored from
 * that info, and the history link opens the package history. Event-bus messages with tag 16 or 6
 * trigger a delayed reload, and leaving with Back posts the formatted expiry date with tag 15.
 */
package com.evmera.selfbattery.personalcenter.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welbetia.router.Router;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.net.H5Url;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.view.DesignToolbar;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.account.ui.activity.OpenChargingPackageActivity;
import com.evmera.selfbattery.personalcenter.bean.ChargingPackageInfo;
import com.evmera.selfbattery.rentbike.bean.RentalOwnerInfo;
import com.evmera.selfbattery.rentbike.mvp.presenter.RentalUserPresenter;
import com.evmera.selfbattery.rentbike.mvp.view.IRentalUserView;
import com.evmera.selfbattery.rentbike.ui.activity.RenewalServiceActivity;
import com.evmera.util.CtxHelper;
import com.evmera.util.DateHelper;
import com.evmera.util.GlideHelper;
import com.evmera.util.StringHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的包月服务
 *
 */
public class ChargingPackageActivity extends BaseActivity implements IRentalUserView {

	private TextView expirationTimeView;
	private TextView statusView;
	private TextView remainTimesView;
	private TextView serviceHistoryView;
	private Button renewalButton;
	private ImageView bannerView;
	private boolean happyHorse;
	private String bikeNumber;

	private RentalUserPresenter rentalUserPresenter;
	private String expireDate;

	/**
	 * Starts this screen with the bike number in the extras; does nothing if the caller is null or
	 * already finishing.
	 */
	public static void actionStart(Activity activity, String bikeNumber) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("EXTRA_KEY_BIKE_NUMBER", bikeNumber);
		activity.startActivity(new Intent(activity, ChargingPackageActivity.class).putExtras(bundle));
	}

	@Override
	public void initBundleExtras(Bundle extras) {
		// The key must match the one written in actionStart; bikeNumber is null if the screen was
		// started without it, and it is passed on unchanged to the renewal screen.
		bikeNumber = extras.getString("EXTRA_KEY_BIKE_NUMBER");
	}

	@Override
	public void showChargingPackageInfo(RentalOwnerInfo info) {
		// A null info means no package exists: only a toast shows, the renewal button stays
		// disabled and expireDate stays unset, so Back posts nothing.
		if (info != null) {
			renewalButton.setEnabled(true);
			updateStatus(info.isEffectiveStatus());
			updateRemainTimes(info.getRemainTimes());
			// Stored for the click handler, which picks the renewal screen from it.
			happyHorse = info.isHappyHorse();
			// Kept in a field as well as shown, because onBackPressed posts this same formatted
			// string.
			expireDate = DateHelper.getFormatDate(info.getEndTime(), StringHelper.ls(R.string.person_center_package_expire_date));
			expirationTimeView.setText(expireDate);
		} else {
			showToast(R.string.person_center_package_no_exist);
		}
	}

	@Override
	public boolean isBindEventBus() {
		return true;
	}

	@Override
	public void onEventBusListener(EventMessage eventMessage) {
		super.onEventBusListener(eventMessage);
		int tag = eventMessage.getTag();
		// Either tag reloads the package info through the presenter's delayed refresh, passing 1L
		// as the delay.
		if (tag == 16
				|| tag == 6) {
			rentalUserPresenter.delayRefreshChargingPackage(1L);
		}
	}

	@Override
	public void initListener() {
		AbstractNoDoubleClickListener listener = new AbstractNoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				int id = v.getId();
				if (id == R.id.tv_service_history) {
					PackageHistoryDetailsActivity.actionStart(ChargingPackageActivity.this);
				} else if (id == R.id.btn_renewal_service) {
					// happyHorse users go to the package-opening screen with argument 2; others
					// renew through RenewalServiceActivity, which needs the bike number from the
					// extras.
					if (happyHorse) {
						OpenChargingPackageActivity.actionStart(ChargingPackageActivity.this, 2);
					} else {
						RenewalServiceActivity.actionStart(ChargingPackageActivity.this, bikeNumber);
					}
				}
			}
		};
		serviceHistoryView.setOnClickListener(listener);
		renewalButton.setOnClickListener(listener);
		mToolbar.setOnRightMenuClickListener(new DesignToolbar.OnRightMenuClickListener() {
			@Override
			public void onRightClick() {
				Router.open(H5Url.H5_CHARGING_RULE);
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_charging_package;
	}

	@Override
	public void initPresenter(List<BasePresenter<? extends IBaseView>> list) {
		rentalUserPresenter = new RentalUserPresenter(this);
		list.add(rentalUserPresenter);
	}

	@Override
	public void initView() {
		expirationTimeView = findViewById(R.id.tv_expiration_time);
		statusView = findViewById(R.id.tv_status);
		remainTimesView = findViewById(R.id.tv_remainder_times);
		serviceHistoryView = findViewById(R.id.tv_service_history);
		renewalButton = findViewById(R.id.btn_renewal_service);
		bannerView = findViewById(R.id.iv_banner);
		// Disabled until showChargingPackageInfo receives a non-null package, so renewal cannot
		// start before happyHorse is known.
		renewalButton.setEnabled(false);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		GlideHelper.displayAutoLayout("https://assets.example/config/rbike_my_service.png", bannerView);
		// The result comes back through showChargingPackageInfo.
		rentalUserPresenter.rentalUserPackageInfo();
	}

	@Override
	public void onBackPressed() {
		// Posts only once package info has loaded, and does so before super closes the screen.
		if (!StringHelper.isEmpty(expireDate)) {
			EventBus.getDefault().post(new EventMessage<>(15, expireDate));
		}
		super.onBackPressed();
	}

	private void updateStatus(boolean isEffectiveStatus) {
		// Effective packages show in color_898989; lapsed ones show the arrears text in
		// color_FAB005.
		if (isEffectiveStatus) {
			statusView.setText(R.string.person_center_package_in_effect);
			statusView.setTextColor(ContextCompat.getColor(CtxHelper.getApp(), R.color.color_898989));
		} else {
			statusView.setText(R.string.person_center_package_arrears_failure);
			statusView.setTextColor(ContextCompat.getColor(CtxHelper.getApp(), R.color.color_FAB005));
		}
	}

	private void updateRemainTimes(int remainTimes) {
		remainTimesView.setText(StringHelper.ls(R.string.person_center_remainder_charging_times_format, remainTimes));
		// Zero or fewer use the warning colour; for example, 3 remaining shows color_898989 and 0
		// shows color_FAB005.
		if (remainTimes > 0) {
			remainTimesView.setTextColor(ContextCompat.getColor(CtxHelper.getApp(), R.color.color_898989));
		} else {
			remainTimesView.setTextColor(ContextCompat.getColor(CtxHelper.getApp(), R.color.color_FAB005));
		}

	}

	@Override
	public void hideRefreshing() {
	}

	@Override
	public void showEmptyView(boolean isNeededShow) {

	}

	@Override
	public void setData(List<ChargingPackageInfo.ChargingPackageItem> list) {

	}

}
