/*
 * Presenter that loads the pre-order configuration for a city and delivers it to its view. It
 * builds the request parameters, runs the model call on the IO scheduler and delivers the result
 * on the main thread. It registers the subscription with the base presenter and always reports
 * back, with data or with null.
 */
package com.evmera.account.mvp.presenter

import com.evmera.account.R
import com.evmera.account.bean.BeforeOrderConfig
import com.evmera.account.mvp.model.IBeforeOrderConfigModel
import com.evmera.account.mvp.model.impl.BeforeOrderConfigModel
import com.evmera.account.mvp.view.IBeforeOrderConfigView
import com.evmera.account.net.ParamManager
import com.evmera.base.base.mvp.BasePresenter
import com.evmera.base.net.RespResult
import com.evmera.base.net.error.AbstractCustomSubscriber

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class BeforeOrderConfigPresenter(view: IBeforeOrderConfigView) : BasePresenter<IBeforeOrderConfigView>(view) {

    private var model: IBeforeOrderConfigModel = BeforeOrderConfigModel()

    fun fetchBeforeOrderConfig(cityId: String) {
        val params = HashMap<String, String>()
        params["cityId"] = cityId
        // The city map passes through ParamManager.token before the model sends it.
        model.fetchBeforeOrderConfig(ParamManager.token(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AbstractCustomSubscriber<RespResult<BeforeOrderConfig>>(mView, R.string.map_loading_load) {

                // After the base error handling, the view still gets a call with null, so it can
                // leave its waiting state even when the request fails.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.beforeOrderConfigData(null)
                }

                // Hands the disposable to the base presenter so the request can be cancelled along
                // with the presenter.
                override fun onSubscribe(d: Disposable) {
                    addSubscribe(d)
                }

                override fun onNext(t: RespResult<BeforeOrderConfig>) {
                    super.onNext(t)
                    // Passes only the response's data field, which may itself be null.
                    mView.beforeOrderConfigData(t.data)
                }
            })
    }
}
