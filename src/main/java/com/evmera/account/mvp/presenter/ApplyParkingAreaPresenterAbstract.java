/*
 * Presenter for a parking zone application form with photos. It reuses the base class's photo
 * handling and adds submit, which turns the uploaded images' urlPaths into a JSON array and posts
 * it with the title, subtitle and coordinates through applyParkingZone. An isSubmitting flag lets
 * only one submission run at a time.
 */
package com.evmera.account.mvp.presenter;

import com.google.gson.Gson;
import com.evmera.account.R;
import com.evmera.base.bean.PostImage;
import com.evmera.account.mvp.model.impl.UploadImgModel;
import com.evmera.account.mvp.view.IApplyParkingAreaView;
import com.evmera.account.net.APIService;
import com.evmera.account.net.ParamManager;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespObserver;
import com.evmera.base.net.RespResult;
import com.welbetia.library.KLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ApplyParkingAreaPresenterAbstract extends AbstractImageUploadPresenter {
    private boolean isSubmitting = false;
    private IApplyParkingAreaView mParkingAreaView;

    public ApplyParkingAreaPresenterAbstract(IApplyParkingAreaView view) {
        super(view);
        this.mParkingAreaView = view;
    }

    @Override
    public UploadImgModel getmModel() {
        return new UploadImgModel();
    }

    public void submit(String title, String sub_title, double lat, double lng) {
        // Blocks repeated taps while a request is pending. The flag is cleared once the request
        // ends, whatever its outcome.
        if (isSubmitting) return;
        isSubmitting = true;
        List<String> imgList = new ArrayList<>();
        // mPostImages holds only images whose upload succeeded, so each path sent was set by
        // uploadImages; order follows mPostImages.
        for (PostImage image : this.mPostImages) {
            imgList.add(image.getUrlPath());
        }
        // Example: two attached images give a JSON array string of their two urlPaths; no images
        // gives "[]".
        String imgJsonStr = new Gson().toJson(imgList);
        KLog.d("imgJsonStr", imgJsonStr);
        HttpClient.getAPIService(APIService.class)
                .applyParkingZone(ParamManager.applyParkingArea(title, sub_title, lat, lng, imgJsonStr))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // This also resets the flag on paths the callbacks below leave alone, such
                        // as an error returning false or a disposed request.
                        isSubmitting = false;
                    }
                })
                .subscribe(new RespObserver<Object>(mParkingAreaView, R.string.account_loading_submit) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addSubscribe(d);
                    }

                    @Override
                    protected void onNext(RespResult<Object> result) {
                        mParkingAreaView.submitSuccess();
                        isSubmitting = false;
                    }

                    @Override
                    protected boolean onResponseError(RespResult<Object> result) {
                        // A null result or error code "601" returns false without a toast; any
                        // other error shows its message and returns true.
                        if (result == null || "601".equals(result.getErrorCode())) {
                            return false;
                        }
                        mParkingAreaView.showToast(result.getMessage());
                        isSubmitting = false;
                        return true;
                    }
                });
    }
}
