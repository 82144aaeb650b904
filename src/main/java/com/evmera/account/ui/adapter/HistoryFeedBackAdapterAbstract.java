/*
 * Binds each past feedback entry: its description, submission time, a grid of attached images and
 * a list of replies. Every bind builds fresh image and comment adapters for that entry's nested
 * views.
 */
package com.evmera.account.ui.adapter;

import android.content.Context;

import com.evmera.account.R;
import com.evmera.account.bean.HistoryFeedBackList;
import com.evmera.base.ui.adapter.base.AbstractQuickRecyclerAdapter;
import com.evmera.base.ui.adapter.base.BaseViewHolder;
import com.evmera.base.view.GridViewForScrollView;
import com.evmera.base.view.ListViewForScrollView;
import com.evmera.util.DateHelper;

public class HistoryFeedBackAdapterAbstract
        extends AbstractQuickRecyclerAdapter<HistoryFeedBackList.HistoryFeedBackItem> {

    /**
     * Kept for the nested adapters; HistoryFeedbackImageAdapter casts it to IHistoryFeedbackView,
     * so the context passed here must implement that interface.
     */
    private final Context context;

    public HistoryFeedBackAdapterAbstract( Context context) {
        super(context, R.layout.recycle_item_history_feedback);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, HistoryFeedBackList.HistoryFeedBackItem item, int i) {
        holder.setText(R.id.tv_content, item.getDescription());
        holder.setText(R.id.tv_time, DateHelper.getFormatDateSecond(item.getAddTime(), "yyyy-MM-dd HH:mm:ss"));

        GridViewForScrollView gridView = (GridViewForScrollView) holder.getView(R.id.gv_image_list);
        // A new adapter per bind keeps a recycled row from showing the previous entry's images or
        // replies.
        HistoryFeedbackImageAdapter imageAdapter = new HistoryFeedbackImageAdapter(context, item.getImageList());
        gridView.setAdapter(imageAdapter);

        ListViewForScrollView listView = (ListViewForScrollView) holder.getView(R.id.lv_comment);
        HistoryFeedbackCommentAdapter feedbackAdapter = new HistoryFeedbackCommentAdapter(context, item.getCommentList());
        listView.setAdapter(feedbackAdapter);
    }
}
