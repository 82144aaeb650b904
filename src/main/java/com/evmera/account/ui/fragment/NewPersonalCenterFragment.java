/*
 * Renders the signed-in user's account summary from the UserInfo held by UserAccount and turns
 * taps on its rows into navigation to other activities. initView finds the views that initData,
 * initListener and setUserInfo all dereference, so it has to run before them. setUserInfo renders
 * the cached UserInfo and also computes walletLabel and zmVerified, which handleWalletClick later
 * reads to choose its path. Fresh data is requested through PersonalCenterPresenter on resume or
 * from refreshMinePage, while event tag 1002 re-renders and tag 1019 updates the message dot. A
 * deposit-row tap runs checkAuthOrDepositRequired, then handleWalletClick, then
 * RefundPresenter.checkOrderGoing, whose answer in checkHaveOnGoing leads to startRefundFlow.
 */
package com.evmera.account.ui.fragment;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.welbetia.router.Router;
import com.evmera.account.R;
import com.evmera.account.base.BaseAccountFragment;
import com.evmera.account.bean.CityAttribute;
import com.evmera.account.bean.Threshold;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.MessageManager;
import com.evmera.account.controller.OnGoingOrderManager;
import com.evmera.account.controller.ThresholdManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.mvp.presenter.PersonalCenterPresenter;
import com.evmera.account.mvp.presenter.RefundPresenter;
import com.evmera.account.mvp.view.IPersonalCenterView;
import com.evmera.account.mvp.view.IRefundView;
import com.evmera.account.ui.activity.BuyingCouponPackageActivity;
import com.evmera.account.ui.activity.InviteFriendsActivity;
import com.evmera.account.ui.activity.LoginActivity;
import com.evmera.account.ui.activity.MessageCenterActivity;
import com.evmera.account.ui.activity.MyCouponPackageActivity;
import com.evmera.account.ui.activity.MyWalletBalanceActivity;
import com.evmera.account.ui.activity.RefundConfirmActivity;
import com.evmera.account.ui.activity.SesameCreditDepositFreeActivity;
import com.evmera.account.ui.activity.SettingActivity;
import com.evmera.account.ui.activity.StepDepositRechargeActivity;
import com.evmera.account.ui.activity.StepRealNameAuthenticationActivity;
import com.evmera.account.ui.activity.UserInfoActivity;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.constant.API;
import com.evmera.base.constant.Const;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.IntentUtils;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.util.CtxHelper;
import com.evmera.util.GlideHelper;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;

import java.util.List;
import java.util.Locale;

public class NewPersonalCenterFragment extends BaseAccountFragment implements IPersonalCenterView, IRefundView {

    /**
     * Row and label views looked up in initView; the click listener, setUserInfo and
     * refreshMessageRedDot dereference them, so they are null and unusable until initView has run.
     */
    public RelativeLayout headViewLayout;
    public RelativeLayout journeyLayout;
    public RelativeLayout myBalanceLayout;
    public RelativeLayout riddingCardLayout;
    public RelativeLayout ridingAmountCardLayout;
    public RelativeLayout inviteFriendsLayout;
    public RelativeLayout faultNotificationLayout;
    public RelativeLayout depositLayout;
    public RelativeLayout attractInvestmentLayout;
    public ImageView headImage;
    public TextView nameText;
    public TextView statusText;
    public ImageView vipImage;
    public TextView balanceText;
    public TextView depositText;
    public TextView messageRedDotText;
    public CheckBox mqttCheckBox;

    /**
     * Gates only the refresh in onResume; initData sets it to true, and allowRefreshUserInfo lets
     * the host switch it off, while refreshMinePage ignores it.
     */
    public boolean refreshUserInfoAllowed;
    /**
     * Wallet action text computed by setUserInfo; handleWalletClick compares it against the
     * recharge string to decide whether a tap goes straight to the recharge step.
     */
    public String walletLabel;
    /**
     * True when getZmVerified() returns 2; while set, handleWalletClick does nothing and the
     * deposit row only shows the verified text.
     */
    public boolean zmVerified;
    /**
     * Both presenters are created in initPresenter with this fragment as their view, so they are
     * null before that call.
     */
    public PersonalCenterPresenter mPersonalCenterPresenter;
    public RefundPresenter mRefundPresenter;


