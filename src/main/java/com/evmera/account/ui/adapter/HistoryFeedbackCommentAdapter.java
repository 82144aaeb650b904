/*
 * Binds each reply to a feedback entry, showing its text and its time in the pattern yyyy-MM-dd
 * HH:mm:ss.
 */
package com.evmera.account.ui.adapter;

import android.content.Context;

import com.evmera.account.R;
import com.evmera.account.bean.HistoryFeedBackList;
import com.evmera.base.ui.adapter.base.AbstractQuickAdapter;
import com.evmera.base.ui.adapter.base.BaseAdapterHelper;
import com.evmera.util.DateHelper;

import java.util.List;

public class HistoryFeedbackCommentAdapter
        extends AbstractQuickAdapter<HistoryFeedBackList.HistoryFeedBackItem.HistoryFeedBackComment> {

    public HistoryFeedbackCommentAdapter(Context context, List<HistoryFeedBackList.HistoryFeedBackItem.HistoryFeedBackComment> list) {
        super(context, R.layout.list_item_feedback_comment, list);
    }

    @Override
    public void convert(BaseAdapterHelper helper, HistoryFeedBackList.HistoryFeedBackItem.HistoryFeedBackComment item) {
        helper.setText(R.id.tv_comment_content, item.getContent());
        // Same pattern as the entry time in HistoryFeedBackAdapterAbstract, so replies and entries
        // show time in one format.
        helper.setText(R.id.tv_comment_time, DateHelper.getFormatDateSecond(item.getAddTime(), "yyyy-MM-dd HH:mm:ss"));
    }
}
