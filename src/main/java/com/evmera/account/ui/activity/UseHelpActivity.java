/*
 * Help page open to users who are not logged in, listing entries from HelpCenterAdapter in a list
 * view placed inside a scroll view, with a bottom bar handled by BottomClickListener. The page
 * closes itself when the account becomes logged in, or when an activity result with REQUEST_CODE
 * comes back as RESULT_OK.
 */
package com.evmera.account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;

import com.evmera.account.R;
import com.evmera.account.base.BaseAccountActivity;
import com.evmera.account.ui.adapter.HelpCenterAdapter;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.view.ListViewForScrollView;
import com.welbetia.library.KLog;

import java.util.List;

import unnamed.BottomClickListener;

public class UseHelpActivity extends BaseAccountActivity {

    /**
     * Only a result carrying this code together with RESULT_OK finishes the page; any other result
     * is just logged.
     */
    private static final int REQUEST_CODE = 1000;
    private ScrollView rootScrollView;

    public static void start(Context context){
        Intent intent = new Intent(context, UseHelpActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean isNeedLogin() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_use_help;
    }

    private ListViewForScrollView helpList;

    @Override
    protected void initView() {
        helpList= (ListViewForScrollView) findViewById(R.id.lv_info);
        rootScrollView = (ScrollView) findViewById(R.id.sv_root_view);

        // The bottom bar's listener is attached here, which is why initListener stays empty.
        fvById(R.id.rl_bottom).setOnClickListener(new BottomClickListener(this));
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        helpList.setAdapter(new HelpCenterAdapter(this));
    }

    @Override
    public void initBundleExtras(Bundle extras) {
    }

    @Override
    protected void initPresenter(List<BasePresenter<? extends IBaseView>> mPresenters) {
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void accountChanged(boolean isLogin) {
        // Logging in closes the help page; logging out leaves it open.
        if(isLogin){
            finish();
        }
    }

    @Override
    public boolean isNeedToRealNameAuthentication() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is logged before the code check, including the ones that are ignored.
        KLog.d("requestCode = "+requestCode+", resultCode = "+resultCode);
        if(requestCode == REQUEST_CODE && resultCode == RESULT_OK){
            finish();
        }
    }

}
