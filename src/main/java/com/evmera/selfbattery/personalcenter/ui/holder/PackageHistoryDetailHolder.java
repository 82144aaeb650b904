/*
 * Binds one charging package history entry into a row: the formatted pay time, a withheld or
 * not-withheld status, the amount, and a spacer view below whose size depends on where the row
 * sits in the list. Colors and dimensions are read through the application context from CtxHelper
 * rather than the holder's own context.
 */
package com.evmera.selfbattery.personalcenter.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evmera.base.util.ViewUtils;
import com.evmera.base.base.BaseHolder;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.personalcenter.bean.ChargingPackageInfo;
import com.evmera.util.CtxHelper;
import com.evmera.util.DateHelper;
import com.evmera.util.StringHelper;

import java.util.List;

public class PackageHistoryDetailHolder extends BaseHolder<ChargingPackageInfo.ChargingPackageItem> {
    private TextView statusText, dateText, moneyText;
    private View marginView;

    public PackageHistoryDetailHolder(View view, Context context) {
        super(view, context);
        statusText = view.findViewById(R.id.tv_item_status);
        dateText = view.findViewById(R.id.tv_item_date);
        moneyText = view.findViewById(R.id.tv_money);
        marginView = view.findViewById(R.id.view_margin);
    }

    @Override
    public void setData(List<ChargingPackageInfo.ChargingPackageItem> list, int position) {
        ChargingPackageInfo.ChargingPackageItem item = list.get(position);
        dateText.setText(DateHelper.getFormatDate(item.getPayTime()));
        // Status 1 shows the withheld label and the amount; every other status value, including 0,
        // shows the no-deduction text in the accent color.
        if (item.getStatus() == 1) {
            statusText.setText(R.string.person_center_package_withhold);
            // Amounts strictly between 0.001 and 1.0 use the decimal format resource, so 0.5 keeps
            // its fraction, while 1.0, 12.0 or 0.0 use the whole-number format.
            if (item.getMoney() < 1.0f && item.getMoney() > 0.001f) {
                moneyText.setText(StringHelper.ls(R.string.app_minus_float_yuan_text, item.getMoney()));
            } else {
                moneyText.setText(StringHelper.ls(R.string.app_minus_int_yuan_text, item.getMoney()));
            }
            moneyText.setTextColor(ContextCompat.getColor(CtxHelper.getApp(), R.color.text_black_normal));
        } else {
            statusText.setText(R.string.person_center_package_no_withhold);
            moneyText.setText(R.string.person_center_package_non_deductions);
            moneyText.setTextColor(ContextCompat.getColor(CtxHelper.getApp(), R.color.color_FAB005));
        }
        ViewUtils.setViewMargins(moneyText, 0, 0, 0,
                CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.activity_margin_half));
        // Each branch rewrites the spacer's visibility and height because recycled rows keep
        // earlier values. For a list of three, rows 0 and 1 get a visible spacer of divider height
        // and row 2 gets an invisible double-margin gap.
        if (position == list.size() - 1) {
            marginView.setVisibility(View.INVISIBLE);
            marginView.getLayoutParams().height =
                    CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.activity_margin_double);
        } else if (list.size() > 1) {
            marginView.setVisibility(View.VISIBLE);
            marginView.getLayoutParams().height =
                    CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.divider_height);
        } else {
            marginView.setVisibility(View.GONE);
        }
    }
}
