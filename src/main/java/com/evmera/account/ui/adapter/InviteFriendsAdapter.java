/*
 * Shows share targets in a list, drawing each ShareUnit as its icon with its name.
 */
package com.evmera.account.ui.adapter;

import android.content.Context;

import com.evmera.account.R;
import com.evmera.account.bean.ShareUnit;
import com.evmera.base.ui.adapter.base.AbstractQuickAdapter;
import com.evmera.base.ui.adapter.base.BaseAdapterHelper;

import java.util.List;

public class InviteFriendsAdapter extends AbstractQuickAdapter<ShareUnit> {

    public InviteFriendsAdapter(Context context, List<ShareUnit> mList) {
        super(context, R.layout.invite_item_view, mList);
    }

    @Override
    public void convert(BaseAdapterHelper helper, ShareUnit item) {
        // The icon is applied as a drawable resource id taken from the item.
        helper.setImageResource(R.id.iv_icon, item.getIcon());
        helper.setText(R.id.tv_name, item.getName());
    }

}
