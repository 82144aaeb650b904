/*
 * Shows the personal center screen: avatar, phone number, wallet balance and package expiry, with
 * rows that open the wallet, battery and package switching screens and a link to the service
 * protocol page. The launch extras (expiry time, bike number, month-rental flag) are read in
 * initBundleExtras and kept in fields that the click handler and updateUserInfo use later.
 * initData first renders the cached user info from UserAccount, then requests fresh info; a result
 * with status 0 renders again. EventBus messages can also push new user info (tag 1) or new expiry
 * text (tag 15), and user info from every source goes through updateUserInfo.
 */
package com.evmera.selfbattery.personalcenter.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welbetia.router.Router;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.net.H5Url;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.DisplayUtil;
import com.evmera.base.util.ViewUtils;
import com.evmera.base.view.SettingLayout;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.mybattery.ui.activity.MyBatteryActivity;
import com.evmera.util.CtxHelper;
import com.evmera.util.DateHelper;
import com.evmera.util.GlideHelper;
import com.evmera.util.StringHelper;
import com.welbetia.library.KLog;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class PersonalCenterActivity extends BaseActivity {

    // 借车服务到期时间key
    private static final String PACKAGE_EXPIRE_DATE_KEY = "EXTRA_PACKAGE_EXPIRE_DATE";

    private RelativeLayout headerLayout;

    private ImageView iconView;

    private TextView nameView;

    private TextView protocolView;

    private SettingLayout walletLayout;

    private SettingLayout batteryLayout;

    private SettingLayout switchPackageLayout;

    /**
     * Read from the launch extras and 0 when the extra is missing; updateUserInfo shows it only
     * when it is above 0.
     */
    private long packageExpireDate;

    /**
     * Passed on to ChargingPackageActivity; null when the extra is missing.
     */
    private String bikeNumber;

    /**
     * Defaults to true when the extra is missing, and is forwarded to MyWalletActivity.
     */
    private boolean monthRentalBike;

    /**
     * Ignores a null or finishing caller. The three extra keys written here must match the keys
     * initBundleExtras reads, and two of them are repeated as inline literals in both places.
     */
    public static void actionStart(Activity activity, String bikeNumber, long endTime, boolean isMonthRentalBike) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong(PACKAGE_EXPIRE_DATE_KEY, endTime);
        bundle.putString("EXTRA_KEY_BIKE_NUMBER", bikeNumber);
        bundle.putBoolean("EXTRA_TYPE_MONTH_RENTAL_BIKE", isMonthRentalBike);
        activity.startActivity(new Intent(activity, PersonalCenterActivity.class).putExtras(bundle));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exclusivebike_personal_center;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> mPresenters) {
    }

    @Override
    public void initView() {
        headerLayout = findViewById(R.id.rl_header);
        iconView = findViewById(R.id.iv_icon);
        nameView = findViewById(R.id.tv_name);

        protocolView = findViewById(R.id.tv_exclusive_bike_protocol);

        walletLayout = findViewById(R.id.sl_mywallet);
        batteryLayout = findViewById(R.id.sl_battery);
        switchPackageLayout = findViewById(R.id.sl_switching_package);
        // The same half margin is applied to the subtitles of all three rows.
        walletLayout.setSubTitleMargin(CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.activity_margin_half_x), 0, 0, 0);
        batteryLayout.setSubTitleMargin(CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.activity_margin_half_x), 0, 0, 0);
        switchPackageLayout.setSubTitleMargin(CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.activity_margin_half_x), 0, 0, 0);

        // Runs after the lookups because it resizes headerLayout.
        adjustHeaderHeight();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Cached info is shown at once so the screen is filled while the refresh request runs; a
        // null value is skipped inside updateUserInfo.
        updateUserInfo(UserAccount.getInstance().getUserInfo());

        UserAccount.getInstance().refreshUserInfo(new AbstractCustomSubscriber() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onNext(Object o) {
                // The unchecked cast assumes the refresh delivers a RespResult<UserInfo>.
                handleResult((RespResult<UserInfo>) o);
            }

            @Override
            public void onError(String errorMsg) {
            }

            public void handleResult(RespResult<UserInfo> result) {
                if (result == null) {
                    return;
                }
                // Only status 0 updates the view; any other status leaves the cached values on
                // screen.
                if (result.getStatus() == 0) {
                    updateUserInfo(result.getData());
                }
            }
        });
    }

    @Override
    public void initListener() {
        // One no-double-click listener is shared by all rows and picks the action by the clicked
        // view's id.
        AbstractNoDoubleClickListener clickListener = new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                int id = v.getId();
                if (id == R.id.sl_mywallet) {
                    MyWalletActivity.actionStart(PersonalCenterActivity.this, monthRentalBike);
                } else if (id == R.id.sl_battery) {
                    MyBatteryActivity.actionStart(PersonalCenterActivity.this);
                } else if (id == R.id.sl_switching_package) {
                    ChargingPackageActivity.actionStart(PersonalCenterActivity.this, bikeNumber);
                } else if (id == R.id.tv_exclusive_bike_protocol) {
                    Router.open(H5Url.H5_RENTAL_BIKE_SERVICE_PROTOCOL);
                }
            }
        };
        walletLayout.setOnClickListener(clickListener);
        batteryLayout.setOnClickListener(clickListener);
        switchPackageLayout.setOnClickListener(clickListener);

        walletLayout.setOnClickListener(clickListener);
        protocolView.setOnClickListener(clickListener);
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void onEventBusListener(EventMessage eventMessage) {
        super.onEventBusListener(eventMessage);
        // Tag 1 carries a UserInfo, and tag 15 carries expiry text that goes through the same
        // format resource updateUserInfo uses. A later updateUserInfo call overwrites the tag 15
        // text whenever packageExpireDate is above 0.
        switch (eventMessage.getTag()) {
            case 1:
                // A null payload casts without error and is then dropped by updateUserInfo's null
                // check.
                updateUserInfo((UserInfo) eventMessage.getData());
                break;
            case 15:
                // The instanceof test also rejects null data.
                if (eventMessage.getData() instanceof String) {
                    switchPackageLayout.setSubTitle(StringHelper.ls(R.string.person_center_date_expire_format, (String) eventMessage.getData()));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        packageExpireDate = bundle.getLong(PACKAGE_EXPIRE_DATE_KEY);
        bikeNumber = bundle.getString("EXTRA_KEY_BIKE_NUMBER");
        // A caller that omits the flag makes the wallet row pass true.
        monthRentalBike = bundle.getBoolean("EXTRA_TYPE_MONTH_RENTAL_BIKE", true);
    }

    // 调整顶部头像背景高度
    private void adjustHeaderHeight() {
        // Scales the header so the background image keeps its aspect ratio at full screen width:
        // height = bmpHeight * screenWidth / bmpWidth. For example, a 750x400 bitmap on a
        // 1080-pixel screen gives a ratio of 1.44 and a height of 576. Density scaling in
        // decodeResource changes both sides equally, so the ratio still holds. Only the size is
        // needed, so the bitmap is recycled right after it is read.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.mine_background);
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        bitmap.recycle();

        int screenWidth = DisplayUtil.getScreenWidth();
        float radio = (float) screenWidth / bmpWidth;
        KLog.d("intercept", "bmpWidth = " + bmpWidth + ", screenWidth = " + screenWidth +
                ", bmpHeight = " + bmpHeight + ", radio = " + radio);

        // The cast truncates toward zero, so 576.9 becomes 576.
        ViewUtils.setViewHeight(headerLayout, (int) (bmpHeight * radio));
    }

    private void updateUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        // The portrait is loaded only when its URL is non-empty; otherwise iconView keeps what the
        // layout gave it.
        if (!TextUtils.isEmpty(userInfo.getPortrait())) {
            GlideHelper.loadCircleImage(userInfo.getPortrait(), R.drawable.personalcenter_default_headportrait, iconView);
        }
        nameView.setText(userInfo.getPhone());
        walletLayout.setSubTitleColor(ContextCompat.getColor(this, R.color.color_0180FF));
        // The small negative threshold means a balance of 0, or a float rounding error just below
        // it, still shows the amount. For example, -0.0005 shows the amount, while -0.5 shows the
        // low-balance prompt.
        if (userInfo.getWalletAmount() < -0.001f) {
            walletLayout.setSubTitle("骑行余额不足，请充值");
        } else {
            walletLayout.setSubTitle(StringHelper.ls(R.string.app_str_yuan, userInfo.getWalletAmountStr()));
        }

        switchPackageLayout.setSubTitleColor(ContextCompat.getColor(CtxHelper.getApp(), R.color.color_898989));
        // When there is no expiry time, the subtitle keeps its previous text, such as text set by
        // a tag 15 event.
        if (packageExpireDate > 0) {
            switchPackageLayout.setSubTitle(StringHelper.ls(R.string.person_center_date_expire_format,
                    DateHelper.getFormatDate(packageExpireDate, StringHelper.ls(R.string.person_center_package_expire_date))));
        }
    }
}
