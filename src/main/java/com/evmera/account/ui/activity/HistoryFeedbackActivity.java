/*
 * Shows the user's past feedback entries in a list that supports pull-to-refresh and load-more,
 * loaded through IHistoryFeedbackPresenter. The first load and refresh pass true, and load-more
 * passes false. Opening the screen clears the new-feedback-comment flag in NotifyNewManager. A
 * successful load replaces the list contents, a failure only stops the indicators, and "no more"
 * also shows a toast. previewImages opens the shared photo preview at the tapped position.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welbetia.library.KLog;
import com.welbetia.xrecyclerview.XRecyclerView;
import com.evmera.account.R;
import com.evmera.account.bean.HistoryFeedBackList;
import com.evmera.base.bean.PostImage;
import com.evmera.account.controller.NotifyNewManager;
import com.evmera.account.mvp.presenter.IHistoryFeedbackPresenter;
import com.evmera.account.mvp.view.IHistoryFeedbackView;
import com.evmera.account.ui.adapter.HistoryFeedBackAdapterAbstract;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.view.PreviewPhotoActivity;

import java.util.List;

public class HistoryFeedbackActivity extends BaseActivity implements IHistoryFeedbackView {
     
     private XRecyclerView recyclerView;
     private TextView emptyView;
     private IHistoryFeedbackPresenter presenter;
     private HistoryFeedBackAdapterAbstract adapter;

     public static void actionStart(Activity activity) {
          // A null or finishing caller starts nothing.
          if (activity == null || activity.isFinishing()) {
               return;
          }
          Intent intent = new Intent(activity, HistoryFeedbackActivity.class);
          activity.startActivity(intent);
     }

     @Override
     public int getLayoutId() {
          return R.layout.activity_history_feedback;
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
          recyclerView = this.findViewById(R.id.xrcy_history_feedback);
          emptyView = this.findViewById(R.id.tv_empty);
     }

     @Override
     public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
          presenter = new IHistoryFeedbackPresenter(this);
          presenters.add(presenter);
     }

     @Override
     public void initData(Bundle savedInstanceState) {
          // Enables pull-to-refresh and load-more before the first request is made.
          recyclerView.setPullRefreshEnabled(true);
          recyclerView.setLoadingMoreEnabled(true);
          recyclerView.setLayoutManager(new LinearLayoutManager(this));

          adapter = new HistoryFeedBackAdapterAbstract(this);
          recyclerView.setAdapter(adapter);

          // The first load uses the same argument as a pull-to-refresh.
          presenter.requestHistoryFeedback(true);

          // Sets the new feedback comment flag to false once this screen has loaded its data.
          NotifyNewManager.getsInstance().setNewFeedbackComment(false);
     }

     @Override
     public void initListener() {
          recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
               @Override
               public void onRefresh() {//下拉刷新
                    presenter.requestHistoryFeedback(true);
               }

               @Override
               public void onLoadMore() {//加载更多
                    presenter.requestHistoryFeedback(false);
               }
          });
     }

     @Override
     public void previewImages(List<PostImage> models, int position) {
          KLog.d("preview images param1 is " + models + ", pos is " + position);
          PreviewPhotoActivity.launch(HistoryFeedbackActivity.this, models, position, 0);
     }

     @Override
     public void getHistoryFeedbackSuccess(List<HistoryFeedBackList.HistoryFeedBackItem> datas) {
          recyclerView.refreshComplete();
          recyclerView.loadMoreComplete();

          adapter.clear();
          adapter.addAll(datas);

          emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
     }

     @Override
     public void requestFailed(String message) {
          recyclerView.refreshComplete();
          recyclerView.loadMoreComplete();
     }

     @Override
     public void notMore() {
          //没有更多了
          showToast(R.string.account_not_more);
          recyclerView.refreshComplete();
          recyclerView.loadMoreComplete();
     }
     
     // 提供外部访问 presenter
     public static IHistoryFeedbackPresenter getPresenter(HistoryFeedbackActivity historyFeedbackActivity) {
          return historyFeedbackActivity.presenter;
     }
}