    /**
     * Preference key for the boolean written by the debug MQTT checkbox.
     */
    public static final String SP_TEST_CLOSE_MQTT_LABEL = "isCloseMqtt";
    /**
     * Preference key whose int value the debug checkbox resets to 0 on every toggle.
     */
    public static final String MQTT_RECONNECT_NUM_KEY = "mqttReconnectNum";

    public NewPersonalCenterFragment() {
        // Required empty public constructor
    }

    public static NewPersonalCenterFragment newInstance() {
        NewPersonalCenterFragment fragment = new NewPersonalCenterFragment();
        return fragment;
    }

    @Override
    public void initBundleExtras(Bundle extras) {

    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_new_person_center;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Refreshes are allowed by default, then the first render uses whatever UserInfo
        // UserAccount already holds, without waiting for the network.
        refreshUserInfoAllowed = true;
        setUserInfo();
        initMqttDebugSwitch();
        refreshMessageRedDot();
    }

    @Override
    public void initListener() {
        // One listener serves all nine rows and branches on the clicked view's id, so a new row
        // needs both a branch here and a setOnClickListener call below.
        AbstractNoDoubleClickListener listener = new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (v.getId() == R.id.rl_head_view) {
                    UserInfoActivity.actionStart(mActivity);
                } else if (v.getId() == R.id.rl_journey) {
                    IntentUtils.startJourneyList(mActivity);
                } else if (v.getId() == R.id.rl_my_balance) {
                    // The balance and deposit rows pass the auth/deposit gate first; when the gate
                    // has already opened an onboarding step, the row's own screen is not opened on
                    // top of it.
                    if (!checkAuthOrDepositRequired()) {
                        MyWalletBalanceActivity.actionStart(mActivity);
                    }
                } else if (v.getId() == R.id.rl_ridding_card) {
                    MyCouponPackageActivity.Companion.actionStart(mActivity);
                } else if (v.getId() == R.id.rl_riding_amount_card) {
                    BuyingCouponPackageActivity.Companion.actionStart(mActivity, false);
                } else if (v.getId() == R.id.rl_invite_friends) {
                    InviteFriendsActivity.actionStart(mActivity);
                } else if (v.getId() == R.id.rl_using_bicycle_fault_notification) {
                    MessageCenterActivity.actionStart(mActivity, 1);
                } else if (v.getId() == R.id.rl_deposit) {
                    if (!checkAuthOrDepositRequired()) {
                        handleWalletClick();
                    }
                } else if (v.getId() == R.id.rl_attract_investment) {
                    // Name and phone default to empty strings so a missing profile field yields an
                    // empty query value instead of the text "null"; Uri.encode escapes each value,
                    // e.g. "Li Lei" becomes "Li%20Lei".
                    String name = "";
                    String phone = "";
                    UserInfo userInfo = UserAccount.getInstance().getUserInfo();
                    if (userInfo != null) {
                        if (userInfo.getRealName() != null) {
                            name = userInfo.getRealName();
                        }
                        if (userInfo.getPhone() != null) {
                            phone = userInfo.getPhone();
                        }
                    }
                    Router.open(API.H5_PREFIX_URL + "/gala/join-us/index.html?username=" + Uri.encode(name) + "&phone=" + Uri.encode(phone));
                }
            }
        };
        headViewLayout.setOnClickListener(listener);
        journeyLayout.setOnClickListener(listener);
        myBalanceLayout.setOnClickListener(listener);
        riddingCardLayout.setOnClickListener(listener);
        ridingAmountCardLayout.setOnClickListener(listener);
        inviteFriendsLayout.setOnClickListener(listener);
        faultNotificationLayout.setOnClickListener(listener);
        depositLayout.setOnClickListener(listener);
        attractInvestmentLayout.setOnClickListener(listener);

        // The right toolbar button, given the settings icon in initView, opens the settings
        // screen.
        mToolbar.setOnRightMenuClickListener(this::openSettings);
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        mPersonalCenterPresenter = new PersonalCenterPresenter(this);
        mRefundPresenter = new RefundPresenter(this);
        // Both presenters go into the list supplied by the caller of initPresenter.
        presenters.add(mPersonalCenterPresenter);
        presenters.add(mRefundPresenter);
    }

    @Override
    public void initView(View contentView) {
        headViewLayout = contentView.findViewById(R.id.rl_head_view);
        journeyLayout = contentView.findViewById(R.id.rl_journey);
        myBalanceLayout = contentView.findViewById(R.id.rl_my_balance);
        riddingCardLayout = contentView.findViewById(R.id.rl_ridding_card);
        ridingAmountCardLayout = contentView.findViewById(R.id.rl_riding_amount_card);
        inviteFriendsLayout = contentView.findViewById(R.id.rl_invite_friends);
        faultNotificationLayout = contentView.findViewById(R.id.rl_using_bicycle_fault_notification);
        depositLayout = contentView.findViewById(R.id.rl_deposit);
        attractInvestmentLayout = contentView.findViewById(R.id.rl_attract_investment);
        headImage = contentView.findViewById(R.id.iv_head);
        nameText = contentView.findViewById(R.id.tv_name);
        statusText = contentView.findViewById(R.id.tv_status);
        balanceText = contentView.findViewById(R.id.tv_balance);
        messageRedDotText = contentView.findViewById(R.id.tv_message_red_dot);
        depositText = contentView.findViewById(R.id.tv_deposit);
        vipImage = contentView.findViewById(R.id.iv_vip);
        mqttCheckBox = contentView.findViewById(R.id.cb_mqtt);

        // The toolbar shows no title and no navigation button, only the settings icon on the
        // right.
        mToolbar.setTitleText("");
        mToolbar.setShowNabButton(false);
        mToolbar.setShowRightButton(true);
        mToolbar.setRightButtonIcon(R.drawable.ic_mine_setting);
        inviteFriendsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true after starting whichever onboarding step is missing, checking real-name
     * authentication before regStatus 1; e.g. an authenticated user with regStatus 0 gets the
     * deposit recharge step and true. A null UserInfo returns false, so the caller goes on to its
     * own screen.
     */
    public final boolean checkAuthOrDepositRequired() {
        UserInfo userInfo = UserAccount.getInstance().getUserInfo();
        if (userInfo != null) {
            if (!userInfo.isAuthentication()) {
                StepRealNameAuthenticationActivity.actionStart(mActivity);
                return true;
            } else if (userInfo.getRegStatus() != 1) {
                StepDepositRechargeActivity.actionStart(mActivity);
                return true;
            }
        }
        return false;
    }

    private void openSettings() {
        SettingActivity.actionStart(mActivity);
    }

    @Override
    public void setUserInfo() {
        UserInfo userInfo = UserAccount.getInstance().getUserInfo();
        // Without a cached user the login screen opens and no view is updated.
        if (userInfo == null) {
            LoginActivity.actionStart(mActivity);
            return;
        }

        zmVerified = 2 == userInfo.getZmVerified();
        // Base label by priority: verified, then pre-authorization, then a pledge above 0.001 (so
        // float noise counts as none), then recharge. The two checks below overwrite it, so city
        // free pledge wins over free days, which wins over the base; e.g. pledge 99 with 3 free
        // days gives the free-days text.
        walletLabel = StringHelper.ls(zmVerified ? R.string.account_zm_has_verified
                : userInfo.isZmPreAuth() ? R.string.account_my_wallet_cancel_authorization
                : userInfo.getPledge() > 0.001f ? R.string.account_my_wallet_refund
                : R.string.account_recharge_wallet);
        if (userInfo.getFreeDays() > 0) {
            walletLabel = String.format(Locale.getDefault(), "免押卡剩余%d天", userInfo.getFreeDays());
        }
        Threshold threshold = ThresholdManager.getManager().getThreshold();
        if (threshold != null && ThresholdManager.getManager().getThreshold().isCityFreePledge()) {
            walletLabel = "免押金用车";
        }
        // A balance below -0.001 gets the warning color; zero and tiny float errors keep the
        // normal text color.
        balanceText.setText(userInfo.getWalletAmountStr());
        balanceText.setTextColor(ContextCompat.getColor(CtxHelper.getApp(), (userInfo.getWalletAmount() < -0.001f) ? R.color.color_FAB005 : R.color.text_black_normal));
        // Same inputs as walletLabel but a different priority: here a pledge beats city free
        // pledge, which beats free days. E.g. pledge 50 with 5 free days shows the formatted
        // pledge amount while walletLabel holds the free-days text.
        depositText.setText(zmVerified ? StringHelper.ls(R.string.account_zm_has_verified)
                : userInfo.isZmPreAuth() ? StringHelper.ls(R.string.account_zm_has_verified_deposit_free)
                : userInfo.getPledge() > 0.001f ? StringHelper.ls(R.string.app_float2_yuan_text, userInfo.getPledge())
                : (ThresholdManager.getManager().getThreshold() != null &&
                ThresholdManager.getManager().getThreshold().isCityFreePledge()) ? "免押金用车"
                : userInfo.getFreeDays() > 0 ? String.format(Locale.getDefault(), "免押卡剩余%d天", userInfo.getFreeDays())
                : StringHelper.ls(R.string.account_recharge_wallet));
        // The arrow is removed in exactly the two cases where handleWalletClick's refund branch
        // does nothing: remaining free days, or no pledge in a free-pledge city.
        if (userInfo.getFreeDays() > 0) {
            depositText.setCompoundDrawables(null, null, null, null);
        } else if (UserAccount.getInstance().getUserInfo().getPledge() < 0.001 && (ThresholdManager.getManager().getThreshold() != null &&
                ThresholdManager.getManager().getThreshold().isCityFreePledge())) {
            depositText.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable right = ResourcesCompat.getDrawable(getResources(), R.drawable.personal_center_next_step, null);
            if (right != null) {
                // setCompoundDrawables draws nothing for a drawable without bounds, so the
                // intrinsic minimum size is applied first.
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                depositText.setCompoundDrawables(null, null, right, null);
            }
        }

        // Shown as authenticated only when both conditions checkAuthOrDepositRequired gates on are
        // met; either one missing gives the warning text, color and icon.
        statusText.setText(userInfo.getRegStatus() == 1 && userInfo.isAuthentication() ? R.string.account_already_authentication : R.string.account_not_authentication);
        Drawable left;
        if (userInfo.getRegStatus() == 1 && userInfo.isAuthentication()) {
            statusText.setTextColor(ContextCompat.getColor(CtxHelper.getApp(), R.color.parking_area_color));
            left = ContextCompat.getDrawable(CtxHelper.getApp(), R.drawable.ic_mine_authentication);
        } else {
            statusText.setTextColor(ContextCompat.getColor(CtxHelper.getApp(), R.color.color_FAB005));
            left = ContextCompat.getDrawable(CtxHelper.getApp(), R.drawable.ic_mine_no_authentication);
        }
        if (left != null) {
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            statusText.setCompoundDrawables(left, null, null, null);
        }

        if (userInfo.isVipUser()) {
            vipImage.setVisibility(View.VISIBLE);
            GlideHelper.display(R.drawable.mine_head_vip, vipImage);
        } else {
            vipImage.setVisibility(View.GONE);
        }

        nameText.setText(userInfo.privacyPhoneNumber());  // 不用真名
        // Without a portrait URL the bundled default head image is shown; otherwise the URL is
        // loaded with that default passed as the third argument.
        if (StringHelper.isEmpty(userInfo.getPortrait())) {
            GlideHelper.display(R.drawable.personalcenter_default_headportrait, headImage);
        } else {
            GlideHelper.display(userInfo.getPortrait(), headImage, R.drawable.personalcenter_default_headportrait);
        }

        // 根据城市属性控制显示招商入驻入口
        CityAttribute userCityAttribute = CityAttributeManager.getInstance().getUserCityAttribute();
        // A null city attribute also hides the entry.
        if (userCityAttribute != null && userCityAttribute.isJoinStayMePage()) {
            attractInvestmentLayout.setVisibility(View.VISIBLE);
        } else {
            attractInvestmentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEventBusListener(EventMessage<Object> aEvent) {
        super.onEventBusListener(aEvent);
        // Tag 1002 carries a UserInfo, cast unchecked, and tag 1019 only refreshes the message
        // dot; other tags are left to the superclass.
        if (aEvent.getTag() == 1002) {
            handleUserInfoEvent((UserInfo) aEvent.getData());
        } else if (aEvent.getTag() == 1019) {
            refreshMessageRedDot();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info is re-requested on resume only when logged in and allowed, while the
        // ongoing-order request runs on every resume.
        if (UserAccount.getInstance().isLogin() && refreshUserInfoAllowed) {
            handleUserInfoEvent(null);
        }
        OnGoingOrderManager.getInstance().requestOrderGoing();
    }

    /**
     * A non-null argument only signals that UserAccount already has fresh data: setUserInfo reads
     * UserAccount, not the argument. Null asks the presenter to fetch it instead.
     */
    private void handleUserInfoEvent(UserInfo userInfo) {
        if (userInfo != null) {
            setUserInfo();
        } else {
            if (mPersonalCenterPresenter != null) {
                mPersonalCenterPresenter.refreshUserInfo();
            }
        }
    }

    private void refreshMessageRedDot() {
        // INVISIBLE rather than GONE keeps the dot's space, so the layout does not shift when it
        // appears.
        if (MessageManager.getsInstance().isHasNewSystem()) {
            messageRedDotText.setVisibility(View.VISIBLE);
        } else {
            messageRedDotText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Paths: recharge label and not verified opens the recharge step; verified does nothing; a
     * missing user gets a toast and the login screen; accountStatus 1 shows a dialog offering a
     * call to customer service; otherwise, unless free days or a free-pledge city without pledge
     * apply, the refund presenter checks for ongoing orders.
     */
    public final void handleWalletClick() {
        if (StringHelper.ls(R.string.account_recharge_wallet).equals(walletLabel) && !zmVerified) {
            StepDepositRechargeActivity.actionStart(mActivity, true);
        } else if (!zmVerified) {
            if (UserAccount.getInstance().getUserInfo() == null) {
                showToast(ErrorCode.kUnLogin.getDesc());
                LoginActivity.actionStart(mActivity);
                return;
            } else {
                if (1 == UserAccount.getInstance().getUserInfo().getAccountStatus()) {
                    // The dialog is only shown while the host activity exists and is not
                    // finishing.
                    if (mActivity != null && !mActivity.isFinishing()) {
                        MaterialDialogFragment.newInstance(2, StringHelper.ls(R.string.account_account_close), "", StringHelper.ls(R.string.account_cancel), StringHelper.ls(R.string.account_contact_customer_service))
                                .setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                                    @Override
                                    public void onBtnOkClick() {
                                        // Calls the contact number from the app's base
                                        // configuration, from whatever activity is current.
                                        IntentUtils.startCall(BaseActivity.getCurrentAct(), AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getContactTel());
                                    }

                                    @Override
                                    public void onBtnCancelClick() {
                                    }
                                }).show(getChildFragmentManager(), "dialog_common_tag");
                    }
                } else {
                    if (UserAccount.getInstance().getUserInfo().getFreeDays() <= 0
                            && !(UserAccount.getInstance().getUserInfo().getPledge() < 0.001 && (ThresholdManager.getManager().getThreshold() != null &&
                            ThresholdManager.getManager().getThreshold().isCityFreePledge()))) {
                        mRefundPresenter.checkOrderGoing();
                    }
                }
            }
        }
    }

    /**
     * Does nothing when logged out; otherwise requests fresh user info and fetches new messages
     * for the user's city, whether or not refreshUserInfoAllowed is set.
     */
    public void refreshMinePage() {
        if (UserAccount.getInstance().isLogin()) {
            handleUserInfoEvent(null);
            MessageManager.getsInstance().fetchNewMessage(CityAttributeManager.getInstance().getUserCityId());
        }
    }

    public void allowRefreshUserInfo(boolean isRefresh) {
        this.refreshUserInfoAllowed = isRefresh;
    }

    @Override
    public void refundReasons(List<String> reasonList) {

    }

    @Override
    public void checkHaveOnGoing(boolean haveOngoing) {
        // An ongoing order blocks the refund with a toast worded for pre-authorization removal or
        // for a deposit refund; otherwise the refund flow continues.
        if (haveOngoing) {
            if (UserAccount.getInstance().getUserInfo().isZmPreAuth()) {
                showToast(R.string.account_have_ongoing_order_to_remove_authorization);
            } else {
                showToast(R.string.account_have_ongoing_order);
            }
        } else {
            startRefundFlow();
        }
    }

    @Override
    public void checkHaveSubscribe(boolean haveSubscribe) {
        // Same split as checkHaveOnGoing, for subscribed orders.
        if (haveSubscribe) {
            if (UserAccount.getInstance().getUserInfo().isZmPreAuth()) {
                showToast(R.string.account_have_subscribe_order_to_remove_authorization);
            } else {
                showToast(R.string.account_have_subscribe_order);
            }
        } else {
            startRefundFlow();
        }
    }

    @Override
    public void refundFailed(String msg) {
        // Only the loading indicator is dismissed; the message is not shown.
        hideLoading();
    }

    @Override
    public void refundSuccess(String msg) {

    }

    /**
     * The checkbox is restored from the stored flag and wired to persist changes, yet ends hidden
     * in every build because the last call sets it to GONE after the debug-dependent visibility.
     */
    public final void initMqttDebugSwitch() {
        mqttCheckBox.setVisibility(Const.DEBUG && UserAccount.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        mqttCheckBox.setEnabled(Const.DEBUG);
        mqttCheckBox.setChecked(SPHelper.getBoolean(SP_TEST_CLOSE_MQTT_LABEL, false));
        mqttCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Each toggle stores the new flag and resets the stored reconnect count to 0.
            SPHelper.saveBoolean(SP_TEST_CLOSE_MQTT_LABEL, isChecked);
            SPHelper.saveInt(MQTT_RECONNECT_NUM_KEY, 0);
        });
        mqttCheckBox.setVisibility(View.GONE);
    }

    public final void startRefundFlow() {
        // A balance below -0.001 blocks the refund with a dialog whose text depends on
        // pre-authorization, e.g. -5 shows it while 0 proceeds; pre-authorized users then go to
        // SesameCreditDepositFreeActivity, others to RefundConfirmActivity.
        if (UserAccount.getInstance().getUserInfo().getWalletAmount() < -0.001f) {
            if (mActivity != null && !mActivity.isFinishing()) {
                MaterialDialogFragment
                        .newInstance(1,
                                StringHelper.ls(UserAccount.getInstance().getUserInfo().isZmPreAuth() ? R.string.account_balance_not_enough_to_remove_authorization
                                        : R.string.account_not_have_walletlimit), "")
                        .show(getChildFragmentManager(), "dialog_common_tag");
            }
        } else {
            if (UserAccount.getInstance().getUserInfo().isZmPreAuth()) {
                SesameCreditDepositFreeActivity.actionStart(mActivity);
            } else {
                RefundConfirmActivity.actionStart(mActivity);
            }
        }
    }

    @Override
    public void accountChanged(boolean isLogin) {
        super.accountChanged(isLogin);
    }
}
