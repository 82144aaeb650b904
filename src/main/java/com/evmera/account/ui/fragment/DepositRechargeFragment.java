/*
 * Shows the deposit and deposit-free card options for the user's city and starts a charge for the
 * chosen one. The options come from the cached threshold if it has a nonzero pledge. Otherwise
 * they come from a city attribute request, and a city id of "0" is resolved first. populatePledges
 * turns a threshold into list rows and preselects the first row. A child payment-selection
 * fragment reports the chosen method through refreshPayType, and onClick sends that payType with
 * chargeCreate. The presenters call back into the view methods here, and paySuccess either
 * finishes the activity after a user refresh or moves the host on to registration, depending on
 * fromOlderUser.
 */
package com.evmera.account.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetia.library.KLog;
import com.evmera.account.R;
import com.evmera.account.bean.CityAttribute;
import com.evmera.account.bean.PledgeModel;
import com.evmera.account.bean.Threshold;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.ThresholdManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.mvp.presenter.ChargePresenter;
import com.evmera.account.mvp.presenter.CityAttributePresenter;
import com.evmera.account.mvp.presenter.DepositPresenter;
import com.evmera.account.mvp.view.IChargeView;
import com.evmera.account.mvp.view.ICityAttributeView;
import com.evmera.account.mvp.view.IDepositView;
import com.evmera.account.ui.activity.StepDepositRechargeActivity;
import com.evmera.account.ui.adapter.PledgeAdapter;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.BaseFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.SnackBarUtil;
import com.evmera.pay.bean.PayOrder;
import com.evmera.pay.controller.WechatPayManager;
import com.evmera.util.AmountUtil;
import com.evmera.util.StringHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Acts as the view for three presenters and as the delegate of the payment-selection child
 * fragment. mActivity is cast to StepDepositRechargeActivity in several callbacks, so the host is
 * expected to be that activity.
 */
