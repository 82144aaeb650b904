/*
 * Shows a month-card purchase page for the session user and passes payment handling to
 * BasePayActivity. Setup runs through getLayoutId, addPresenters, bindViews, bindListeners and
 * initData. Both bindListeners and initData dereference fields that bindViews assigns, so
 * bindViews must run first. initData builds a one-item grid from the session user and sets the
 * renew button from the months left on the account. Clicks, radio changes, grid taps and expansion
 * updates go to listener objects that receive this activity. Success results and back requests
 * leave through finishPage, so the presenter is cancelled before the activity finishes.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evmera.account.bean.ZmParams;
import com.evmera.base.view.DesignToolbar;
import com.evmera.base.view.GridViewForScrollView;
import com.evmera.base.view.expandablelayout.ExpandableLayout;
import com.evmera.pay.BasePayActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionClickListener;
import unnamed.AccountManager;
import unnamed.AppContext;
import com.evmera.base.base.mvp.BasePresenter;
import unnamed.ImageLoader;
import unnamed.MonthCardAdapter;
import unnamed.MonthCardCheckedListener;
import unnamed.MonthCardClickListener;
import unnamed.MonthCardExpansionListener;
import unnamed.MonthCardItem;
import unnamed.MonthCardItemClickListener;
import unnamed.MonthCardPresenter;
import unnamed.OrderResult;
import unnamed.PayView;
import unnamed.R;
import unnamed.ReportUtils;
import unnamed.StringUtils;

public class MonthCardActivity extends BasePayActivity implements PayView {
    public Button renewButton;
    public ExpandableLayout expandableLayout;
    public TextView infoText;
    public RadioButton radioOne;
    public View rechargeView;
    protected DesignToolbar toolbar;
    protected ImageView avatarView;
    protected GridViewForScrollView gridView;
    protected RadioGroup radioGroup;
    protected RadioButton radioTwo;
    protected MonthCardAdapter adapter;
    protected FrameLayout contentFrame;
    /**
     * One listener instance serves the renew button, the recharge view and the expandable layout.
     * As a field initializer it exists from construction, before bindListeners attaches it.
     */
    ActionClickListener clickListener = new MonthCardClickListener(this);
    private MonthCardPresenter presenter;
    private int selectedMonths = 6;
    /**
     * The single grid item built in initData; its title also feeds the info text.
     */
    private MonthCardItem monthCard;

    public static void start(Activity context) {
        Intent starter = new Intent(context, MonthCardActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_month_card;
    }

    @Override
    protected boolean needsLogin() {
        return false;
    }

    @Override
    protected void addPresenters(List<BasePresenter> presenters) {
        // Kept in a field as well as registered, because finishPage calls cancel on it. Any
        // finishPage call before addPresenters would hit a null presenter.
        presenter = new MonthCardPresenter(this);
        presenters.add(presenter);
    }

    @Override
    protected void bindViews() {
        toolbar = (DesignToolbar) findViewById(R.id.toolbar);
        contentFrame = (FrameLayout) findViewById(R.id.content_frame);
        renewButton = (Button) findViewById(R.id.btn_renew);
        avatarView = (ImageView) findViewById(R.id.iv_month_card_image);
        gridView = (GridViewForScrollView) findViewById(R.id.grid_view);
        expandableLayout = (ExpandableLayout) findViewById(R.id.expandable_layout);
        infoText = (TextView) findViewById(R.id.tv_info);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioOne = (RadioButton) findViewById(R.id.rb_one);
        radioTwo = (RadioButton) findViewById(R.id.rb_two);
        rechargeView = findViewById(R.id.view_recharge);
    }

    @Override
    protected void bindListeners() {
        renewButton.setOnClickListener(clickListener);
        rechargeView.setOnClickListener(clickListener);
        expandableLayout.setOnClickListener(clickListener);
        expandableLayout.setOnExpansionUpdateListener(new MonthCardExpansionListener(this));
        radioGroup.setOnCheckedChangeListener(new MonthCardCheckedListener(this));
        gridView.setOnItemClickListener(new MonthCardItemClickListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reads the user through the session chain, so a session with a user is assumed here and
        // in the next statement.
        ImageLoader.loadImage(AppContext.getInstance().getSession().getUser().getAvatarUrl(), avatarView);
        // The item's title is the month-count format filled with 1.
        monthCard = new MonthCardItem(AppContext.getInstance().getSession().getUser().getUserId(),
                AppContext.getInstance().getSession().getUser().getUserName(), String.format(StringUtils.getString(R.string.month_count_format), 1));
        List<MonthCardItem> results = new ArrayList<>();
        results.add(monthCard);
        // The adapter is backed by a one-element list, so the grid shows exactly this card.
        adapter = new MonthCardAdapter(this, results);
        gridView.setAdapter(adapter);
        infoText.setText(String.format(StringUtils.getString(R.string.amount_format), monthCard.getTitle()));
        // Renewal is only possible below 30
        renewButton.setEnabled(AccountManager.getInstance().getUserInfo().getMonthsLeft() < 30);
        // Three-way label from months left: 30 or more gives the full label (and the button is
        // disabled above), 5 gives renew, and 0 or any negative value gives buy.
        renewButton.setText(AccountManager.getInstance().getUserInfo().getMonthsLeft() >= 30 ? R.string.month_card_full : (AccountManager.getInstance().getUserInfo().getMonthsLeft() > 0 ? R.string.month_card_renew : R.string.month_card_buy));
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void onBackRequested() {
        finishPage();
    }

    @Override
    public void showError(String message) {
        ReportUtils.showMessage(R.string.pay_failed);
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    protected void onPayResult(int code) {
        // Result code 0 closes the page through finishPage; any other code shows the pay-failed
        // message, because showError always displays R.string.pay_failed whatever text it is
        // given.
        if (code == 0) {
            finishPage();
        } else {
            showError(StringUtils.getString(R.string.pay_failed));
        }
    }

    /**
     * Cancels the presenter before finishing, so presenter work is stopped before the activity
     * goes away.
     */
    private void finishPage() {
        presenter.cancel();
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onOrderCreated(OrderResult result) {
    }

    @Override
    public void onZmParamsLoaded(ZmParams params) {
    }
}
