/*
 * Shows a list of strings as photo items. DefaultAdapter inflates item_post_photo for each entry
 * and hands the view to a new PhotoHolder, which also receives the adapter's context for binding.
 */
package com.evmera.account.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evmera.account.R;
import com.evmera.account.ui.holder.PhotoHolder;
import com.evmera.base.base.BaseHolder;
import com.evmera.base.base.DefaultAdapter;

import java.util.List;

public class PreviewPhotoAdapter extends DefaultAdapter<String> {

    public PreviewPhotoAdapter(List<String> datas, Context context) {
        super(datas, context);
    }

    @Override
    public BaseHolder<String> getHolder(View v) {
        return new PhotoHolder(v,mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_post_photo;
    }

}
