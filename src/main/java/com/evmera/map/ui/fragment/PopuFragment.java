/*
 * Shows a popup dialog with an image and a title from a PopuInfo passed in the arguments, and logs
 * analytics on show, click, close and destroy. initData loads the rounded image, sets the title,
 * stamps the creation time and logs the show event with the login state. Tapping the image opens
 * the jump URL through Router and dismisses; the close icon only dismisses. onDestroy logs how
 * long the dialog stayed, measured from that timestamp.
 */
package com.evmera.map.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbetia.router.Router;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.base.BaseDialogFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.contorller.UmengManager;
import com.evmera.map.R;
import com.evmera.map.bean.PopuInfo;
import com.evmera.util.GlideHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class PopuFragment extends BaseDialogFragment implements View.OnClickListener {

    protected ImageView mIvPopuImg;
    protected ImageView mIvClose;
    protected TextView mTvTitle;
    protected PopuInfo mPopuInfo;
    /**
     * Set in initData; it stays 0 if the fragment is destroyed first, so the logged duration would
     * be the current epoch time.
     */
    protected long mCreateTime;

    @Override
    public void initBundleExtras(Bundle bundle) {
        // Expects the "popu" key written by newInstance; initData reads this object without a null
        // check.
        mPopuInfo = (PopuInfo) bundle.getSerializable("popu");
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_popu;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initView(View v) {
        mIvPopuImg = v.findViewById(R.id.iv_popu_img);
        mIvClose = v.findViewById(R.id.iv_close);
        mTvTitle = v.findViewById(R.id.tv_title);
    }

    @Override
    public void initData() {

        // The 6 is passed to GlideHelper.displayRound as its rounding argument.
        GlideHelper.displayRound(mPopuInfo.getImage(), mIvPopuImg, 6);
        mTvTitle.setText(mPopuInfo.getTitle());
        mCreateTime = System.currentTimeMillis();
        HashMap<String, String> params = new HashMap<>(16);
        params.put("isLogin", String.valueOf(UserAccount.getInstance().isLogin()));
        UmengManager.getInstance().onEvent(getActivity(), UmengManager.ENUM_EVENT_ID.home_popu_show, params);
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
    }

    @Override
    public void initListener() {
        mIvClose.setOnClickListener(this);
        mIvPopuImg.setOnClickListener(this);
    }

    public static PopuFragment newInstance(PopuInfo info) {
        Bundle args = new Bundle();
        args.putSerializable("popu", info);
        PopuFragment fragment = new PopuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_popu_img) {
            // Opens the link before dismissing, so the click event is logged even though the
            // dialog closes.
            Router.open(mPopuInfo.getJumpUrl());
            MobclickAgent.onEvent(getActivity(), "home_activity_banner_click");
            dismiss();
        } else if (id == R.id.iv_close) {
            MobclickAgent.onEvent(getActivity(), "home_activity_banner_close_click");
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        HashMap<String, String> params = new HashMap<>(16);
        // Elapsed milliseconds since initData, sent as a string parameter.
        params.put("standingTime", String.valueOf(System.currentTimeMillis() - mCreateTime));
        UmengManager.getInstance().onEvent(getActivity(), UmengManager.ENUM_EVENT_ID.home_popu_show_time, params);
        super.onDestroy();
    }

}
