/*
 * Lists the user's past coupons in a list that supports pull-to-refresh and load-more, loaded
 * through MyCouponPresenter. The bottom bar and buy button of the shared coupon layout are hidden.
 * The first load and refresh call queryMyCoupon(2, true), and load-more calls it with false. Each
 * successful result replaces the whole adapter contents and toggles the empty view.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welbetia.xrecyclerview.XRecyclerView;
import com.evmera.account.R;
import com.evmera.account.bean.Coupon;
import com.evmera.account.mvp.presenter.MyCouponPresenter;
import com.evmera.account.mvp.view.IMyCouponView;
import com.evmera.account.ui.adapter.CouponAdapterAbstract;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;

import java.util.ArrayList;
import java.util.List;

public class HistoryCouponActivity extends BaseActivity implements IMyCouponView {

     private CouponAdapterAbstract adapter;
     private XRecyclerView recyclerView;
     private TextView emptyView;
     private MyCouponPresenter presenter;

     public static void actionStart(Activity activity) {
          // A null or finishing caller starts nothing.
          if (activity != null && !activity.isFinishing()) {
               activity.startActivity(new Intent(activity, HistoryCouponActivity.class));
          }
     }

     @Override
     public int getLayoutId() {
          return R.layout.activity_coupon;
     }

     @Override
     public void initBundleExtras(Bundle extras) {

     }

     @Override
     public boolean isBindEventBus() {
          return false;
     }

     @Override
     public void initView() {
          recyclerView = this.findViewById(R.id.xrcy_coupon);
          emptyView = this.findViewById(R.id.tv_empty);

          // Hides the shared layout's bottom bar and buy button, which this list does not use.
          this.findViewById(R.id.ll_coupon_bottom).setVisibility(View.GONE);
          Button goBuy = this.findViewById(R.id.btn_go_buy_coupon);
          goBuy.setVisibility(View.GONE);
     }

     @Override
     public void initData(Bundle savedInstanceState) {
          mToolbar.setTitleText(R.string.account_history_coupon);

          recyclerView.setLayoutManager(new LinearLayoutManager(this));
          adapter = new CouponAdapterAbstract(this, new ArrayList<Coupon.CouponsBean>());
          recyclerView.setAdapter(adapter);

          // The first load uses the same arguments as a pull-to-refresh.
          presenter.queryMyCoupon(2, true);
     }

     @Override
     public void initListener() {
          recyclerView.setLoadingMoreEnabled(true);
          recyclerView.setPullRefreshEnabled(true);

          recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
               @Override
               public void onRefresh() {
                    presenter.queryMyCoupon(2, true);
               }

               @Override
               public void onLoadMore() {
                    presenter.queryMyCoupon(2, false);
               }
          });
     }

     @Override
     public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
          presenter = new MyCouponPresenter(this);
          presenters.add(presenter);
     }


     @Override
     public void queryCouponSuccess(List<Coupon.CouponsBean> coupons) {
          recyclerView.refreshComplete();
          recyclerView.loadMoreComplete();
          adapter.clear();
          adapter.addAll(coupons);
          emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
     }

}
