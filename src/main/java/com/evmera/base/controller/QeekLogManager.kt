/*
 * Queues log maps and, on uploadLogs, posts each one as a separate request before emptying the
 * queue. Both public methods lock the same object, so adds cannot interleave with a flush.
 * Requests run on the io scheduler, callbacks on the main thread, and responses are not used.
 */
package com.evmera.base.controller

import com.evmera.base.net.APIService
import com.evmera.base.net.HttpClient
import com.evmera.base.net.error.AbstractCustomSubscriber

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object QeekLogManager {

    private val pendingLogs = arrayListOf<Map<String, String>>()

    /**
     * Each call subscribes a new request; onNext only defers to the base subscriber.
     */
    private fun sendLog(params: Map<String, String>) {
        HttpClient.getAPIService(APIService::class.java)
            .uploadLogToEvmeraLogSystem(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AbstractCustomSubscriber<Any>() {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: Any) {
                    super.onNext(t)
                    // not handle response
                }
            })
    }

    @Synchronized
    fun addLog(log: Map<String, String>){
        pendingLogs.add(log)
    }

    @Synchronized
    fun uploadLogs(){
        if (pendingLogs.isEmpty()) {
            return
        }
        pendingLogs.forEach { sendLog(it) }
        // Entries leave the queue once their requests start, whatever the outcome of those
        // requests.
        pendingLogs.clear()
    }
}
