/*
 * Binds activity messages into a recycler list, showing each one's formatted time, title, image,
 * content and a new-message badge, and forwards row taps to the IActivityMessageView given at
 * construction. The badge compares each message's add time with one lastReadTime that is fixed
 * when the adapter is built. Because that field is final, the adapter must be rebuilt to change
 * which messages count as new.
 */
package com.evmera.account.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmera.account.R;
import com.evmera.account.bean.ActivityMessage.MessageActivityMessage;
import com.evmera.account.mvp.view.IActivityMessageView;
import com.evmera.base.ui.adapter.base.AbstractQuickRecyclerAdapter;
import com.evmera.base.ui.adapter.base.BaseViewHolder;
import com.evmera.base.view.RatioImageView;
import com.evmera.util.DateHelper;

public class ActivityMessageAdapterAbstract extends AbstractQuickRecyclerAdapter<MessageActivityMessage> {

    public final IActivityMessageView messageView;
    public final long lastReadTime;

    public ActivityMessageAdapterAbstract(Context context , IActivityMessageView view, long lastReadTime) {
        super(context,R.layout.recycle_item_activity_message);
        this.messageView = view;
        this.lastReadTime = lastReadTime;
    }


    public final void onMessageClick(MessageActivityMessage info, int position, View view){
        messageView.selectMessageActivity( info ,position);
    }


    @Override
    public void convert(BaseViewHolder helper, MessageActivityMessage info, int position) {

        helper.setText(R.id.tv_top_time, DateHelper.getMessageTimeType(info.getAddTime()));
        helper.setText(R.id.tv_title,info.getTitle());
        helper.setImageUrl(R.id.image,info.getImageUrl());
        RatioImageView imageView = helper.getView(R.id.image);
        imageView.setOriginalSize(2,1);

        ImageView tvNewBradge = helper.getView(R.id.iv_new_bradge);
        // A message strictly newer than the last read time shows the badge, and an equal time
        // counts as read. Both values must use the same time unit for this comparison to mean
        // anything. INVISIBLE rather than GONE keeps the badge's space, so rows line up whether or
        // not it shows.
        if (lastReadTime < info.getAddTime()) {
            tvNewBradge.setVisibility(View.VISIBLE);
        } else {
            tvNewBradge.setVisibility(View.INVISIBLE);
        }

        helper.setText(R.id.tv_content,info.getContent());
        LinearLayout lldLayout = helper.getView(R.id.ll_activity_message);
        // The listener is replaced on each bind, so a recycled row reports the message and
        // position it now shows.
        lldLayout.setOnClickListener(view -> onMessageClick( info , position , view));
    }
}
