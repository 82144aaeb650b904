/*
 * Shows a help list inside a scroll view, under a greeting chosen from the current hour. The
 * screen opens through start(), turns off the account check and does not require login. It
 * finishes itself in two cases: when an account state change reports hideLoading, or when a result
 * with REQUEST_CODE comes back as RESULT_OK.
 */
package com.evmera.map.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmera.account.base.BaseAccountActivity;
import com.evmera.base.view.ListViewForScrollView;

import java.util.Calendar;
import java.util.List;

import com.evmera.base.base.mvp.BasePresenter;
import unnamed.ResourceIds;
import unnamed.BackClickListener;
import unnamed.CloseClickListener;
import unnamed.HelpListAdapter;
import unnamed.LogUtils;

public class UseHelpActivity extends BaseAccountActivity {

    /**
     * A result with this request code and RESULT_OK closes the screen.
     */
    private static final int REQUEST_CODE = 1000;

    private ListViewForScrollView listView;

    private ScrollView scrollView;

    private LinearLayout rootLayout;

    private TextView greetingText;

    public static void start(Context context) {
        Intent intent = new Intent(context, UseHelpActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean isAccountCheckEnabled() {
        return false;
    }

    @Override
    protected void onAccountStateChanged(boolean hideLoading) {
        // If hideLoading is false, the screen stays open.
        if (hideLoading) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.layout.activity_use_help;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void addPresenters(List<BasePresenter> presenters) {

    }

    @Override
    protected void initView() {
        listView = (ListViewForScrollView) findViewById(ResourceIds.id.help_list);
        scrollView = (ScrollView) findViewById(ResourceIds.id.scroll_view);
        rootLayout = (LinearLayout) findViewById(ResourceIds.id.root_layout);
        greetingText = (TextView) findViewById(ResourceIds.id.greeting_text);

        findView(ResourceIds.id.back_button).setOnClickListener(new BackClickListener(this));

        findView(ResourceIds.id.close_button).setOnClickListener(new CloseClickListener(this));

        // Draws the greeting with a synthetic bold through its Paint rather than a bold typeface.
        greetingText.getPaint().setFakeBoldText(true);

        int mHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        String welcomeGreet;

        // Hours 5 to 11 get the morning greeting, hours 12 to 17 the afternoon one, and hours 18
        // to 23 and 0 to 4 the evening one. For example, hour 4 falls through to evening and hour
        // 12 gives afternoon.
        if (mHour > 4 && mHour < 12) {
            welcomeGreet = "上午好，";
        } else if (mHour >= 12 && mHour < 18) {
            welcomeGreet = "下午好，";
        } else {
            welcomeGreet = "晚上好，";
        }

        greetingText.setText(welcomeGreet);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        listView.setAdapter(new HelpListAdapter(this));

        // Making the root focusable and requesting focus puts the initial focus on it, so no child
        // view starts out focused.
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
        rootLayout.requestFocus();

    }

    @Override
    public void initParams(Bundle bundle) {

    }

    @Override
    public boolean requiresLogin() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes are logged for every result before the request-code check.
        LogUtils.e("requestCode is " + requestCode);
        LogUtils.e("resultCode is " + resultCode);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
