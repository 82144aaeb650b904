package com.evmera.base.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.evmera.base.R;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.constant.API;
import com.evmera.base.controller.UrlSelectorManager;
import com.evmera.base.ui.adapter.base.AbstractQuickAdapter;
import com.evmera.base.ui.adapter.base.BaseAdapterHelper;
import com.evmera.util.SPHelper;

import java.util.Arrays;
import java.util.List;

/**
 * Debug screen that switches the server environment (SP "sp_url_type") the app talks to.
 */
public class URLSelectorActivity extends BaseActivity {

    public static final String SP_URL_TYPE = "sp_url_type";

    public ListView typeList;
    public AbstractQuickAdapter<Integer> adapter;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, URLSelectorActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_url_selector;
    }

    @Override
    public void initView() {
        typeList = findViewById(R.id.lv_type);
        setNavigationText(getString(R.string.url_selector_title));
        List<Integer> types = Arrays.asList(UrlSelectorManager.URL_TYPE_DEV, UrlSelectorManager.URL_TYPE_STAGE,
                UrlSelectorManager.URL_TYPE_MAIN, UrlSelectorManager.URL_TYPE_QA);
        adapter = new AbstractQuickAdapter<Integer>(this, R.layout.listitem_url_selector, types) {
            @Override
            protected void convert(BaseAdapterHelper helper, Integer type) {
                helper.setText(R.id.url_item_title, UrlSelectorManager.getServiceUrl(type));
                helper.setText(R.id.url_item_right, type == SPHelper.getInt(SP_URL_TYPE, UrlSelectorManager.URL_TYPE_MAIN) ? "✓" : "");
            }
        };
        typeList.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        typeList.setOnItemClickListener((parent, view, position, id) -> selectUrlType(adapter.getItem(position)));
    }

    /**
     * The choice is stored and applies at once to the requests, scans and pages that follow.
     */
    public void selectUrlType(int type) {
        SPHelper.saveInt(SP_URL_TYPE, type);
        API.SERVER_URL = UrlSelectorManager.getServiceUrl(type);
        API.SCANNER_URL = UrlSelectorManager.getScannerUrl(type);
        API.H5_PREFIX_URL = UrlSelectorManager.getH5Url(type);
        showToast(UrlSelectorManager.getServiceUrl(type));
        finish();
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
