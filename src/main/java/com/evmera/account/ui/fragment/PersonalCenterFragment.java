/*
 * Shows the cached user's phone number, portrait and authentication or deposit status, and turns
 * taps on the header and cells into navigation to the matching screens. The header is drawn by
 * updateUserInfoView from UserAccount's stored info; it is redrawn on initData, on a tag 1002
 * event and on logout, and it is fetched again from the server on each resume while logged in. A
 * tag 1023 event toggles the feedback cell's red dot. In debug builds a checkbox bound to a stored
 * preference is also set up. The view fields are dereferenced by every later callback, so initView
 * must have run first.
 */
package com.evmera.account.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welbetia.router.Router;
import com.evmera.account.R;
import com.evmera.account.base.BaseAccountFragment;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.NotifyNewManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.ui.activity.FeedbackActivity;
import com.evmera.account.ui.activity.InviteFriendsActivity;
import com.evmera.account.ui.activity.MyWalletInfoActivity;
import com.evmera.account.ui.activity.StepDepositRechargeActivity;
import com.evmera.account.ui.activity.StepRealNameAuthenticationActivity;
import com.evmera.account.ui.activity.UserInfoActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.constant.Const;
import com.evmera.base.net.H5Url;
import com.evmera.base.util.IntentUtils;
import com.evmera.base.view.PersonalCellLayout;
import com.evmera.base.view.RoundImageView;
import com.evmera.util.GlideHelper;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;

import java.util.List;

import unnamed.MqttCheckChangeListener;
import unnamed.PersonalCenterSubTitleListener;
import unnamed.UserInfoRefreshCallback2;

/**
 * 个人中心 fragment
 */
