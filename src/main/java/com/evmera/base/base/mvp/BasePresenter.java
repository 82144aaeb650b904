/*
 * Base presenter that holds a view and its Context, gathers Rx subscriptions in a
 * CompositeDisposable built on first use, and releases all of them in onDestroy. onStart runs from
 * both constructors. The EventBus register and unregister steps run only when isEventBusEnabled
 * returns true.
 */
package com.evmera.base.base.mvp;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class BasePresenter<V extends IBaseView> implements IBasePresenter {

    public V mView;  //视图对象

    public Context mContext;

    protected final String TAG = getClass().getSimpleName();
    public CompositeDisposable disposables;  //管理Rx订阅

    /**
     * mView must be non-null, since getCtx is called on it first. onStart runs inside this
     * constructor, so a subclass override runs before that subclass's own field initializers.
     */
    public BasePresenter(V mView) {
        mContext = mView.getCtx();
        this.mView = mView;
        onStart();
    }
    public BasePresenter() {
        onStart();
    }

    /**
     * The composite is created on first use, so a call after onDestroy has nulled it starts a
     * fresh one.
     */
    public void addSubscribe(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    public int compareTo(@NonNull Throwable throwable) {
        return 0;
    }

    public final void unsubscribe() {
        if (disposables != null) {
            disposables.dispose(); //取消注册，以避免内存泄露
        }
    }

    public final boolean isEventBusEnabled() {
        return false;
    }

    public void onDestroy() {

        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }

        // Dispose must come before the field is nulled, because unsubscribe skips a null composite
        // and would leave the subscriptions live.
        unsubscribe();
        disposables = null;
        mContext = null;
        mView = null;
    }

    public void onStart() {
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
    }
}
