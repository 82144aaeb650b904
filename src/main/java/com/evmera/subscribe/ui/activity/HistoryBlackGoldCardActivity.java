/*
 * Shows a list of black-gold cards handed in by the caller, with no network loading of its own.
 * actionStart packs the list into the launch Intent, and initBundleExtras reads it back and puts a
 * SubscribeBikeFragment built with mode 2 and that list into the frame_content container; every
 * other lifecycle hook is left empty.
 */
package com.evmera.subscribe.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.subscribe.R;
import com.evmera.subscribe.bean.BlackGoldCard;
import com.evmera.subscribe.ui.fragment.SubscribeBikeFragment;

import java.io.Serializable;
import java.util.List;

public class HistoryBlackGoldCardActivity extends BaseActivity {

    /**
     * Returns without launching when the caller is null or already finishing. The cast requires a
     * list that implements Serializable, such as an ArrayList, or it throws ClassCastException; a
     * null list passes the cast unchanged.
     */
    public static void actionStart(Activity activity, List<BlackGoldCard> cards) {
        if (activity == null || activity.isFinishing()) return;
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_CARDS, (Serializable) cards);
        activity.startActivity(new Intent(activity, HistoryBlackGoldCardActivity.class).putExtras(bundle));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activtity_history_black_gold_card;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> list) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    private static final String EXTRA_CARDS = "EXTRA_CARDS";

    @Override
    public void initBundleExtras(Bundle bundle) {
        List<BlackGoldCard> blackGoldCards = (List<BlackGoldCard>) bundle.getSerializable(EXTRA_CARDS);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, SubscribeBikeFragment.newInstance(2, blackGoldCards)).commitAllowingStateLoss();
    }
}
