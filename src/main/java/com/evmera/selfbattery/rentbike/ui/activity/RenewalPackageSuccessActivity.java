/*
 * Confirms a successful package renewal by showing the new end date of the user's rental package.
 * On start it shows a loading dialog and asks RentalUserPresenter for a delayed refresh. The
 * result arrives in showChargingPackageInfo, which formats the end time into the result text. The
 * known button posts an event and closes the page, and the back key is swallowed, so that button
 * is the only way out.
 */
package com.evmera.selfbattery.rentbike.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.personalcenter.bean.ChargingPackageInfo;
import com.evmera.selfbattery.rentbike.bean.RentalOwnerInfo;
import com.evmera.selfbattery.rentbike.mvp.presenter.RentalUserPresenter;
import com.evmera.selfbattery.rentbike.mvp.view.IRentalUserView;
import com.evmera.util.DateHelper;
import com.evmera.util.StringHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RenewalPackageSuccessActivity extends BaseActivity implements IRentalUserView {

    private ImageView renderingImage;
    private TextView payResultText;
    private Button knownButton;
    private RentalUserPresenter rentalUserPresenter;

    /**
     * Ignores a null or finishing caller. No extras are passed, since the end date is fetched
     * rather than handed over.
     */
    public static void actionStart(Activity context) {
        if (context == null || context.isFinishing()) {
            return;
        }
        context.startActivity(new Intent(context, RenewalPackageSuccessActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_renewal_package_success;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenterList) {
        rentalUserPresenter = new RentalUserPresenter(this);
        presenterList.add(rentalUserPresenter);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initView() {
        renderingImage = findViewById(R.id.iv_rendering);
        payResultText = findViewById(R.id.tv_pay_result);
        knownButton = findViewById(R.id.btn_known);

        // The toolbar's navigation button is hidden, and together with the empty onBackPressed
        // this leaves the known button as the only exit.
        mToolbar.setShowNabButton(false);
    }

    @Override
    public void initListener() {
        knownButton.setOnClickListener(new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                EventBus.getDefault().post(new EventMessage<>(16));
                finish();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showLoading(R.string.loading);
        // The delay argument goes to the presenter as is, and the refreshed package comes back
        // through showChargingPackageInfo.
        rentalUserPresenter.delayRefreshChargingPackage(1L);
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * These list, empty-state and refresh callbacks come from IChargingPackageView and have no
     * effect here.
     */
    @Override
    public void setData(List<ChargingPackageInfo.ChargingPackageItem> chargingPackageItemList) {
    }

    @Override
    public void showEmptyView(boolean visible) {
    }

    @Override
    public void hideRefreshing() {
    }

    @Override
    public void showChargingPackageInfo(RentalOwnerInfo chargingPackageInfo) {
        // A null reply leaves the result text unchanged. Otherwise the end time is formatted with
        // the date pattern from person_center_subscribe_return_bike_date and inserted into the
        // success format string.
        if (chargingPackageInfo != null) {
            payResultText.setText(StringHelper.ls(R.string.person_center_renewal_success_format,
                    DateHelper.getFormatDate(chargingPackageInfo.getEndTime(), StringHelper.ls(R.string.person_center_subscribe_return_bike_date))));
        }
    }
}
