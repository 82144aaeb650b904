package com.evmera.base.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.evmera.base.R;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.constant.API;
import com.evmera.base.controller.UrlSelectorManager;
import com.evmera.base.databinding.ListitemUrlSelectorBinding;
import com.evmera.util.SPHelper;

import java.util.List;

/**
 * 调试环境切换：选中的环境存入 sp_url_type，服务器地址随之切换
 */
public class URLSelectorActivity extends BaseActivity {

    public static final int[] URL_TYPES = {UrlSelectorManager.URL_TYPE_DEV, UrlSelectorManager.URL_TYPE_STAGE,
            UrlSelectorManager.URL_TYPE_MAIN, UrlSelectorManager.URL_TYPE_QA};

    public ListView typeListView;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, URLSelectorActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_url_selector;
    }

    @Override
    public void initView() {
        typeListView = findViewById(R.id.lv_type);
        typeListView.setAdapter(new UrlTypeAdapter());
    }

    @Override
    public void initListener() {
        typeListView.setOnItemClickListener((parent, view, position, id) -> {
            int urlType = URL_TYPES[position];
            SPHelper.saveInt("sp_url_type", urlType);
            API.SERVER_URL = UrlSelectorManager.getServiceUrl(urlType);
            API.SCANNER_URL = UrlSelectorManager.getScannerUrl(urlType);
            API.H5_PREFIX_URL = UrlSelectorManager.getH5Url(urlType);
            finish();
        });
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

    public static class UrlTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return URL_TYPES.length;
        }

        @Override
        public Object getItem(int position) {
            return URL_TYPES[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListitemUrlSelectorBinding binding = convertView == null
                    ? ListitemUrlSelectorBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                    : ListitemUrlSelectorBinding.bind(convertView);
            int urlType = URL_TYPES[position];
            binding.urlItemTitle.setText(UrlSelectorManager.getServiceUrl(urlType));
            binding.urlItemRight.setVisibility(urlType == SPHelper.getInt("sp_url_type", UrlSelectorManager.URL_TYPE_MAIN)
                    ? View.VISIBLE : View.INVISIBLE);
            return binding.getRoot();
        }
    }
}
