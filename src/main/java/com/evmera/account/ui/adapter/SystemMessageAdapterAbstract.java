/*
 * Binds system messages into a recycler list. Each row shows the message content, its time
 * formatted as month-day hour:minute and an underlined detail link. Taps on the row's cell layout
 * are sent through selectMessageActivity to the ISystemMessageView given at construction.
 */
package com.evmera.account.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmera.account.R;
import com.evmera.account.bean.SystemMessage.MessageSystemMessage;
import com.evmera.account.mvp.view.ISystemMessageView;
import com.evmera.base.ui.adapter.base.AbstractQuickRecyclerAdapter;
import com.evmera.base.ui.adapter.base.BaseViewHolder;
import com.evmera.util.DateHelper;

public class SystemMessageAdapterAbstract extends AbstractQuickRecyclerAdapter<MessageSystemMessage> {

    public final ISystemMessageView messageView;

    public SystemMessageAdapterAbstract(Context context, ISystemMessageView view) {
        super(context , R.layout.recycle_item_system_message);
        this.messageView = view;
    }


    public final void onMessageClick( MessageSystemMessage info, int position, View view){
        messageView.selectMessageActivity( info ,position);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageSystemMessage info, int position) {
        TextView mTvSystemContent = (TextView)helper.getView(R.id.mTvSystemContent);
        mTvSystemContent.setText(info.getContent());

        TextView mTvSystemTime = (TextView)helper.getView(R.id.mTvSystemTime);
        // The add time is multiplied by 1000 before formatting. The 1000L literal makes the
        // multiplication run in long arithmetic, so large values cannot wrap around the way int
        // arithmetic could.
        mTvSystemTime.setText(DateHelper.convert(info.getAddTime() * 1000L, "MM-dd HH:mm"));
        ((TextView)helper.getView(R.id.mTvSystemMessageLookDetail)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        LinearLayout lldLayout = (LinearLayout)helper.getView(R.id.mLlSystemCell);
        // The listener is rebound on each bind, so a recycled cell reports the message and
        // position it currently shows.
        lldLayout.setOnClickListener(view -> onMessageClick( info , position , view));
    }
}
