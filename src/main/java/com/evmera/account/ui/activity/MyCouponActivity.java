/*
 * Shows the signed-in user's current coupons in a pull-to-refresh list, with links to coupon
 * history, a coupon web page and a coupon-package purchase screen. initView binds the views and
 * decides whether the buy button shows, initPresenter creates the MyCouponPresenter, and initData
 * installs an empty adapter and asks the presenter for page 1. Every later refresh or load-more
 * also asks for page 1. queryCouponSuccess replaces the adapter's whole contents with the list it
 * is given and toggles the empty-state text.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welbetia.router.Router;
import com.welbetia.xrecyclerview.XRecyclerView;
import com.evmera.account.R;
import com.evmera.account.base.BaseNeedLoginActivity;
import com.evmera.account.bean.Coupon;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.mvp.presenter.MyCouponPresenter;
import com.evmera.account.mvp.view.IMyCouponView;
import com.evmera.account.ui.adapter.CouponAdapterAbstract;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.net.H5Url;
import com.evmera.base.util.AbstractNoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends BaseNeedLoginActivity implements IMyCouponView {

    /**
     * Created in initPresenter and also added to the list passed in there; initData and the
     * loading listener call it, so it must exist before they run.
     */
    private MyCouponPresenter presenter;
    private CouponAdapterAbstract adapter;

    private XRecyclerView couponList;
    private TextView explainText;
    private TextView historyText;
    private TextView emptyText;
    private Button buyButton;

    // region override

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
    }

    @Override
    public void initData(Bundle bundle) {
        mToolbar.setTitleText(R.string.account_my_coupon);
        // The adapter starts empty and rows arrive only through queryCouponSuccess; couponList
        // must already be bound by initView here, or setAdapter fails.
        adapter = new CouponAdapterAbstract(this, new ArrayList<>());
        couponList.setAdapter(adapter);
        presenter.queryMyCoupon(1,true);
    }

    @Override
    public void initListener() {
        couponList.setLoadingMoreEnabled(true);
        couponList.setPullRefreshEnabled(true);
        // Refresh and load-more both request page 1 and differ only in the boolean argument.
        couponList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.queryMyCoupon(1,true);
            }

            @Override
            public void onLoadMore() {
                presenter.queryMyCoupon(1,false);
            }
        });

        // One listener serves all three views and dispatches on view id; a view id not listed
        // below does nothing.
        AbstractNoDoubleClickListener clickListener = new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (view.getId() == R.id.tv_select_history_coupon) {
                    HistoryCouponActivity.actionStart(MyCouponActivity.this);
                } else if (view.getId() == R.id.tv_coupon_explain) {
                    Router.open(H5Url.H5_COUPON);
                } else if (view.getId() == R.id.btn_go_buy_coupon) {
                    CouponPackageActivity.actionStart(MyCouponActivity.this);
                }
            }
        };
        explainText.setOnClickListener(clickListener);
        historyText.setOnClickListener(clickListener);
        buyButton.setOnClickListener(clickListener);
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> list) {
        presenter = new MyCouponPresenter(this);
        list.add(presenter);
    }

    @Override
    public void initView() {
        couponList = (XRecyclerView) findViewById(R.id.xrcy_coupon);
        couponList.setLayoutManager(new LinearLayoutManager(this));
        explainText = (TextView) findViewById(R.id.tv_coupon_explain);
        historyText = (TextView) findViewById(R.id.tv_select_history_coupon);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        buyButton = (Button) findViewById(R.id.btn_go_buy_coupon);
        // The order of the checks matters: each getter is tested for null before the next one is
        // called, so a missing city attribute or coupon option list hides the button instead of
        // throwing. The button shows only when there is at least one coupon option.
        if (CityAttributeManager.getInstance().getCityAttribute() == null ||
                CityAttributeManager.getInstance().getCityAttribute().getCouponOption() == null ||
                CityAttributeManager.getInstance().getCityAttribute().getCouponOption().size() <= 0) {
            buyButton.setVisibility(View.GONE);
        } else {
            buyButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void queryCouponSuccess(List<Coupon.CouponsBean> list) {
        // Both indicators are stopped because this one callback handles results for refresh and
        // for load-more alike.
        couponList.refreshComplete();
        couponList.loadMoreComplete();
        // Clearing first makes each result replace the list rather than extend it; a result with 0
        // items empties the list and shows emptyText.
        adapter.clear();
        adapter.addAll(list);
        emptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    // endregion

    // region function

    public static void actionStart(Activity activity) {
        // A null or finishing caller makes this a silent no-op rather than starting a screen from
        // a closing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, MyCouponActivity.class));
    }

    // endregion

    @Override
    public boolean isNeedToRealNameAuthentication() {
        return false;
    }
}
