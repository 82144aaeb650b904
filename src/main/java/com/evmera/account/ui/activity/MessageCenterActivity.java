/*
 * Shows one message list, chosen by the int extra ACTIVITY_TYPE. The same comparison against
 * MESSAGE_CENTER_SYSTEM_ACTIVITY picks both the toolbar title and the fragment. A value of 0,
 * which is also the default, shows the activity notification title and ActivityMessageFragment,
 * while any other value shows the fault notification title and SystemMessageFragment. Before
 * swapping in the fragment it records a last time for that kind of message in MessageManager, then
 * asks MessageManager for new messages for the user's city.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evmera.account.R;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.MessageManager;
import com.evmera.account.ui.fragment.ActivityMessageFragment;
import com.evmera.account.ui.fragment.SystemMessageFragment;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;

import java.util.List;

/**
 * 消息中心(系统消息、活动通知)
 */
public class MessageCenterActivity extends BaseActivity {

    public static final int MESSAGE_CENTER_SYSTEM_ACTIVITY = 0;
    public static final int MESSAGE_CENTER_BICYCLE_NOTIFICATION = 1;

    public static final String ACTIVITY_TYPE = "ACTIVITY_TYPE";

    /**
     * Stays 0 unless initBundleExtras reads a different value.
     */
    public int activityType = MESSAGE_CENTER_SYSTEM_ACTIVITY;

    public static void actionStart(Activity context, int activityType) {
        if (context != null && !context.isFinishing()) {
            Intent intent = new Intent(context, MessageCenterActivity.class);
            intent.putExtra(ACTIVITY_TYPE, activityType);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        // A missing extra gives 0, so the activity list is shown.
        activityType = bundle.getInt(ACTIVITY_TYPE, MESSAGE_CENTER_SYSTEM_ACTIVITY);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A value of 1, or any value other than 0, takes the second title.
        mToolbar.setTitleText(activityType == MESSAGE_CENTER_SYSTEM_ACTIVITY ?
                R.string.account_activity_notification : R.string.account_using_bicycle_fault_notification);
        showMessageFragment(activityType == MESSAGE_CENTER_SYSTEM_ACTIVITY);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {

    }

    @Override
    public void initView() {

    }


    /**
     * 显示消息列表
     *
     * @param systemMessage 为 true 时显示活动消息，否则显示系统消息
     */
    public final void showMessageFragment(boolean systemMessage) {
        // The flag comes from the caller's comparison with 0, so true selects the activity list,
        // as the javadoc states.
        if (systemMessage) {
            // 活动消息
            MessageManager.getsInstance().saveActivityLastTime();
            // replace swaps out whatever is in frame_content, so repeated calls never stack
            // fragments; commitAllowingStateLoss lets the commit go ahead even after the state has
            // been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, ActivityMessageFragment.newInstance(),
                    "activity").commitAllowingStateLoss();
        } else {
            // 系统消息
            MessageManager.getsInstance().saveSystemLastTime();
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, SystemMessageFragment.newInstance(),
                    "system").commitAllowingStateLoss();
        }
        // Runs for both kinds of message, after the last time has been saved.
        MessageManager.getsInstance().fetchNewMessage(CityAttributeManager.getInstance().getUserCityId());
    }
}
