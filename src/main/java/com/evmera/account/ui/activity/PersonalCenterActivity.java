/*
 * Shows the signed-in user's profile header and a set of cells that open wallet, journey, help,
 * feedback, coupon and invite pages. refreshContent draws everything from AccountManager's cached
 * UserInfo. updateUser either redraws from that cache and stops the swipe-refresh spinner, or
 * requests fresh user info through UserInfoRefreshCallback. initData, onResume and events with
 * code 1002 all lead to updateUser or refreshContent. Logging out redraws and finishes the page,
 * and the back key goes to onBackPressed.
 */
package com.evmera.account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmera.account.base.BaseAccountActivity;
import com.evmera.account.bean.UserInfo;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.view.DesignToolbar;
import com.evmera.base.view.PersonalCellLayout;
import com.evmera.base.view.EvmeRaScrollView;
import com.evmera.base.view.RoundImageView;

import java.util.List;

import unnamed.AccountManager;
import com.evmera.base.base.mvp.BasePresenter;
import unnamed.HeaderClickListener;
import unnamed.ImageLoader;
import unnamed.ColorCompat;
import unnamed.LogUtils;
import unnamed.R;
import unnamed.RefreshListener;
import unnamed.RightMenuClickListener;
import unnamed.ScrollListener;
import unnamed.StringUtils;
import unnamed.SubTitleClickListener;
import unnamed.UserInfoRefreshCallback;
import unnamed.WebLauncher;

public class PersonalCenterActivity extends BaseAccountActivity implements View.OnClickListener {
    public LinearLayout headerLayout;
    public LinearLayout unverifiedLayout;
    public SwipeRefreshLayout refreshLayout;
    protected DesignToolbar toolbar;
    protected EvmeRaScrollView scrollView;
    protected RoundImageView avatarImage;
    protected TextView nameText;
    protected LinearLayout realNameLayout;
    protected TextView statusText;
    protected RoundImageView profileAvatar;
    protected ImageView verifyIcon;
    protected PersonalCellLayout walletCell;
    protected PersonalCellLayout journeyCell;
    protected PersonalCellLayout helpCell;
    protected PersonalCellLayout feedbackCell;
    protected PersonalCellLayout couponCell;
    protected PersonalCellLayout inviteCell;

    /**
     * The tt argument travels as the "ceshi" extra, and addPresenters reads it back and logs it.
     */
    public static void start(Context ectx, String tt) {

        Intent intent = new Intent(ectx, PersonalCenterActivity.class);
        intent.putExtra("ceshi", tt);
        ectx.startActivity(intent);


    }

