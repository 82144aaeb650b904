/*
 * A RecyclerView adapter for the coupon cards shown after registration succeeds. The constructor
 * works out one card height from the screen width, and convert applies that height to every card
 * root. It then fills in the coupon name, an expiry line built from a date and a string resource,
 * and the discount amount.
 */
package com.evmera.account.ui.adapter;

import android.app.Activity;
import android.content.res.Resources;

import com.evmera.account.R;
import com.evmera.account.bean.Coupon;
import com.evmera.base.ui.adapter.base.AbstractQuickRecyclerAdapter;
import com.evmera.base.ui.adapter.base.BaseViewHolder;
import com.evmera.base.util.DisplayUtil;
import com.evmera.util.DateHelper;
import com.evmera.util.StringHelper;

import java.util.ArrayList;

public class RegisterSuccessCouponAdapterAbstract extends AbstractQuickRecyclerAdapter<Coupon.CouponsBean>
{

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_HISTORY = 2;


    /**
     * The height is this fraction of the usable width, which keeps every card the same shape on
     * any screen.
     */
    private final float ratio = 0.35f;

    private int itemHeight;
    private Activity activity;


    public RegisterSuccessCouponAdapterAbstract(Activity context, ArrayList<Coupon.CouponsBean> data)
    {
        super(context, R.layout.recycle_item_register_success_item, data);

        this.activity = context;

        // 计算 item  的高度 等于 ( 屏幕宽度 - 左右 margin ) * 0.35
        Resources resources = activity.getResources();
        int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin);


        // For example, a 1080 px screen with a 32 px margin gives (1080 − 64) × 0.35 = 355.6,
        // which the int cast truncates to 355.
        this.itemHeight = (int) ((DisplayUtil.getScreenWidth() - dimensionPixelSize * 2) * ratio);
    }

    @Override
    protected void convert(BaseViewHolder helper, Coupon.CouponsBean item, int position)
    {

        // Changing the existing LayoutParams height does not re-measure the view by itself, so the
        // next line requests a new layout so the fixed height takes effect.
        helper.getView(R.id.rl_coupon_root).getLayoutParams().height = itemHeight;
        helper.getView(R.id.rl_coupon_root).requestLayout();

        // 优惠卷内容
        helper.setText(R.id.tv_coupon_content, item.getName());

        // 时间
        String formatDate = DateHelper.getFormatDateSecond(item.getExpireTime(), "yyyy-MM-dd");
        // The expiry resource has one placeholder, filled on the next line with the date in
        // year-month-day form.
        String format = StringHelper.ls(R.string.account_coupon_expire_time);
        String time = String.format(format, formatDate);
        helper.setText(R.id.tv_coupon_time, time);

        // 金额
        helper.setText(R.id.tv_amount,
                String.format(StringHelper.ls(R.string.app_int_text), item.getDiscount()));

    }
}
