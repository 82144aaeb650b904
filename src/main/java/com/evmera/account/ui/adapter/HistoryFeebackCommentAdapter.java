/*
 * Binds history feedback comments to the comment list item layout. For each comment it shows the
 * content text and the add time, formatted as a full date and time down to the second.
 */
package com.evmera.account.ui.adapter;

import android.content.Context;

import com.evmera.account.R;
import com.evmera.account.bean.HistoryFeedBackList;
import com.evmera.base.ui.adapter.base.AbstractQuickAdapter;
import com.evmera.base.ui.adapter.base.BaseAdapterHelper;
import com.evmera.util.DateHelper;

import java.util.List;

/**
 * 帮助与反馈 评论列表
 */

public class HistoryFeebackCommentAdapter extends AbstractQuickAdapter<HistoryFeedBackList.HistoryFeedBackItem.HistoryFeedBackComment>
{

    public HistoryFeebackCommentAdapter(Context context, List<HistoryFeedBackList.HistoryFeedBackItem.HistoryFeedBackComment> data)
    {
        // The caller supplies the comment list, normally the comments of one feedback item.
        super(context, R.layout.list_item_feedback_comment, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, HistoryFeedBackList.HistoryFeedBackItem.HistoryFeedBackComment item)
    {

        helper.setText(R.id.tv_comment_content, item.getContent());
        // The raw add time is passed straight to DateHelper with the pattern, so a 2 o'clock
        // afternoon time prints with a 14 hour field.
        helper.setText(R.id.tv_comment_time,
                DateHelper.getFormatDateSecond(item.getAddTime(), "yyyy-MM-dd HH:mm:ss"));

    }
}