    @Override
    public boolean isStatusBarEnabled() {
        return super.isStatusBarEnabled();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected boolean needsLogin() {
        return true;
    }

    @Override
    protected void addPresenters(List<BasePresenter> presenters) {


        // No presenters are registered; the method only logs the extra, which is null when the
        // page was started without that extra.
        LogUtils.e("HPG", getIntent().getStringExtra("ceshi"));

    }

    @Override
    protected void bindViews() {
        toolbar = (DesignToolbar) findViewById(R.id.toolbar);
        scrollView = (EvmeRaScrollView) findViewById(R.id.scroll_view);
        headerLayout = (LinearLayout) findViewById(R.id.ll_header);
        avatarImage = (RoundImageView) findViewById(R.id.iv_avatar);
        nameText = (TextView) findViewById(R.id.tv_name);
        unverifiedLayout = (LinearLayout) findViewById(R.id.ll_unverified);
        realNameLayout = (LinearLayout) findViewById(R.id.ll_real_name);
        statusText = (TextView) findViewById(R.id.tv_status);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        profileAvatar = (RoundImageView) findViewById(R.id.iv_profile_avatar);
        verifyIcon = (ImageView) findViewById(R.id.iv_verify);
        walletCell = (PersonalCellLayout) findViewById(R.id.cell_wallet);
        journeyCell = (PersonalCellLayout) findViewById(R.id.cell_journey);
        helpCell = (PersonalCellLayout) findViewById(R.id.cell_help);
        feedbackCell = (PersonalCellLayout) findViewById(R.id.cell_feedback);
        couponCell = (PersonalCellLayout) findViewById(R.id.cell_coupon);
        inviteCell = (PersonalCellLayout) findViewById(R.id.cell_invite);
    }

    @Override
    protected void bindListeners() {
        profileAvatar.setOnClickListener(this);
        realNameLayout.setOnClickListener(new HeaderClickListener(this));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        walletCell.setOnClickListener(this);
        feedbackCell.setOnClickListener(this);
        helpCell.setOnClickListener(this);
        journeyCell.setOnClickListener(this);
        walletCell.setSubTitleClickListener(new SubTitleClickListener(this));
        couponCell.setOnClickListener(this);
        inviteCell.setOnClickListener(this);
        toolbar.setOnRightMenuClickListener(new RightMenuClickListener(this));
        scrollView.setOnScrollListener(new ScrollListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        toolbar.setTitleTextViewVisibility(View.GONE);
        // Draws from the cache first so the header is filled right away, then asks for fresh user
        // info through updateUser(null).
        refreshContent();
        updateUser(null);
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public boolean canNavigateBack() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_profile_avatar:
                UserInfoActivity.start(this);
                break;
            case R.id.cell_wallet:
                // Users who are not verified go to real-name authentication instead of the wallet.
                // This assumes user info is cached, because getUserInfo() is dereferenced
                // directly.
                if (!AccountManager.getInstance().getUserInfo().isVerified()) {
                    StepRealNameAuthenticationActivity.start(this);
                } else {
                    MyWalletInfoActivity.start(this);
                }
                break;
            case R.id.cell_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.cell_journey:
                // The journey list lives in another module, so it is started by class name
                Intent intent = new Intent();
                // setClassName with this context resolves the class inside this app's package; if
                // no activity matches the string, startActivity throws ActivityNotFoundException
                // at runtime.
                intent.setClassName(this, "com.evmera.map.ui.activity.JourneyListActivity");
                startActivity(intent);
                break;
            case R.id.cell_help:
                WebLauncher.open("http://fecdn.example/tmsfiles/cf8d7ab1f62819cc3dca2143b8679a46");
                break;
            case R.id.cell_coupon:
                MyCouponActivity.start(this, 1);
                break;
            case R.id.cell_invite:
                InviteFriendsActivity.start(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventBusListener(EventMessage eventMessage) {
        super.onEventBusListener(eventMessage);
        switch (eventMessage.getCode()) {
            case 1002:
                // The event data is cast to UserInfo. Non-null data redraws and stops the spinner;
                // null data starts another request.
                updateUser((UserInfo) eventMessage.getData());
                break;
            default:
                break;
        }
    }

    public void updateUser(UserInfo users) {
        // Only the null check uses the argument; refreshContent reads AccountManager's cache, not
        // this object.
        if (users != null) {
            refreshContent();
            refreshLayout.setRefreshing(false);
        } else {
            AccountManager.getInstance().requestUserInfo(new UserInfoRefreshCallback(this));
        }
    }

    private void refreshContent() {
        UserInfo user = AccountManager.getInstance().getUserInfo();
        // Without user info, the method hides the real-name row, shows the not-logged-in status
        // and returns early, because everything after this dereferences user.
        if (user == null) {
            realNameLayout.setVisibility(View.GONE);
            statusText.setText(R.string.not_logged_in);
            return;
        }
        // A verify state of 1 hides the real-name row and always shows the wallet. Any other state
        // shows the row, shows the wallet only when isVerified is true, and picks the icon. For
        // example, state 0 with isVerified false hides the wallet and shows the unverified icon.
        if (1 == user.getVerifyState()) {
            realNameLayout.setVisibility(View.GONE);
            walletCell.setVisibility(View.VISIBLE);
        } else {
            realNameLayout.setVisibility(View.VISIBLE);
            walletCell.setVisibility(user.isVerified() ? View.VISIBLE : View.GONE);
            verifyIcon.setImageResource((user == null || user.isVerified()) ? R.drawable.ic_verified : R.drawable.ic_unverified);
        }
        // The wallet subtitle shows the debt value in the amount format, not the balance.
        walletCell.setSubTitle(String.format(StringUtils.getString(R.string.amount_format),
                user.getDebt()));

        // A debt of 0 or more uses the normal colour; -3 uses balance_negative.
        walletCell.setSubTitleColor(ColorCompat.getColor(this, (user.getDebt() >= 0) ? R.color.balance_normal : R.color.balance_negative));
        // The name text and status text both show the real name for verified users and the mobile
        // number otherwise.
        nameText.setText(user.isVerified() ? user.getRealName() : user.getMobile());
        statusText.setText(user.isVerified() ? user.getRealName() : user.getMobile());
        // The same avatar URL is loaded into both the header and the profile image, with
        // default_avatar passed to each call.
        ImageLoader.loadImage(user.getAvatarUrl(), avatarImage, R.drawable.default_avatar);
        ImageLoader.loadImage(user.getAvatarUrl(), profileAvatar, R.drawable.default_avatar);
    }

    @Override
    protected void onAuthChanged(boolean isLogin) {
        super.onAuthChanged(isLogin);
        // On logout the page redraws from whatever is cached, then closes.
        if (!isLogin) {
            refreshContent();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh user-info request runs on resume only while logged in.
        if (AccountManager.getInstance().isLoggedIn()) {
            updateUser(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is Android's KEYCODE_BACK; it goes to onBackPressed and is consumed. All
        // other keys return false without calling the superclass handler.
        if (keyCode == 4) {
            onBackPressed();
            return true;
        }
        return false;
    }
}
