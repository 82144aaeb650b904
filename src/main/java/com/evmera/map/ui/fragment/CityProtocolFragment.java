/*
 * Shows a city protocol dialog that cannot be cancelled. newInstance stores a serializable
 * Provision in the arguments, and initData sets its title and starts loading the protocol text
 * from its URL. loadProtocolContent splits the URL into a base address and a last path segment,
 * then fetches the text through the APIService built for that base on an IO thread. On the main
 * thread it splits the text into lines and shows them in the list through a
 * RideCardContentAdapter. Either button notifies the registered ICityProtocolAgreeView and then
 * dismisses; onDestroy disposes the pending request.
 */
package com.evmera.map.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welbetia.library.KLog;
import com.evmera.account.ui.adapter.RideCardContentAdapter;
import com.evmera.base.base.BaseDialogFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.view.ListViewForScrollView;
import com.evmera.map.R;
import com.evmera.map.bean.CityProtocol;
import com.evmera.map.mvp.view.ICityProtocolAgreeView;
import com.evmera.map.net.APIService;
import com.evmera.util.StringHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityProtocolFragment extends BaseDialogFragment {

    private static final String TAG_CITY_PROTOCOL = "TAG_CITY_PROTOCOL";

    public TextView titleView;

    public ListViewForScrollView protocolListView;

    public Button disagreeButton;

    public Button agreeButton;

    public CityProtocol.Provision provision;

    public ICityProtocolAgreeView agreeView;

    public Disposable disposable;

    /**
     * setCancelable(false) keeps the back key and outside taps from dismissing the dialog, so it
     * closes through the buttons.
     */
    public static CityProtocolFragment newInstance(CityProtocol.Provision provision) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG_CITY_PROTOCOL, provision);
        CityProtocolFragment fragment = new CityProtocolFragment();
        fragment.setArguments(bundle);
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_city_protocol;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        // The cast matches the type stored by newInstance. A missing key leaves provision null,
        // and initData then loads nothing.
        provision = (CityProtocol.Provision) bundle.getSerializable(TAG_CITY_PROTOCOL);
    }

    @Override
    public void initData() {
        if (null != provision) {
            titleView.setText(provision.getTitle());
            loadProtocolContent(provision.getProvisionUrl());
        }
    }

    @Override
    public void initListener() {
        // Both buttons share one debounced listener. The matching callback runs first, and the
        // dialog is then dismissed in every case, even when no view is registered.
        AbstractNoDoubleClickListener noDoubleClickListener = new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                int viewID = view.getId();
                if (viewID == R.id.btn_do_not_agree) {
                    if (null != agreeView) {
                        agreeView.doNotAgree();
                    }
                } else if (viewID == R.id.btn_confirm_agree) {
                    if(null != agreeView) {
                        agreeView.agreeCityProtocol();
                    }
                }

                dismissAllowingStateLoss();
            }
        };

        disagreeButton.setOnClickListener(noDoubleClickListener);
        agreeButton.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void initView(View rootView) {
        titleView = rootView.findViewById(R.id.tv_title);
        protocolListView = rootView.findViewById(R.id.lv_city_protocol);
        disagreeButton = rootView.findViewById(R.id.btn_do_not_agree);
        agreeButton = rootView.findViewById(R.id.btn_confirm_agree);
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> list) {}

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * Example: for a/b/page?v=1 the query is dropped to give a/b/page, then baseUrl becomes a/b/
     * and content becomes page. A URL with no slash, or one ending in a slash, returns without
     * sending any request.
     */
    public final void loadProtocolContent(String url) {
        // 处理url中的?后面部分, 不用携带参数
        int queryIndex = url.lastIndexOf('?');
        if (-1 != queryIndex) {
            // The query is cut only when something follows the question mark, so a lone trailing
            // question mark stays in the URL and becomes part of content.
            if (queryIndex + 1 < url.length()) {
                url = url.substring(0, queryIndex);
            }
        }
        int index = url.lastIndexOf('/');
        if (-1 == index || index + 1 >= url.length()) {
            return;
        }
        String baseUrl      = url.substring(0, index + 1);
        String content      = url.substring(index + 1);
        Map<String, String> params  = new HashMap<>();
        // The t parameter carries the current time in milliseconds, so each request has a
        // different query value.
        params.put("t", System.currentTimeMillis() + "");
        KLog.a("baseUrl is " + baseUrl);
        KLog.a("content is " + content);
        KLog.a("params is " + params);

        // The request runs on an IO thread and its result arrives on the main thread, where the
        // list view can be updated.
        HttpClient.getAPIService(baseUrl, APIService.class)
                .fetchCityProtocolContent(content, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Keeps the subscription so that onDestroy can cancel a request that is
                        // still in flight.
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull String content) {
                        List<String> contentList = StringHelper.splitContent(content, null);
                        // The adapter needs the activity, so the result is dropped if the fragment
                        // has no activity at this point.
                        if (null != mActivity) {
                            RideCardContentAdapter rideCardContentAdapter = new RideCardContentAdapter(mActivity, contentList);
                            protocolListView.setAdapter(rideCardContentAdapter);
                        }
                    }
                });
    }

    /**
     * Held in a field rather than in the arguments, so it must be set again after the fragment is
     * recreated.
     */
    public void setCityProtocolAgreeView(ICityProtocolAgreeView iCityProtocolAgreeView) {
        agreeView = iCityProtocolAgreeView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing stops a late response from reaching the list after the fragment is destroyed.
        if (null != disposable) {
            disposable.dispose();
            disposable = null;
        }
    }
}
