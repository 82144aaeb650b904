/*
 * Hosts the home screen's three tabs (customer service, map with scan, and personal center) as
 * fragments in one container, which are shown and hidden rather than replaced. initData restores
 * the saved login flag and any surviving fragments, opens the scan tab, registers permission
 * launchers and installs a double-back exit. When a logged-out user taps the customer or mine tab,
 * the target is stored in currentTab, loginPending is set and the login screen opens; onResume
 * then either completes the switch or falls back to scan. switchTab uses the views and
 * fragmentManager set in initView, and the customer and mine branches call mapFragment without a
 * null check.
 */
package com.evmera.map.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welbetia.library.KLog;
import com.welbetia.router.Router;
import com.evmera.account.controller.MessageManager;
import com.evmera.account.controller.OssUploadImage;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.mvp.presenter.PersonalCenterPresenter;
import com.evmera.account.mvp.view.IPersonalCenterView;
import com.evmera.account.udesk.CustomerManager;
import com.evmera.account.ui.activity.LoginActivity;
import com.evmera.account.ui.fragment.NewPersonalCenterFragment;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.controller.UMengManager;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.PermissionRequestPopupHelper;
import com.evmera.base.util.PermissionUtils;
import com.evmera.base.util.ToastHelper;
import com.evmera.base.util.ViewUtils;
import com.evmera.map.R;
import com.evmera.map.controller.OperationFenceTrackManager;
import com.evmera.map.ui.fragment.CustomServiceTabFragment;
import com.evmera.map.ui.fragment.MapFragment;
import com.evmera.map.utils.ThreadSafeUtilitySingleton;
import com.evmera.util.SPHelper;
import com.evmera.util.net.NetMonitor;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;


public class MainActivity extends BaseActivity implements IPersonalCenterView {
    /**
     * Values held in currentTab; switchTab treats any value other than 0 or 1 as the mine tab.
     */
    public static final int TAB_CUSTOMER = 0;
    public static final int TAB_SCAN = 1;
    public static final int TAB_MINE = 2;

    /**
     * Fragment tags, which restoreFragments uses to find the fragments again after the activity is
     * recreated.
     */
    public static final String TAG_CUSTOMER = "main_customer";
    public static final String TAG_MAP = "main_map";
    public static final String TAG_PERSONAL = "main_personal";

    public TextView tvScan;
    public TextView tvCustomer;
    public TextView tvCenterClick;
    public TextView tvMessageRedDot;
    public RelativeLayout rlMine;
    public ImageView ivTabBackground;

    /**
     * Computed in initView from the tab background drawables; the mine tab reuses
     * customerTabHeight.
     */
    public int scanTabHeight, customerTabHeight;
    public FragmentManager fragmentManager;
    public PersonalCenterPresenter personalCenterPresenter;

    public MapFragment mapFragment;
    public CustomServiceTabFragment customServiceTabFragment;
    public NewPersonalCenterFragment personalCenterFragment;

    /**
     * Starts at 0, which is TAB_CUSTOMER, so the first switchTab(TAB_SCAN) in initData is not
     * skipped as a same-tab switch.
     */
    public int currentTab;
    /**
     * True while the login screen was opened for a tab. currentTab already holds that tab, so this
     * flag is what lets switchTab run for it instead of returning early.
     */
    public boolean loginPending;
    /**
     * Time of the last back press that showed the exit warning; null until the first press.
     */
    public Date lastBackPressTime;

