/*
 * Binds one recharge amount from a list of Doubles into a button-like row and highlights the row
 * whose index equals a selected index. The adapter must call the three-argument setData, because
 * the inherited two-argument override leaves the views untouched.
 */
package com.evmera.selfbattery.personalcenter.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evmera.base.base.BaseHolder;
import com.evmera.selfbattery.R;
import com.evmera.util.StringHelper;

import java.util.List;

public class MoneyHolder extends BaseHolder<Double> {
    private TextView rechargeText;
    private LinearLayout rechargeLayout;

    public MoneyHolder(View view, Context context) {
        super(view, context);
        rechargeText = view.findViewById(R.id.btn_recharge);
        rechargeLayout = view.findViewById(R.id.ll_recharge);
    }

    @Override
    public void setData(List<Double> list, int position) {}

    /**
     * For position 2 with safePosition 2 the row gets the enabled background and white text, and
     * any other position gets the normal background and black text. Both branches set both values
     * because recycled rows keep the last style applied.
     */
    public void setData(List<Double> list, int position, int safePosition) {
        Double item = list.get(position);
        rechargeText.setText(StringHelper.ls(R.string.app_int_yuan_text, item));
        if (safePosition == position) {
            rechargeLayout.setBackgroundResource(R.drawable.bg_btn_recharge_enabled_two);
            rechargeText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            rechargeLayout.setBackgroundResource(R.drawable.bg_btn_recharge_normal);
            rechargeText.setTextColor(ContextCompat.getColor(mContext, R.color.text_black_normal));
        }
    }
}
