/*
 * Adapter for the package history list shown by PackageHistoryDetailsActivity. Each row is
 * inflated from item_details, the same layout the consumption rows in DetailsAdapter use. Each row
 * is bound by a PackageHistoryDetailHolder, and the list itself is left to DefaultAdapter.
 */
package com.evmera.selfbattery.personalcenter.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evmera.base.base.BaseHolder;
import com.evmera.base.base.DefaultAdapter;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.personalcenter.bean.ChargingPackageInfo;
import com.evmera.selfbattery.personalcenter.ui.holder.PackageHistoryDetailHolder;

import java.util.List;

public class PackageHistoryDetailsAdapter extends DefaultAdapter<ChargingPackageInfo.ChargingPackageItem> {

    public PackageHistoryDetailsAdapter(List<ChargingPackageInfo.ChargingPackageItem> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    @Override
    public BaseHolder<ChargingPackageInfo.ChargingPackageItem> getHolder(View v) {
        // The holder gets the adapter's context along with the inflated row view.
        return new PackageHistoryDetailHolder(v, mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_details;
    }
}