    public ActivityResultLauncher<String[]> locationPermissionLauncher;
    public ActivityResultLauncher<String[]> notificationPermissionLauncher;
    /**
     * Shared by both permission requests, and dismissed by both result callbacks.
     */
    public final PermissionRequestPopupHelper permissionPopupHelper = new PermissionRequestPopupHelper();

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }


    // ========== 生命周期 ==========

    @Override
    public void initBundleExtras(Bundle extras) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Fragments must be restored before switchTab runs, otherwise switchTab would see null
        // fields and add a second copy of a fragment the FragmentManager already re-attached.
        // Launchers are registered here because the ActivityResult API requires registration
        // before the activity reaches STARTED.
        restoreLoginState(savedInstanceState);
        restoreFragments();
        switchTab(TAB_SCAN);
        registerPermissionLaunchers();
        updateMessageRedDot();
        OssUploadImage.getsInstance();

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Two presses less than 2000 ms apart exit: a press at t and another at t+1500
                // call exitProgram, while a press at t+2500 shows the warning again and restarts
                // the window from that time.
                Date curDate = new Date();
                if (lastBackPressTime != null && (curDate.getTime() -
                        lastBackPressTime.getTime() < 2000)) {
                    exitProgram();
                } else {
                    lastBackPressTime = curDate;
                    showToast(R.string.app_exit_warning);
                }
            }
        });
    }

    @Override
    public void initListener() {
        // One listener for all four tab views, dispatching on the clicked view's id.
        AbstractNoDoubleClickListener noDoubleClickListener = new AbstractNoDoubleClickListener() {
            public void onNoDoubleClick(View view) {
                int id = view.getId();
                // The center scan button clears the shared singleton data before the map fragment
                // handles the scan, then returns without changing the tab.
                if (id == R.id.tv_center_click) {
                    // 清空共享数据
                    ThreadSafeUtilitySingleton.Companion.getInstance().clear();

                    if (mapFragment != null) {
                        mapFragment.onScanClick();
                    }

                    return;
                }
                if (id == R.id.tv_customer) {
                    // When logged out, the map fragment gets setStartActivity(-1) and the target
                    // tab is recorded before the login screen opens; the visible fragment stays
                    // unchanged until onResume.
                    if (!UserAccount.getInstance().isLogin()) {
                        if (mapFragment != null) {
                            mapFragment.setStartActivity(-1);
                        }
                        // 进入登录页
                        currentTab = TAB_CUSTOMER;
                        loginPending = true;
                        LoginActivity.actionStart(MainActivity.this);
                        return;
                    }
                    // loginPending is cleared only after switchTab, so a flag still set from an
                    // earlier login attempt forces this switch even when currentTab already
                    // matches.
                    switchTab(TAB_CUSTOMER);
                    loginPending = false;
                } else if (id == R.id.tv_scan) {
                    switchTab(TAB_SCAN);
                    loginPending = false;
                } else if (id == R.id.rl_mine) {
                    if (!UserAccount.getInstance().isLogin()) {
                        if (mapFragment != null) {
                            mapFragment.setStartActivity(-1);
                        }
                        // 进入登录页
                        currentTab = TAB_MINE;
                        loginPending = true;
                        LoginActivity.actionStart(MainActivity.this);
                        return;
                    }
                    // Here the flag is cleared first, so the same-tab check in switchTab applies.
                    loginPending = false;
                    switchTab(TAB_MINE);
                }
            }
        };
        tvCenterClick.setOnClickListener(noDoubleClickListener);
        tvCustomer.setOnClickListener(noDoubleClickListener);
        tvScan.setOnClickListener(noDoubleClickListener);
        rlMine.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        // The presenter is kept in a field for switchTab's queryNewNotify call and is also
        // registered in the base class's list.
        presenters.add(personalCenterPresenter = new PersonalCenterPresenter(this));
    }

    @Override
    public void initView() {
        tvCenterClick = findViewById(R.id.tv_center_click);
        tvCustomer = findViewById(R.id.tv_customer);
        tvScan = findViewById(R.id.tv_scan);
        rlMine = findViewById(R.id.rl_mine);
        ivTabBackground = findViewById(R.id.iv_tab_background);
        tvMessageRedDot = findViewById(R.id.tv_message_red_dot);

        // The center button is sized to the height of the scan background image.
        scanTabHeight = ViewUtils.adapterImageHeight(R.drawable.ic_tab_scan_bg);
        customerTabHeight = ViewUtils.adapterImageHeight(R.drawable.ic_tab_customer_bg);
        ViewUtils.setViewHeight(tvCenterClick, scanTabHeight);

        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1001 makes the map fragment check for an update, passing
        // false.
        if (requestCode == 1001) {
            if (mapFragment != null) {
                mapFragment.checkUpdate(false);
            }
        }
    }

    @Override
    public void onEventBusListener(EventMessage<Object> event) {
        super.onEventBusListener(event);
        // 1004: token 失效，刷新 token
        if (event.getTag() == 1004) {
            KLog.e("EVENT_TOKEN_ERROR", "EVENT_TOKEN_ERROR token refresh");
            UserAccount.getInstance().refreshToken(null);
        } else if (event.getTag() == 1001) {
            switchTab(TAB_SCAN);
        } else if (event.getTag() == 1019) {
            updateMessageRedDot();
        }
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is written only when logged in, so a missing key reads as false in
        // restoreLoginState.
        if (UserAccount.getInstance().isLogin()) {
            outState.putBoolean("isLogin", true);
        }
    }

    @Override
    public void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
        KLog.d("intent.getExtras() is " + intent.getExtras());
        // An intent with the fromAgreementActivity flag returns before any tab switch or journey
        // launch. Otherwise a non-empty link goes to the router, else the exit flag exits the app,
        // else a finished payment clears the map's order-in-progress flag. Only the first of these
        // that matches runs.
        if (intent.getExtras() != null) {
            String innerLink;
            boolean isOpenApp = false;
            Bundle extras = intent.getExtras();
            KLog.d("extras is " + extras);
            if (extras != null) {
                if (extras.getBoolean("fromAgreementActivity")) {
                    return;
                }
                String outLink = extras.getString("link");

                // Exiting requires the flag in both the intent extras and the stored preferences;
                // the stored flag is removed before exiting so a later intent does not exit again.
                isOpenApp = extras.getBoolean("EXTRA_KEY_EXIT") && SPHelper.getBoolean("EXTRA_KEY_EXIT", false);

                KLog.d("out link is " + outLink);

                if (outLink != null && !outLink.isEmpty()) {
                    innerLink = outLink;
                    KLog.d("inner link is " + innerLink);
                    com.welbetia.router.Router.open(innerLink);
                } else if (isOpenApp) {
                    SPHelper.remove("EXTRA_KEY_EXIT");
                    exitProgram();
                    return;
                } else if (extras.getBoolean("EXTRA_FINISH_PAY")) {
                    if (mapFragment != null) {
                        mapFragment.setHasOrderGoing(false);
                    }
                }
            }
            // Logged for every intent with extras that reaches this point, not only for push
            // messages.
            KLog.d("onNewIntent", "push_message_click");
            UMengManager.getInstance().onEvent(this, UMengManager.ENUM_EVENT_ID.push_message_click);
        }

        // Every new intent that was not returned from above brings the user back to the scan tab
        // and, 500 ms later, starts the map journey on this thread's looper.
        if (currentTab != TAB_SCAN) {
            switchTab(TAB_SCAN);
        }
        new Handler().postDelayed(this::launchMapJourney, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login state is sent as the string "true" or "false".
        HashMap<String, String> map = new HashMap<>(16);
        map.put("isLogin", String.valueOf(UserAccount.getInstance().isLogin()));
        UMengManager.getInstance().onEvent(this, UMengManager.ENUM_EVENT_ID.activity_home, map);

        // Runs when the activity returns from the login screen. If login succeeded,
        // switchTab(currentTab) goes through because loginPending is still true. If not,
        // currentTab goes back to scan, which matches the map fragment that was never hidden.
        if (loginPending) {
            if (UserAccount.getInstance().isLogin()) {
                switchTab(currentTab);
            } else {
                currentTab = TAB_SCAN;
            }
            loginPending = false;
        }
    }

    @Override
    public void onDestroy() {
        // Releases process-wide singletons that this activity's lifetime owns.
        super.onDestroy();
        ToastHelper.destroy();
        NetMonitor.getInstance().destroy();
        CustomerManager.getInstance().release();
        OperationFenceTrackManager.getInstance().release();
    }

    @Override
    public void setUserInfo() {
    }

    /**
     * Starts the home screen and finishes the caller; it does nothing for a null or finishing
     * caller.
     */
    public static void actionStart(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    public final void switchTab(int tab) {
        // A repeat of the current tab is ignored unless a login just completed for it; nothing
        // happens once the activity is finishing.
        if ((!loginPending && currentTab == tab) || isFinishing()) return;
        currentTab = tab;

        // All fragments are hidden and then the target is added on first use or shown again, so
        // each tab fragment keeps its state between switches.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);

        // Customer tab: a fragment shown again is asked to refresh. Map and personal center both
        // stop refreshing user info, and the presenter checks for new notifications.
        if (tab == TAB_CUSTOMER) {
            ViewUtils.setViewHeight(ivTabBackground, customerTabHeight);
            tvCenterClick.setVisibility(View.GONE);
            ivTabBackground.setBackgroundResource(R.drawable.ic_tab_customer_bg);
            if (customServiceTabFragment == null) {
                customServiceTabFragment = new CustomServiceTabFragment();
                transaction.add(R.id.fl_content, customServiceTabFragment, TAG_CUSTOMER);
            } else {
                transaction.show(customServiceTabFragment);
                customServiceTabFragment.onRefresh();
            }
            mapFragment.setRefreshUserInfo(false);
            if (personalCenterFragment != null) {
                personalCenterFragment.allowRefreshUserInfo(false);
            }
            personalCenterPresenter.queryNewNotify();

        } else if (tab == TAB_SCAN) {
            ViewUtils.setViewHeight(ivTabBackground, scanTabHeight);
            tvCenterClick.setVisibility(View.VISIBLE);
            ivTabBackground.setBackgroundResource(R.drawable.ic_tab_scan_bg);
            // Scan tab: the refresh calls run only when the map fragment already exists, not when
            // it is first created.
            if (mapFragment == null) {
                mapFragment = MapFragment.newInstance();
                transaction.add(R.id.fl_content, mapFragment, TAG_MAP);
            } else {
                transaction.show(mapFragment);
                mapFragment.setRefreshUserInfo(true);
                mapFragment.resumeRefreshUserInfo();
                if (personalCenterFragment != null) {
                    personalCenterFragment.allowRefreshUserInfo(false);
                }
            }
        } else {
            ViewUtils.setViewHeight(ivTabBackground, customerTabHeight);
            tvCenterClick.setVisibility(View.GONE);
            ivTabBackground.setBackgroundResource(R.drawable.ic_tab_mine_bg);
            if (personalCenterFragment == null) {
                personalCenterFragment = NewPersonalCenterFragment.newInstance();
                transaction.add(R.id.fl_content, personalCenterFragment, TAG_PERSONAL);
            } else {
                transaction.show(personalCenterFragment);
                personalCenterFragment.refreshMinePage();
                personalCenterFragment.allowRefreshUserInfo(true);
            }
            mapFragment.setRefreshUserInfo(false);
        }
        // commitAllowingStateLoss lets a switch triggered after the state is saved (for example
        // from onNewIntent or an event) proceed without throwing, at the cost of losing it if the
        // activity is restored. The red dot is updated afterwards because it depends on the new
        // currentTab.
        transaction.commitAllowingStateLoss();
        updateMessageRedDot();
    }

    public final void hideAllFragments(FragmentTransaction transaction) {
        if (customServiceTabFragment != null) {
            transaction.hide(customServiceTabFragment);
        }
        if (mapFragment != null) {
            transaction.hide(mapFragment);
        }
        if (personalCenterFragment != null) {
            transaction.hide(personalCenterFragment);
        }
    }

    /**
     * After recreation the FragmentManager re-attaches fragments on its own. Lookup by tag comes
     * first, then a scan of every attached fragment adopts an instance of a type that is still
     * unset and removes any further instance, leaving at most one fragment per tab.
     */
    public final void restoreFragments() {
        Fragment fragment = fragmentManager.findFragmentByTag(TAG_CUSTOMER);
        if (fragment instanceof CustomServiceTabFragment) {
            customServiceTabFragment = (CustomServiceTabFragment) fragment;
        }
        fragment = fragmentManager.findFragmentByTag(TAG_MAP);
        if (fragment instanceof MapFragment) {
            mapFragment = (MapFragment) fragment;
        }
        fragment = fragmentManager.findFragmentByTag(TAG_PERSONAL);
        if (fragment instanceof NewPersonalCenterFragment) {
            personalCenterFragment = (NewPersonalCenterFragment) fragment;
        }
        // Created lazily by removeFragment, so a commit happens only when a duplicate was found,
        // and all removals share one transaction.
        FragmentTransaction transaction = null;
        for (Fragment item : fragmentManager.getFragments()) {
            if (item instanceof CustomServiceTabFragment) {
                if (customServiceTabFragment == null) {
                    customServiceTabFragment = (CustomServiceTabFragment) item;
                } else if (item != customServiceTabFragment) {
                    transaction = removeFragment(transaction, item);
                }
            } else if (item instanceof MapFragment) {
                if (mapFragment == null) {
                    mapFragment = (MapFragment) item;
                } else if (item != mapFragment) {
                    transaction = removeFragment(transaction, item);
                }
            } else if (item instanceof NewPersonalCenterFragment) {
                if (personalCenterFragment == null) {
                    personalCenterFragment = (NewPersonalCenterFragment) item;
                } else if (item != personalCenterFragment) {
                    transaction = removeFragment(transaction, item);
                }
            }
        }
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
        }
    }

    @NonNull
    public final FragmentTransaction removeFragment(FragmentTransaction transaction, Fragment item) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.remove(item);
        return transaction;
    }

    public final void updateMessageRedDot() {
        // The dot is hidden on the mine tab or when there is no new system message; INVISIBLE
        // keeps its layout space.
        if (!MessageManager.getsInstance().isHasNewSystem() || currentTab == TAB_MINE) {
            tvMessageRedDot.setVisibility(View.INVISIBLE);
        } else {
            tvMessageRedDot.setVisibility(View.VISIBLE);
        }
    }

    public final String[] getNotificationPermissions() {
        // POST_NOTIFICATIONS exists only from API 33, so older devices get an empty list.
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.POST_NOTIFICATIONS};
        }
        return new String[]{};
    }

    /**
     * A launcher is registered only when its permissions still need requesting; otherwise it stays
     * null, and the request methods check for that. A ClassCastException is only logged.
     */
    public final void registerPermissionLaunchers() {
        try {
            FragmentActivity context = this;

            PermissionUtils utils = PermissionUtils.INSTANCE;
            // Instance field initializers run during construction, so locationPermissions is set
            // here even though it is declared further down.
            if (utils.needRequestPermission(context, Arrays.asList(locationPermissions.clone()))) {
                locationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                        this::onLocationPermissionResult);
            }
            if (utils.needRequestPermission(context, Arrays.asList(getNotificationPermissions()))) {
                notificationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                        this::onNotificationPermissionResult);
            }
        } catch (ClassCastException e) {
            KLog.e(e.getMessage());
        }
    }

    /**
     * Fine and coarse location, requested together.
     */
    public final String[] locationPermissions =
            {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Any denied entry reports a denial to the map fragment. Otherwise the map is told permission
     * was granted and the stored request status is cleared; an empty result map also takes this
     * branch.
     */
    public final void onLocationPermissionResult(Map result) {
        permissionPopupHelper.dismiss();
        if (result.containsValue(Boolean.FALSE)) {
            mapFragment.locationPermissionResult(false);
        } else {
            mapFragment.locationPermissionResult(true);
            PermissionUtils utils = PermissionUtils.INSTANCE;
            utils.clearRequestStatus(Arrays.asList(locationPermissions.clone()));
        }
    }

    /**
     * Only the popup dismissal and the clearing of the stored status on a full grant happen here;
     * a denial has no further effect.
     */
    public final void onNotificationPermissionResult(Map result) {
        permissionPopupHelper.dismiss();
        if (!result.containsValue(Boolean.FALSE)) {
            PermissionUtils utils = PermissionUtils.INSTANCE;
            utils.clearRequestStatus(Arrays.asList(getNotificationPermissions()));
        }
    }

    /**
     * With no launcher registered, which happens when the permissions did not need requesting at
     * startup, the map fragment is simply told the request was denied.
     */
    public void requestLocationPermission() {
        if (locationPermissionLauncher != null) {
            // The helper shows its explanation popup when the permission can be requested, and the
            // request's result dismisses it; otherwise it toasts and the map gets a denial.
            if (!permissionPopupHelper.showIfPermissionCanRequest(
                    this, Arrays.asList(locationPermissions),
                    com.evmera.account.R.string.app_permission_location_not_agree,
                    "访问地理位置信息权限说明",
                    "用于向你展示附近的单车，还车点，所在城市等相关信息。在您开锁和关锁时优化使用体验。在您骑行中提供实时的附近还车点信息。")) {
                mapFragment.locationPermissionResult(false);
                return;
            }
            // The request status is saved right after launch, and the result callback clears it
            // when all permissions are granted.
            locationPermissionLauncher.launch(locationPermissions);
            PermissionUtils utils = PermissionUtils.INSTANCE;
            utils.saveRequestStatus(Arrays.asList(locationPermissions.clone()));
        } else {
            mapFragment.locationPermissionResult(false);
        }
    }

    public void requestNotificationPermission() {
        // As for the location request, the launch happens only when the helper returns true; with
        // no launcher nothing happens.
        if (notificationPermissionLauncher != null && permissionPopupHelper.showIfPermissionCanRequest(
                this, Arrays.asList(getNotificationPermissions()),
                com.evmera.account.R.string.app_permission_notification_not_agree,
                "访问通知权限说明",
                "用于消息通知，以便更及时地发送信息到您")) {
            notificationPermissionLauncher.launch(getNotificationPermissions());
            PermissionUtils utils = PermissionUtils.INSTANCE;
            utils.saveRequestStatus(Arrays.asList(getNotificationPermissions()));
        }
    }

    public final void launchMapJourney() {
        // Posted with a delay from onNewIntent; it requires mapFragment to be non-null.
        mapFragment.launchJourney();
    }

    // ========== 恢复登录状态 ==========
    public final void restoreLoginState(Bundle savedInstanceState) {
        // Restores only a true login flag; a missing bundle or key leaves the account state
        // unchanged.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isLogin")) {
            UserAccount.getInstance().setLogin(true);
        }
    }

    /**
     * Exposes currentTab, which may hold a tab that is still waiting for login.
     */
    public int getmCurrentTab() {
        return currentTab;
    }

    // ========== FragmentManager 访问器 ==========

    public FragmentManager getmFragmentManager() {
        return fragmentManager;
    }
}
