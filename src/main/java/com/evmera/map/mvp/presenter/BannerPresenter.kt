/*
 * Requests banners for a city and position and hands the result to the view. fetchBannerList
 * builds the parameter map and passes it through ParamManager.token. It then runs the network call
 * on the io scheduler and observes on the main thread, where onNext gives the response data to
 * showBannerNew. Each subscription is registered through addSubscribe.
 */
package com.evmera.map.mvp.presenter

import com.evmera.account.net.ParamManager
import com.evmera.base.base.mvp.BasePresenter
import com.evmera.base.net.RespResult
import com.evmera.base.net.error.AbstractCustomSubscriber
import com.evmera.map.bean.BannerNew
import com.evmera.map.mvp.model.impl.BannerModel
import com.evmera.map.mvp.view.IBannerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap

class BannerPresenter(view: IBannerView) : BasePresenter<IBannerView>(view) {
    @JvmField
    val bannerModel = BannerModel()

    /**
     * 轮播图请求
     * @param cityId 城市 id，为空时不请求
     * @param type 轮播图位置
     * */
    fun fetchBannerList(cityId: String?, type: Int) {
        // A null cityId ends the call here, with no request and no view callback.
        cityId ?: return
        val params = HashMap<String, String>()
        params["cityId"] = cityId
        // Position is sent as decimal text, so type 2 becomes "2".
        params["position"] = type.toString()
        bannerModel.fetchBannerList(ParamManager.token(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AbstractCustomSubscriber<RespResult<ArrayList<BannerNew>>>() {
                    override fun onSubscribe(d: Disposable) {
                        addSubscribe(d)
                    }

                    override fun onNext(t: RespResult<ArrayList<BannerNew>>) {
                        mView.showBannerNew(t.data)
                    }
                })
    }
}
