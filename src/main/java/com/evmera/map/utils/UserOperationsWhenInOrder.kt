/*
 * Sends an in-trip user operation to the server through APIService as a form of order id, bike
 * number, message and client time in milliseconds. The request runs on the IO scheduler and its
 * result arrives on the Android main thread. The three-argument overload passes no auto-check
 * value, so the enum's message goes out unformatted. Success is only logged, and errors print a
 * stack trace after the base subscriber handles them.
 */
package com.evmera.map.utils

import com.welbetia.library.KLog
import com.evmera.account.net.ParamManager
import com.evmera.base.net.HttpClient
import com.evmera.base.net.RespResult
import com.evmera.base.net.error.AbstractCustomSubscriber
import com.evmera.map.net.APIService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.HashMap

class UserOperationsWhenInOrder {
    companion object {

        /**
         * 用户在行程中的操作上传到服务器
         */
        fun postUserOperationsWhenInOrder(orderId: String?, bikeNo: String?, operationEnum: UserOperationEnum) {
            postUserOperationsWhenInOrder(orderId, bikeNo, operationEnum, null)
        }

        fun postUserOperationsWhenInOrder(orderId: String?, bikeNo: String?, operationEnum: UserOperationEnum, lockBikeAutoCheck: String?) {
            // Nothing is sent unless both ids are present.
            if (orderId == null || bikeNo == null) {
                return
            }

            var msg = operationEnum.msg ?: ""
            if (lockBikeAutoCheck != null) {
                // The enum message serves as a format template, and the auto-check text fills its
                // placeholder; a null message becomes an empty string first.
                msg = String.format(msg, lockBikeAutoCheck)
            }
            val map: MutableMap<String, String> = HashMap()
            map["orderId"] = orderId
            map["bikeNo"] = bikeNo
            map["message"] = msg
            map["addTime"] = Date().time.toString()

            HttpClient.getAPIService(APIService::class.java).postUserOperationsWhenInOrder(ParamManager.token(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AbstractCustomSubscriber<RespResult<Any?>?>() {
                        // The Disposable is not kept, so nothing here cancels the request.
                        override fun onSubscribe(d: Disposable) {}
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            e.printStackTrace()
                        }

                        override fun onNext(respResult: RespResult<Any?>) {
                            super.onNext(respResult)
                            KLog.a("UserOperationsWhenInOrder", "postUserOperationsWhenInOrder success")
                        }
                    })
        }
    }
}
