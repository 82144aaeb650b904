/*
 * Binds the string at a list position into a reused item view, loading it into the square image
 * through GlideHelper while keeping the delete icon hidden.
 */
package com.evmera.account.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evmera.account.R;
import com.evmera.base.base.BaseHolder;
import com.evmera.base.view.SquaredImageView;
import com.evmera.util.GlideHelper;

import java.util.List;

public class PhotoHolder extends BaseHolder<String> {
    public final ImageView deleteButton;
    public final SquaredImageView photoView;

    public PhotoHolder(View itemView, Context context) {
        super(itemView, context);
        deleteButton = itemView.findViewById(R.id.iv_del);
        photoView    = itemView.findViewById(R.id.image);
    }

    @Override
    public void setData(List<String> data, int position) {
        // Set on each bind, so the icon stays gone whatever state the view arrived in.
        deleteButton.setVisibility(View.GONE);
        GlideHelper.display(data.get(position), photoView);
    }
}
