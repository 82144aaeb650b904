/*
 * Shows either black-gold cards or subscribed bikes in one list with pull-refresh and load-more
 * off, or an empty-state text when there is nothing to show. The two factory methods pack the type
 * and list into arguments; initBundleExtras reads them back into fields, and initData relies on
 * those fields to choose an adapter and the empty text. Taps on bike rows come back through
 * actionStartBikeDetailActivity, which opens the bike detail screen.
 */
package com.evmera.subscribe.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welbetia.xrecyclerview.XRecyclerView;
import com.evmera.base.base.BaseFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.subscribe.R;
import com.evmera.subscribe.bean.BlackGoldCard;
import com.evmera.subscribe.bean.SubscribeBikeInfo;
import com.evmera.subscribe.ui.activity.SubscribeBikeDetailActivity;
import com.evmera.subscribe.ui.adapter.BlackGoldCardAdapter;
import com.evmera.subscribe.ui.adapter.SubscribeBikeInfoAdapter;

import java.io.Serializable;
import java.util.List;

public class SubscribeBikeFragment extends BaseFragment implements SubscribeBikeInfoAdapter.OnSubscribeBikeClickListener {
    /**
     * These values also serve as BlackGoldCardAdapter's marginType, so only the valid-card list
     * gives its last card the larger bottom margin.
     */
    public static final int TYPE_BLACK_GOLD_VALID_CARD = 1;
    public static final int TYPE_BLACK_GOLD_INVALID_CARD = 2;

    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    private static final String EXTRA_BIKES = "EXTRA_BIKES";
    public static final String EXTRA_CARDS = "EXTRA_CARDS";

    private XRecyclerView recyclerView;
    private TextView emptyView;
    private SubscribeBikeInfoAdapter bikeAdapter;
    private BlackGoldCardAdapter cardAdapter;
    private List<SubscribeBikeInfo> bikeList;
    private List<BlackGoldCard> cardList;
    private int type;

    /**
     * The bike factory never stores EXTRA_TYPE, so type stays 0 and the bike branch is used; a
     * null or empty list sets no arguments at all.
     */
    public static SubscribeBikeFragment newInstance(List<SubscribeBikeInfo> data) {
        SubscribeBikeFragment subscribeBikeFragment = new SubscribeBikeFragment();
        if (data != null && data.size() > 0) {
            Bundle bundle = new Bundle();
            // The cast requires the list to be Serializable, such as an ArrayList; other list
            // types throw ClassCastException here.
            bundle.putSerializable(EXTRA_BIKES, (Serializable) data);
            subscribeBikeFragment.setArguments(bundle);
        }
        return subscribeBikeFragment;
    }

    /**
     * Arguments always carry the type, but cards only when non-empty, so an empty list reads back
     * as null and shows the empty text for that type.
     */
    public static SubscribeBikeFragment newInstance(int type, List<BlackGoldCard> data) {
        SubscribeBikeFragment subscribeBikeFragment = new SubscribeBikeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        if (data != null && data.size() > 0) {
            bundle.putSerializable(EXTRA_CARDS, (Serializable) data);
        }
        subscribeBikeFragment.setArguments(bundle);
        return subscribeBikeFragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_subscribe_info_list;
    }

    @Override
    public void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.list_subscribe_info);
        emptyView = rootView.findViewById(R.id.tv_empty);
    }

    @Override
    public void initData() {
        // The whole list arrives through arguments, so there is nothing to refresh or page in.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Any type other than the two card values, including the default 0, falls through to the
        // bike list.
        if (type == TYPE_BLACK_GOLD_INVALID_CARD || type == TYPE_BLACK_GOLD_VALID_CARD) {
            if (cardList != null && cardList.size() > 0) {
                emptyView.setVisibility(View.GONE);
                cardAdapter = new BlackGoldCardAdapter(getActivity(), cardList, type);
                recyclerView.setAdapter(cardAdapter);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                if (type == TYPE_BLACK_GOLD_VALID_CARD) {
                    emptyView.setText(R.string.account_no_black_gold_card);
                } else {
                    emptyView.setText(R.string.account_no_history_black_gold_card);
                }
            }
        } else {
            if (bikeList != null && bikeList.size() > 0) {
                emptyView.setVisibility(View.GONE);
                bikeAdapter = new SubscribeBikeInfoAdapter(getActivity(), bikeList, this);
                recyclerView.setAdapter(bikeAdapter);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(R.string.account_no_subscribe_bike);
            }
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        // getInt returns 0 when the key is absent, which selects the bike branch.
        type = bundle.getInt(EXTRA_TYPE);
        if (type == TYPE_BLACK_GOLD_VALID_CARD || type == TYPE_BLACK_GOLD_INVALID_CARD) {
            // Unchecked cast: it holds only because the card factory stored a List of
            // BlackGoldCard under this key.
            cardList = (List<BlackGoldCard>) bundle.getSerializable(EXTRA_CARDS);
        } else {
            bikeList = (List<SubscribeBikeInfo>) bundle.getSerializable(EXTRA_BIKES);
        }
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {

    }


    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void actionStartBikeDetailActivity(SubscribeBikeInfo subscribeBikeInfo) {
        // getActivity is null once the fragment is detached, so a late tap is dropped instead of
        // starting an activity.
        if (getActivity() != null) {
            SubscribeBikeDetailActivity.actionStart(getActivity(), subscribeBikeInfo.getId(), subscribeBikeInfo.getBikeNo());
        }
    }
}
