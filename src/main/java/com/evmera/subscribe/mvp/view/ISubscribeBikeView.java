/*
 * Callbacks through which subscription screen data reaches the view. Card info, subscription info,
 * bike info, bike detail, bike tracks, income and order details each have their own method. Each
 * method takes one bean whose type matches a response type declared in ApiService.
 */
package com.evmera.subscribe.mvp.view;

import com.evmera.base.base.mvp.IBaseView;
import com.evmera.subscribe.bean.BikeOrderDetailInfo;
import com.evmera.subscribe.bean.MySubscribeBike;
import com.evmera.subscribe.bean.MySubscribeCard;
import com.evmera.subscribe.bean.MySubscribeIncome;
import com.evmera.subscribe.bean.MySubscribeInfo;
import com.evmera.subscribe.bean.SubscribeBikeDetail;
import com.evmera.subscribe.bean.SubscribeBikeTrack;

public interface ISubscribeBikeView extends IBaseView {
    void showBlackGoldCardInfo(MySubscribeCard blackGoldCardInfo);

    void showSubscribeRentInfo(MySubscribeInfo subscribeRentInfo);

    void showSubscribeBikeInfo(MySubscribeBike subscribeBikeInfo);

    void showSubscribeBikeDetail(SubscribeBikeDetail subscribeBikeDetail);

    void showSubscribeBikeTracks(SubscribeBikeTrack subscribeBikeTracks);

    void showIncome(MySubscribeIncome mySubscribeIncome);

    void showBikeOrderDetails(BikeOrderDetailInfo bikeOrderDetailInfo);
}
