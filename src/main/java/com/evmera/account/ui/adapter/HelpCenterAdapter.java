/*
 * Shows a list of help images, one per row. The constructor takes its list of image URLs from the
 * shared base config's intro images. For each row, convert sets the root layout's proportion from
 * the config's image scale and then loads that row's URL into the image view.
 */
package com.evmera.account.ui.adapter;

import android.content.Context;

import com.evmera.account.R;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.ui.adapter.base.AbstractQuickAdapter;
import com.evmera.base.ui.adapter.base.BaseAdapterHelper;
import com.evmera.base.util.AppConfig;
import com.evmera.base.view.WHProportionRelativeLayout;

public class HelpCenterAdapter extends AbstractQuickAdapter<String>
{

    private float screenWidth = AppConfig.getScreenWidthPix();


    public HelpCenterAdapter(Context context)
    {
        // The row data is whatever list getIntroImg returns at the moment the adapter is built, so
        // the adapter renders that list and no other.
        super(context, R.layout.listitem_help, AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getIntroImg());

    }

    @Override
    protected void convert(BaseAdapterHelper helper, String item)
    {

        WHProportionRelativeLayout relativeLayout = (WHProportionRelativeLayout) helper.getView(R.id.whrl_root);
        // The scale is read from the config on every bind, so every row, including a recycled one,
        // gets the same current proportion before its image loads.
        relativeLayout.setmProportion(AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getImgScale());
        helper.setImageUrl(R.id.iv_img, item);
    }
}
