/*
 * Binds one coupon row: its background, its name, a status line and a deduction amount whose unit
 * part is clickable. Status 0 is treated as the live state, 2 as expired and any other value as
 * used.
 */
package com.evmera.account.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.evmera.account.R;
import com.evmera.account.bean.Coupon;
import com.evmera.base.ui.adapter.base.AbstractQuickRecyclerAdapter;
import com.evmera.base.ui.adapter.base.BaseViewHolder;
import com.evmera.base.view.PartClickableTextView;
import com.evmera.util.AmountUtil;
import com.evmera.util.DateHelper;
import com.evmera.util.StringHelper;

import java.util.ArrayList;

public class CouponAdapterAbstract extends AbstractQuickRecyclerAdapter<Coupon.CouponsBean> {

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_HISTORY = 2;

    public CouponAdapterAbstract(Activity activity, ArrayList<Coupon.CouponsBean> list) {
        super(activity, R.layout.recycle_item_coupon, list);
    }

    @Override
    public void convert(BaseViewHolder holder, Coupon.CouponsBean item, int position) {
        View view = holder.getView(R.id.rl_coupon_root);
        // Status 0 gets one background; every other status shares the second.
        view.setBackgroundResource(item.getStatus() == 0 ?
                R.drawable.login_completionofpayment_background : R.drawable.mycyclingticket);

        holder.setText(R.id.tv_coupon_content, item.getName());
        // For status 0 the expiry time is divided by 1000 before formatting, e.g. 1700000000000
        // becomes 1700000000; status 2 shows "已过期" (expired) and anything else "已使用" (used).
        holder.setText(R.id.tv_coupon_time, item.getStatus() ==  0?
                StringHelper.ls(R.string.account_coupon_expire_time,
                        DateHelper.getFormatDateSecond(item.getExpireTime() / 1000L,"yyyy-MM-dd")):
                (item.getStatus() == 2 ? "已过期" : "已使用"));
        PartClickableTextView pctv = (PartClickableTextView) holder.getView(R.id.pctv_amount);
        // The unit is marked as the clickable part first, then the full text is set from the
        // formatted discount followed by that same unit.
        pctv.setClickableText(item.getUnit());
        pctv.setTextContent(StringHelper.ls(R.string.account_coupon_deduction_format,
                AmountUtil.getAmountToStr(item.getDiscount()), item.getUnit()));
    }
}
