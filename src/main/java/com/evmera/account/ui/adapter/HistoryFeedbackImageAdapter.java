/*
 * Shows feedback image URLs in a grid; tapping one hands the whole URL list, wrapped as PostImage
 * objects, and the tapped index to the hosting IHistoryFeedbackView for preview.
 */
package com.evmera.account.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evmera.account.R;
import com.evmera.base.bean.PostImage;
import com.evmera.account.mvp.view.IHistoryFeedbackView;
import com.evmera.base.ui.adapter.base.AbstractQuickAdapter;
import com.evmera.base.ui.adapter.base.BaseAdapterHelper;
import com.evmera.util.GlideHelper;

import java.util.ArrayList;
import java.util.List;

public class HistoryFeedbackImageAdapter extends AbstractQuickAdapter<String> {

    private final IHistoryFeedbackView previewView;
    private final List<String> imageUrls;

    public HistoryFeedbackImageAdapter(Context context, List<String> list) {
        super(context, R.layout.grid_item_feedback_image, list);
        // The context must implement IHistoryFeedbackView, or this cast throws ClassCastException.
        previewView = (IHistoryFeedbackView) context;
        imageUrls = list;
    }

    private void previewImage(String imageUrl, View view) {
        ArrayList<PostImage> list = new ArrayList<>();
        int position = 0;
        for (int i = 0; i < imageUrls.size(); i++) {
            String url = imageUrls.get(i);
            PostImage postImage = new PostImage(null, 0, false);
            postImage.setUrlPath(url);
            // Matching ignores case; if several URLs match, the last one wins, and no match leaves
            // index 0. For urls a, b, c and a tap on b, position is 1.
            if (url.equalsIgnoreCase(imageUrl)) {
                position = i;
            }
            list.add(postImage);
        }
        previewView.previewImages(list, position);
    }

    @Override
    public void convert(BaseAdapterHelper helper, String item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_image);
        // The listener is set again on every bind so a recycled view previews its current URL.
        imageView.setOnClickListener(view -> previewImage(item, view));
        GlideHelper.display(item, imageView);
    }
}
