/*
 * Binds one image path from the list to a holder row: the delete button is hidden and the path is
 * loaded into the square image through GlideHelper, which shows it read-only.
 */
package com.evmera.map.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evmera.account.R;
import com.evmera.base.base.BaseHolder;
import com.evmera.base.view.SquaredImageView;
import com.evmera.util.GlideHelper;

import java.util.List;

public class PhotoHolder extends BaseHolder<String> {
    private ImageView deleteButton;
    private SquaredImageView photoView;

    public PhotoHolder(View itemView, Context context) {
        super(itemView, context);
        deleteButton = (ImageView) itemView.findViewById(R.id.iv_del);
        photoView = (SquaredImageView) itemView.findViewById(R.id.image);
    }

    @Override
    public void setData(List<String> data, int position) {
        // The button is hidden on every bind, so a recycled row never keeps it visible from an
        // earlier use.
        deleteButton.setVisibility(View.GONE);
        String path = data.get(position);
        GlideHelper.display(path, photoView);
    }
}