public class DepositRechargeFragment extends BaseFragment
        implements View.OnClickListener, IChargeView, IDepositView, ICityAttributeView, PaymentSelectionFragmentDelegate {

    /**
     * Tag under which the child payment fragment is added, so setupPaymentSelection can find an
     * existing instance instead of adding a second one.
     */
    public static final String paymentSelectionTag = "deposit_payment_selection";

    public Button rechargeButton;
    public View rootView;
    public RecyclerView pledgeRecyclerView;
    public FrameLayout paymentTypeContainer;

    public DepositPresenter depositPresenter;

    public ChargePresenter chargePresenter;
    public CityAttributePresenter cityAttributePresenter;

    /**
     * Option the recharge button charges for. It is null until populatePledges runs, and onClick
     * returns silently while it is null.
     */
    public PledgeModel selectedPledge;

    public PaymentSelectionFragment paymentSelectionFragment;

    /**
     * Value passed to chargeCreate. It starts at 1, the same value refreshPayType gives for option
     * 0, and onClick checks for WeChat only when it is 6.
     */
    public int payType = 1;
    /**
     * When true, paySuccess refreshes the user and finishes the activity; when false, it sends the
     * host activity to registration. Set through setupFromOlderUser.
     */
    public Boolean fromOlderUser = false;

    /**
     * Main-looper handler for the delayed refresh after payment; onDestroy clears it so the
     * runnable cannot fire after the fragment is destroyed.
     */
    private final Handler paySuccessHandler = new Handler(Looper.getMainLooper());

    private void setupPaymentSelection() {
        // Looks up by tag first, then by container id, so an instance already held by the child
        // fragment manager is reused rather than duplicated.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(paymentSelectionTag);
        if (!(fragment instanceof PaymentSelectionFragment)) {
            fragment = getChildFragmentManager().findFragmentById(R.id.fl_payment_type);
        }
        if (fragment instanceof PaymentSelectionFragment) {
            paymentSelectionFragment = (PaymentSelectionFragment) fragment;
        }
        if (paymentSelectionFragment == null) {
            // The add is committed allowing state loss, so it does not throw if the fragment's
            // state has already been saved.
            paymentSelectionFragment = PaymentSelectionFragment.Companion.newInstance();
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_payment_type, paymentSelectionFragment, paymentSelectionTag)
                    .commitAllowingStateLoss();
        }
        // The delegate is set on new and reused instances alike, so the child's callbacks reach
        // this fragment.
        paymentSelectionFragment.setDelegate(this);
        // The container is sized to the height the child reports; refreshExpanded repeats this
        // later.
        ViewGroup.LayoutParams layoutParams = paymentTypeContainer.getLayoutParams();
        layoutParams.height = paymentSelectionFragment.paymentSelectionFragmentHeight();
        paymentTypeContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroy() {
        // Drops the pending paySuccess runnable, if any, before teardown.
        paySuccessHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public static DepositRechargeFragment newInstance() {
        return new DepositRechargeFragment();
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_desposit_recharge;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {

    }

    @Override
    public void initView(View view) {
        // setupPaymentSelection reads paymentTypeContainer, so it must run after the container is
        // looked up.
        rechargeButton = (Button) view.findViewById(R.id.btn_to_recharge);
        rootView = view.findViewById(R.id.root_view_base_fragment);
        pledgeRecyclerView = (RecyclerView) view.findViewById(R.id.rcv_pledge);
        paymentTypeContainer = (FrameLayout) view.findViewById(R.id.fl_payment_type);
        setupPaymentSelection();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A cached threshold is used only when its pledge exceeds 0.001, so a zero or near-zero
        // float counts as not loaded. For example, a pledge of 99.0 fills the list at once with no
        // request.
        Threshold threshold = ThresholdManager.getManager().getThreshold();
        if (null != threshold && threshold.getPledge() > 0.001f) {
            populatePledges(threshold);
            return;
        }
        // populatePledges, cityAttribute or fetchFailed hides this indicator when the request
        // ends.
        showLoading(R.string.account_loading_load);

        // A city id of "0" is treated as unresolved: the deposit presenter resolves it, and
        // refreshCityId then fetches the city attributes.
        if ("0".equals(CityAttributeManager.getInstance().getUserCityId())) {
            depositPresenter.delayRefreshCityId();
        } else {
            cityAttributePresenter.cityAttribute(CityAttributeManager.getInstance().getUserCityId(), "", true);
        }
    }

    @Override
    public void initListener() {
        rechargeButton.setOnClickListener(this);
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> mPresenters) {
        chargePresenter = new ChargePresenter(DepositRechargeFragment.this);
        depositPresenter = new DepositPresenter(DepositRechargeFragment.this);
        cityAttributePresenter = new CityAttributePresenter(DepositRechargeFragment.this);
        mPresenters.add(chargePresenter);
        mPresenters.add(depositPresenter);
        mPresenters.add(cityAttributePresenter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_to_recharge) {
            if (null == selectedPledge) {
                return;
            }
            // An amount below 0.001 counts as zero. The user is told the deposit is wrong and, if
            // a city id is known, the city attributes are fetched again to rebuild the list.
            float chargePrice = selectedPledge.getAmount();
            if (chargePrice < 0.001f) {
                showToast(R.string.account_deposit_error);
                if (!"0".equals(CityAttributeManager.getInstance().getUserCityId())) {
                    cityAttributePresenter.cityAttribute(CityAttributeManager.getInstance().getUserCityId(), "", true);
                }
                return;
            }

            // Only pay type 6 requires WeChat to be installed. It also sets the host activity's
            // isPay flag, which chargeCreateFailed clears again.
            if (payType == 6) {
                if (!WechatPayManager.getInstance().getApi().isWXAppInstalled()) {
                    showToast(R.string.pay_not_install_wx);
                    return;
                }
                BaseActivity baseActivity = mActivity;
                if (null == baseActivity) {
                    showToast(R.string.app_page_not_exist);
                    return;
                }

                StepDepositRechargeActivity activity = (StepDepositRechargeActivity) baseActivity;
                activity.isPay = true;
            }
            showLoading(R.string.account_loading_load);
            // charge defaults to 2 and becomes 6 for type 1 rows, the deposit-free cards built in
            // populatePledges; days is sent only when positive. For example, a 30-day card at 19.9
            // sends amount 19.9, charge 6 and days "30", while the plain deposit row sends charge
            // 2 and null days.
            int charge = 2;
            String days = null;

            if (selectedPledge.getType() == 1) {
                charge = 6;
            }
            if (selectedPledge.getDays() > 0) {
                days = String.valueOf(selectedPledge.getDays());
            }
            KLog.a("Pledge days is " + selectedPledge.getDays());
            // chargeCreateSuccess or chargeCreateFailed hides the loading indicator shown above.
            chargePresenter.chargeCreate(selectedPledge.getAmount(),
                    charge, payType, days, CityAttributeManager.getInstance().getUserCityId());
        }
    }

    @Override
    public void onEventBusListener(EventMessage<Object> msg) {
        super.onEventBusListener(msg);
        // Only EVENT_REFRESH_USER_INFO is handled here; every tag has already been passed to the
        // base listener.
        int tag = msg.getTag();
        switch (tag) {
            case EVENT_REFRESH_USER_INFO:
                UserInfo userInfo = (UserInfo) msg.getData();
                // A user with regStatus 1 is sent on to registration only if the stored account
                // already shows a pledge above 0.001; paySuccess posts this event itself after
                // patching that pledge.
                if (1 == userInfo.getRegStatus()) {
                    BaseActivity baseActivity = mActivity;
                    if (null == baseActivity) {
                        showToast(R.string.app_page_not_exist);
                        break;
                    }
                    if (UserAccount.getInstance().getUserInfo().getPledge() > 0.001f) {
                        StepDepositRechargeActivity activity = (StepDepositRechargeActivity) baseActivity;
                        activity.actionStartRegister();
                    }
                }
                break;
        }
    }

    public final void setupPledgeAdapter(List<PledgeModel> list) {
        // A new adapter and layout manager replace the previous ones each time the list is
        // rebuilt.
        PledgeAdapter adapter = new PledgeAdapter(mActivity, list, 0);
        adapter.setOnItemLister((View itemView, int position, PledgeModel model) -> {
            onPledgeItemSelected(adapter, itemView, position, model);
        });
        pledgeRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        pledgeRecyclerView.setAdapter(adapter);
    }

    public final void onPledgeItemSelected(PledgeAdapter adapter, View itemView, int position, PledgeModel model) {
        // Keeps the field and the adapter's highlighted row in step; onClick charges whatever is
        // stored here.
        selectedPledge = model;
        adapter.updateSelectedPosition(position);
    }

    @Override
    public void paySuccess() {
        // Older users see the toast and wait 1.5 s; then the user is refreshed and the activity
        // finishes whether the refresh succeeds or fails.
        if (fromOlderUser) {
            showToast(R.string.account_pay_success);
            paySuccessHandler.postDelayed(new Runnable() {
                @Override

                public void run() {
                    chargePresenter.refreshUserInfo(new AbstractCustomSubscriber<RespResult<UserInfo>>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // On failure, the local account is patched with the paid amount and
                            // the refresh event is posted by hand. Subscribers, this fragment
                            // included, then see the new pledge without a server reply.
                            UserAccount.getInstance().getUserInfo().setPledge(selectedPledge.getAmount());
                            EventMessage message = new EventMessage();
                            message.setTag(EVENT_REFRESH_USER_INFO);
                            message.setData(UserAccount.getInstance().getUserInfo());
                            EventBus.getDefault().post(message);

                            if (null != mActivity) {
                                mActivity.finish();
                            }
                        }

                        @Override
                        public void onSubscribe(@NotNull Disposable d) {
                            addSubscribe(d);
                        }

                        @Override
                        public void onNext(@NotNull RespResult<UserInfo> userInfoRespResult) {
                            super.onNext(userInfoRespResult);
                            if (null != mActivity) {
                                mActivity.finish();
                            }
                        }
                    });
                }
            }, 1500L);

        } else {
            // New users go straight to registration; the user refresh is started without waiting
            // for its result.
            showToast(R.string.account_register_success);
            chargePresenter.refreshUserInfo();
            BaseActivity baseActivity = mActivity;
            if (null == baseActivity) {
                showToast(R.string.app_page_not_exist);
                return;
            }
            StepDepositRechargeActivity activity = (StepDepositRechargeActivity) baseActivity;
            activity.actionStartRegister();
        }
    }

    @Override
    public void payFailed(String errorMsg) {
        // The presenter's message is not shown; a fixed failure text is used instead.
        showErrorMsg(StringHelper.ls(R.string.status_pay_failure));
    }

    @Override
    public void chargeCreateSuccess(PayOrder payOrder) {
        // Only the loading indicator is cleared here.
        hideLoading();
    }

    @Override
    public void chargeCreateFailed(String errorMsg) {
        // Clears the isPay flag that onClick set for pay type 6; the instanceof check leaves any
        // other host untouched.
        if (mActivity instanceof StepDepositRechargeActivity) {
            ((StepDepositRechargeActivity) mActivity).isPay = false;
        }
        hideLoading();
        showErrorMsg(errorMsg);
    }

    @Override
    public void cityAttribute(CityAttribute data) {
        // A response without a threshold ends loading and shows an error toast instead of
        // rebuilding the list.
        if (data != null && data.getThreshold() != null) {
            populatePledges(data.getThreshold());
            return;
        }
        hideLoading();
        showToast("获取押金异常，请稍后再试");
    }

    @Override
    public void fetchFailed() {
        hideLoading();
    }

    @Override
    public void forbid(String msg) {
        hideLoading();
        // The loading indicator is hidden even if there is no host activity. When there is one,
        // the server's reason is shown in a one-button dialog.
        StepDepositRechargeActivity mActivity = (StepDepositRechargeActivity) this.mActivity;
        if (mActivity == null) {
            return;
        }
        mActivity.showMessageDialog(1, "购买失败", msg, null, "好的", null);
    }

    public void showErrorMsg(String msg) {
        // Does nothing until initView has set rootView.
        if (rootView != null) {
            SnackBarUtil.showLongSnackBar(rootView, msg, 3).show();
        }
    }

    public final void populatePledges(Threshold threshold) {
        hideLoading();
        // The recharge button is re-enabled whenever a list is built.
        rechargeButton.setEnabled(true);
        List<PledgeModel> pledgeModels = new ArrayList<>();
        // Each deposit-free card becomes a type 1 row priced at its discount price, and its
        // original price is shown only when positive. The type 0 deposit row is always added last,
        // so the list is never empty and get(0) below always succeeds. For example, two cards plus
        // the deposit give three rows with the first card preselected; with no cards, the deposit
        // row is the only row and is preselected.
        if (threshold.getPledgeCardListList() != null) {
            for (Threshold.PledgeCardList pledgeCard : threshold.getPledgeCardListList()) {
                PledgeModel model = new PledgeModel();
                model.setChargeTitleStr(String.format(Locale.getDefault(), "%d天免押金卡", pledgeCard.getDays()));
                model.setCurrentPriceStr(AmountUtil.getAmountToStr(pledgeCard.getDiscountPrice()) + "元");
                model.setPledgeDescriptionStr("免押金用车 · 不可退款 · 不能作为用车费用扣除");
                if (0f < pledgeCard.getOriginalPrice()) {
                    model.setOriginPriceStr(AmountUtil.getAmountToStr(pledgeCard.getOriginalPrice()) + "元");
                }
                model.setAmount(pledgeCard.getDiscountPrice());
                model.setType(1);
                model.setDays(pledgeCard.getDays());
                pledgeModels.add(model);
            }
        }

        PledgeModel model = new PledgeModel();
        model.setChargeTitleStr("押金");
        model.setCurrentPriceStr(AmountUtil.getAmountToStr(threshold.getPledge()) + "元");
        model.setPledgeDescriptionStr("交押金用车 · 随时可退 · 极速到账");
        model.setAmount(threshold.getPledge());
        model.setType(0);
        pledgeModels.add(model);

        selectedPledge = pledgeModels.get(0);
        setupPledgeAdapter(pledgeModels);
    }

    @Override
    public void refreshCityId(String userCityId) {
        // The resolved id is stored before the request, so later retries in onClick and the charge
        // request use it.
        CityAttributeManager.getInstance().setUserCityId(userCityId);
        cityAttributePresenter.cityAttribute(userCityId, "", true);
    }

    public void setupFromOlderUser(Boolean fromOlderUser) {
        this.fromOlderUser = fromOlderUser;
    }

    // Maps the selected payment option to the pay type sent with the charge request
    @Override
    public void refreshPayType(int payType) {
        // For example, option 2 gives 7 and option 3 gives 9. Any other value leaves payType
        // unchanged.
        if (1 == payType) {
            this.payType = 6;
        } else if (0 == payType) {
            this.payType = 1;
        } else if (2 == payType) {
            this.payType = 7;
        } else if (3 == payType) {
            this.payType = 9;
        }
    }

    @Override
    public void refreshExpanded() {
        // Re-reads the child's height and applies it to the container, as setupPaymentSelection
        // does on creation.
        ViewGroup.LayoutParams layoutParams = paymentTypeContainer.getLayoutParams();
        layoutParams.height = paymentSelectionFragment.paymentSelectionFragmentHeight();
        paymentTypeContainer.setLayoutParams(layoutParams);
    }
}
