/*
 * Loads pages of coupons for a given flag and gives the view the list built up so far.
 * queryMyCoupon passes flag and page through ParamManager.token to the model, runs the call on the
 * io scheduler and gets the result on the main thread. A refresh resets pageNum to 1 and clears
 * the list. A load-more moves pageNum forward before the request and steps it back when the reply
 * has no coupons or the call fails. When a refresh for flag 1 reports a total that differs from
 * the last one seen, the new total is posted on EventBus with code 9.
 */
package com.evmera.account.mvp.presenter;

import com.evmera.account.bean.Coupon;
import com.evmera.account.mvp.model.IMyCouponModel;
import com.evmera.account.mvp.model.impl.MyCouponModel;
import com.evmera.account.mvp.view.IMyCouponView;
import com.evmera.account.net.ParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class MyCouponPresenter extends BasePresenter<IMyCouponView> {
    private int pageNum = 1;
    private final List<Coupon.CouponsBean> coupons = new ArrayList<>();
    /**
     * Last total seen on a flag 1 refresh. It starts at 0, so the first refresh with a nonzero
     * total posts an event. Example: 0 then 3 posts 3; a later refresh with 3 again posts nothing.
     */
    private int total = 0;

    private IMyCouponModel model;

    public MyCouponPresenter(IMyCouponView view) {
        super(view);
        model = new MyCouponModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model = null;
    }

    public void queryMyCoupon(final int flag, final boolean refresh) {
        if (model == null) return;
        HashMap<String, String> map = new HashMap<>(10);
        map.put("flag", flag + "");
        //page num
        if (refresh) {
            pageNum = 1;
            map.put("page", 1 + "");
        } else {
            // Pre-increment: after a refresh this asks for page 2. The rollbacks below undo it.
            map.put("page", ++pageNum + "");
        }

        model.queryNewCoupon(ParamManager.token(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Coupon>>() {
                    @Override
                    public void onNext(@NotNull RespResult<Coupon> respResult) {
                        if (refresh) {
                            // The total is only tracked and broadcast for flag 1.
                            if (flag == 1 && total != respResult.getData().getTotal()) {
                                total = respResult.getData().getTotal();
                                EventBus.getDefault().post(new EventMessage<>(9, Integer.valueOf(total)));
                            }
                            // Cleared after the total check and before the add below, so a refresh
                            // replaces the list.
                            coupons.clear();
                        } else {
                            // An empty load-more undoes the page step and shows a no-more message.
                            // Example: pageNum 3 requests page 4; an empty reply sets pageNum back
                            // to 3.
                            if (respResult.getData().getCoupons() == null || respResult.getData().getCoupons().size() == 0) {
                                pageNum--;
                                ToastHelper.showMessage("没有更多了~");
                            }
                        }
                        // A null or empty coupon list adds nothing, but the view is still called.
                        if (respResult.getData().getCoupons() != null && respResult.getData().getCoupons().size() > 0) {
                            coupons.addAll(respResult.getData().getCoupons());
                        }
                        mView.queryCouponSuccess(coupons);
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable subscription) {
                        addSubscribe(subscription);
                    }

                    @Override
                    public boolean isShowErrorToast(Throwable t) {
                        // Tells the base subscriber to show a toast for errors.
                        return true;
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Only a load-more moved pageNum forward.
                        if (!refresh) {
                            pageNum--;
                        }
                        // On failure the view gets the coupons loaded so far.
                        mView.queryCouponSuccess(coupons);
                    }
                });
    }
}
