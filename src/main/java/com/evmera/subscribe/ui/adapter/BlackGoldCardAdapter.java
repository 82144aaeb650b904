/*
 * Binds each black-gold membership card into a recycler row, choosing background, texts, text
 * colours and balance visibility from the card's status code, then setting the card background's
 * outer margins from its position in the list. Status 0 shows the expiry date and balance, status
 * 1 shows the out-of-date text, and any other status shows the used text; the last two both hide
 * the balance. Margins are only changed when the list holds more than one card, and marginType,
 * fixed at construction, picks the last card's bottom margin.
 */
package com.evmera.subscribe.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evmera.base.ui.adapter.base.AbstractQuickRecyclerAdapter;
import com.evmera.base.ui.adapter.base.BaseViewHolder;
import com.evmera.base.util.ViewUtils;
import com.evmera.subscribe.R;
import com.evmera.subscribe.bean.BlackGoldCard;
import com.evmera.util.CtxHelper;
import com.evmera.util.DateHelper;
import com.evmera.util.StringHelper;

import java.util.List;

/**
 * Description  黑金会员卡信息
 **/
public class BlackGoldCardAdapter extends AbstractQuickRecyclerAdapter<BlackGoldCard> {
    /**
     * 1: the last card gets a larger bottom margin
     */
    private int marginType;

    /**
     * marginType is kept for the adapter's lifetime; SubscribeBikeFragment passes its list type
     * here, so its valid-card list (1) gets the 50dp bottom margin and any other value falls back
     * to activity_margin.
     */
    public BlackGoldCardAdapter(Context context, List<BlackGoldCard> data, int marginType) {
        super(context, R.layout.item_black_gold_card_info, data);
        this.marginType = marginType;
    }

    @Override
    protected void convert(BaseViewHolder holder, BlackGoldCard item, int position) {
        // The remark is set before branching because every status shows it; only its colour
        // differs per branch.
        holder.setText(R.id.tv_remark, item.getRemark());
        View vCardBg = holder.getView(R.id.rl_card_bg);
        // Every branch sets the same views (expiry text, background, both balance visibilities,
        // both colours), so a recycled row that last showed another status is fully overwritten;
        // leaving a setter out of one branch would carry over the previous card's look.
        if (item.getStatus() == 0) {
            holder.setText(R.id.tv_expire_time, DateHelper.getFormatDate(item.getExpireTime(), CtxHelper.getApp().getString(R.string.account_card_expire_time)));
            vCardBg.setBackgroundResource(R.drawable.bg_valid_black_gold_card);
            holder.getView(R.id.tv_card_balance).setVisibility(View.VISIBLE);
            // Money goes through the app_float2_text format resource, and the balance label is
            // shown alongside it so both appear together.
            holder.setText(R.id.tv_card_balance, StringHelper.ls(R.string.app_float2_text, item.getMoney()));
            holder.getView(R.id.tv_balance_text).setVisibility(View.VISIBLE);
            holder.setTextColor(R.id.tv_remark, ContextCompat.getColor(CtxHelper.getApp(), R.color.color_FFDC99));
            holder.setTextColor(R.id.tv_expire_time, ContextCompat.getColor(CtxHelper.getApp(), R.color.color_FFDC99));
        } else if (item.getStatus() == 1) {
            holder.setText(R.id.tv_expire_time, StringHelper.ls(R.string.account_card_out_of_date));
            vCardBg.setBackgroundResource(R.drawable.bg_invalid_black_gold_card);
            holder.getView(R.id.tv_card_balance).setVisibility(View.GONE);
            holder.getView(R.id.tv_balance_text).setVisibility(View.GONE);
            holder.setTextColor(R.id.tv_remark, ContextCompat.getColor(CtxHelper.getApp(), R.color.color_FFE9BD));
            holder.setTextColor(R.id.tv_expire_time, ContextCompat.getColor(CtxHelper.getApp(), R.color.color_FFE9BD));
        } else {
            holder.setText(R.id.tv_expire_time, StringHelper.ls(R.string.account_card_used));
            vCardBg.setBackgroundResource(R.drawable.bg_invalid_black_gold_card);
            holder.getView(R.id.tv_card_balance).setVisibility(View.GONE);
            holder.getView(R.id.tv_balance_text).setVisibility(View.GONE);
            holder.setTextColor(R.id.tv_remark, ContextCompat.getColor(CtxHelper.getApp(), R.color.color_FFE9BD));
            holder.setTextColor(R.id.tv_expire_time, ContextCompat.getColor(CtxHelper.getApp(), R.color.color_FFE9BD));
        }
        // With zero or one card no margins are set and the layout's own margins apply; with more,
        // each row's margins are set on every bind so recycled rows don't keep another position's
        // margins.
        if (mData.size() > 1) {
            // Example with three cards: position 2 gets the bottom margin, position 0 gets a top
            // margin, position 1 gets neither; left and right are always half the activity margin.
            if (position == mData.size() - 1) {
                if (marginType == 1) {
                    ViewUtils.setViewMargins(vCardBg,
                            CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.activity_margin_half),
                            0,
                            CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.activity_margin_half),
                            CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.common_50dp));
                } else {
                    ViewUtils.setViewMargins(vCardBg,
                            CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.activity_margin_half),
                            0,
                            CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.activity_margin_half),
                            CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.activity_margin));
                }
            } else if (position == 0) {
                ViewUtils.setViewMargins(vCardBg,
                        CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.activity_margin_half),
                        CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.activity_margin_half),
                        CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.activity_margin_half),
                        0);
            } else {
                ViewUtils.setViewMargins(vCardBg,
                        CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.activity_margin_half),
                        0,
                        CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.activity_margin_half),
                        0);
            }
        }
    }
}