public class PersonalCenterFragment extends BaseAccountFragment
        implements View.OnClickListener {

    /**
     * Preference key whose boolean value, default false, sets the initial checked state of the
     * debug MQTT checkbox in setTbMqtt.
     */
    public static final String SP_TEST_CLOSE_MQTT_LABLE = "isCloseMqtt";
    public static final String SP_TEST_CLOSE_MQTT_RECONNENT_NUM = "mqttReconnentNum";

    private TextView tvName;

    private TextView tvStatus;

    private RoundImageView ivHead;

    private PersonalCellLayout purseCell;
    private PersonalCellLayout journeyCell;
    private PersonalCellLayout feedbackCell;
    private PersonalCellLayout inviteFriendCell;
    private PersonalCellLayout customerCell;

    private CheckBox mqttCheckBox;

    /**
     * 刷新用户信息界面
     *
     * @param fragment
     */
    public static void refreshUserInfoView(PersonalCenterFragment fragment) {
        // Static entry to the private updateUserInfoView; a null fragment throws, and the
        // fragment's views must already be bound.
        fragment.updateUserInfoView();
    }

    public static PersonalCenterFragment newInstance() {
        return new PersonalCenterFragment();
    }

    @Override
    public void initBundleExtras(Bundle extras) {
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_personal_center;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> mPresenter) {
    }

    @Override
    public void initView(View root) {
        tvName = (TextView) root.findViewById(R.id.tv_name);
        tvStatus = (TextView) root.findViewById(R.id.tv_status);
        ivHead = (RoundImageView) root.findViewById(R.id.iv_head);
        purseCell = (PersonalCellLayout) root.findViewById(R.id.sl_purse);
        journeyCell = (PersonalCellLayout) root.findViewById(R.id.sl_journey);
        feedbackCell = (PersonalCellLayout) root.findViewById(R.id.sl_feedback);
        inviteFriendCell = (PersonalCellLayout) root.findViewById(R.id.sl_invite_friend);
        customerCell = (PersonalCellLayout) root.findViewById(R.id.sl_customer);
        mqttCheckBox = (CheckBox) root.findViewById(R.id.cb_mqtt);
    }

    @Override
    public void initData() {
        // Draws from UserAccount's stored info without a network call; setTbMqtt then decides
        // whether the debug checkbox appears.
        updateUserInfoView();

        setTbMqtt();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing null selects the server-fetch branch of refreshUserInfo rather than a local
        // redraw.
        if (UserAccount.getInstance().isLogin()) {
            refreshUserInfo(null);
        }
    }

    @Override
    public void initListener() {
        ivHead.setOnClickListener(this);
        tvStatus.setOnClickListener(this);
        purseCell.setOnClickListener(this);
        feedbackCell.setOnClickListener(this);
        journeyCell.setOnClickListener(this);
        customerCell.setOnClickListener(this);
        // The purse subtitle has its own listener, which is given this fragment; taps on the rest
        // of the cell still go to onClick.
        purseCell.setSubTitleClickListener(new PersonalCenterSubTitleListener(this));
        inviteFriendCell.setOnClickListener(this);
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void onClick(final View v) {
        int i = v.getId();
        if (i == R.id.iv_head) {
            UserInfoActivity.actionStart(getActivity());
        } else if (i == R.id.tv_status) {
            // 未完成实名认证或押金充值时跳转到对应步骤
            UserInfo info = UserAccount.getInstance().getUserInfo();
            // Navigates only while setup is incomplete. Authentication is checked first, so an
            // unauthenticated user goes to the real-name steps whatever regStatus is, and an
            // authenticated user with a regStatus other than 1 goes to deposit recharge. With
            // regStatus 1 and authentication done, the tap does nothing.
            if (info != null && (info.getRegStatus() != 1 || !info.isAuthentication())) {
                if (!info.isAuthentication()) {
                    StepRealNameAuthenticationActivity.actionStart(getActivity());
                } else {
                    StepDepositRechargeActivity.actionStart(getActivity());
                }
            }
        } else if (i == R.id.sl_purse) {
            UserInfo info = UserAccount.getInstance().getUserInfo();
            // Without cached info the tap is ignored. Otherwise the wallet opens only after
            // real-name authentication, and before that the authentication steps start instead.
            if (info == null) {
                return;
            }
            if (!info.isAuthentication()) {
                StepRealNameAuthenticationActivity.actionStart(getActivity());
            } else {
                MyWalletInfoActivity.start(getActivity());
            }
        } else if (i == R.id.sl_feedback) {
            startActivity(new Intent(getActivity(), FeedbackActivity.class));
        } else if (i == R.id.sl_journey) {
            IntentUtils.startJourneyList(getActivity());
        } else if (i == R.id.sl_invite_friend) {
            InviteFriendsActivity.actionStart(getActivity());
        } else if (i == R.id.sl_customer) {
            Router.open(H5Url.H5_CUSTOMER_CENTER);
        }
    }

    /**
     * 接收页面更新通知
     */
    @Override
    public void onEventBusListener(EventMessage msg) {
        super.onEventBusListener(msg);
        // Tag 1002 is cast to UserInfo, so other data types throw ClassCastException, and null
        // data falls through to a fresh server fetch. Tag 1023 only shows or hides the feedback
        // red dot, based on NotifyNewManager's new-comment flag.
        if (msg.getTag() == 1002) {
            refreshUserInfo((UserInfo) msg.getData());
        } else if (msg.getTag() == 1023) {
            //检测通知message
            feedbackCell.visibilityRedDot(NotifyNewManager.getsInstance().isNewFeedbackComment() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo(UserInfo data) {
        // data is only tested for null. When present, the view is redrawn from UserAccount's
        // stored info rather than from data. When null, UserAccount fetches again with a
        // UserInfoRefreshCallback2 built around this fragment.
        if (data != null) {
            updateUserInfoView();
        } else {
            UserAccount.getInstance().refreshUserInfo(new UserInfoRefreshCallback2(this));
        }
    }

    /**
     * 刷新用户信息界面
     */
    private void updateUserInfoView() {
        // Missing info is shown as logged out: the placeholder name, an empty status with its
        // arrow cleared, and the default portrait.
        UserInfo info = UserAccount.getInstance().getUserInfo();
        if (info == null) {
            tvName.setText(R.string.account_not_login);
            tvStatus.setText("");
            tvStatus.setCompoundDrawables(null, null, null, null);
            ivHead.setImageResource(R.drawable.personalcenter_personalinformation_headportrait);
            return;
        }
        // Cases: regStatus 1 and authenticated gives the already-authenticated text with no arrow.
        // Not authenticated gives the real-name prompt whatever regStatus is. Authenticated with
        // regStatus 2 gives the deposit-recharge prompt. Both prompts get the arrow below.
        tvStatus.setText(info.getRegStatus() == 1 && info.isAuthentication() ?
                R.string.account_already_authentication : !info.isAuthentication() ?
                R.string.account_to_real_name_authentication : R.string.account_to_recharge_deposit);
        // 设置status箭头
        if (info.getRegStatus() == 1 && info.isAuthentication()) {
            tvStatus.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.personalcenter_gotothecertification);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without that the arrow has zero size. getActivity() must be
            // non-null here.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvStatus.setCompoundDrawables(null, null, drawable, null);
        }
        // The phone number serves as the display name.
        tvName.setText(info.getPhone());

        // An empty portrait skips GlideHelper and shows the bundled default image directly.
        if (StringHelper.isEmpty(info.getPortrait())) {
            ivHead.setImageResource(R.drawable.personalcenter_personalinformation_headportrait);
        } else {
            GlideHelper.display(info.getPortrait(), ivHead, R.drawable.personalcenter_personalinformation_headportrait);
        }
    }

    @Override
    public void accountChanged(boolean login) {
        super.accountChanged(login);
        // Only a logout redraws here; a login leaves the header to the other refresh paths.
        if (!login) {
            updateUserInfoView();
        }
    }

    /**
     * 刷新notify message
     */
    public void refreshNotifyMessage() {
        // When logged out the query is skipped entirely.
        if (UserAccount.getInstance().isLogin()) {
            NotifyNewManager.getsInstance().queryNewNotify();
        }
    }

    //test tbMqtt
    public void setTbMqtt() {
        // Shown only in DEBUG builds while logged in, enabled only in DEBUG, and checked from the
        // stored preference.
        mqttCheckBox.setVisibility((Const.DEBUG && UserAccount.getInstance().isLogin()) ? View.VISIBLE : View.GONE);
        mqttCheckBox.setEnabled(Const.DEBUG);
        mqttCheckBox.setChecked(SPHelper.getBoolean(SP_TEST_CLOSE_MQTT_LABLE, false));

        // Attached after setChecked, so restoring the saved state on the first call does not fire
        // it; the listener receives this fragment.
        mqttCheckBox.setOnCheckedChangeListener(new MqttCheckChangeListener(this));
    }
}
