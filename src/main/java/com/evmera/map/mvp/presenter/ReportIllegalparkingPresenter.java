/*
 * Collects up to five photos for an illegal parking report and submits them with the bike number,
 * a note and a location. addImage opens the album with the number of free slots. handlerResult
 * takes the chosen paths, has FeedbackModel scale them and passes them to uploadImages.
 * uploadImages names each image and uploads the batch to OSS, and only a successful upload adds
 * the batch to images and refreshes the view. submit sends the uploaded paths as a JSON array, and
 * a flag blocks repeat sends until the request finishes.
 */
package com.evmera.map.mvp.presenter;

import android.content.Intent;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.evmera.base.bean.PostImage;
import com.evmera.account.controller.OssUploadImage;
import com.evmera.account.mvp.model.impl.FeedbackModel;
import com.evmera.account.mvp.view.IFeedbackView;
import com.evmera.account.net.ParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.HttpObserver;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.ResultException;
import com.evmera.map.R;
import com.evmera.map.net.APIService;
import com.evmera.base.util.ToastHelper;
import com.welbetia.library.KLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ReportIllegalparkingPresenter extends BasePresenter<IFeedbackView> {
    private IFeedbackView view;
    /**
     * True from the start of a submit until its request succeeds or fails.
     */
    private boolean submitting;
    /**
     * Holds only images whose upload succeeded; submit reads their URL paths.
     */
    private ArrayList<PostImage> images = new ArrayList<>();
    private OssUploadImage ossUploader;
    private static final int MAX_IMAGE_COUNT = 5;
    private FeedbackModel feedbackModel;

    public ReportIllegalparkingPresenter(IFeedbackView view) {
        super(view);
        this.view = view;
        feedbackModel = new FeedbackModel();
        ossUploader = OssUploadImage.getsInstance();
    }


    public void addImage() {
        // Example: with 3 images stored, remain is 2 and the album may pick 2 more; with 5 stored,
        // nothing opens.
        int remain = MAX_IMAGE_COUNT - images.size();
        if (remain > 0) {
            view.gotoAlbum(remain);
        }
    }

    /**
     * index must be within images, or remove throws IndexOutOfBoundsException.
     */
    public void removeImage(int index) {
        images.remove(index);
        view.changePhotoList(images);
    }

    public void handlerResult(int requestCode, int resultCode, Intent data) {
        // -1 is the Android RESULT_OK value, so canceled results are ignored.
        if (resultCode != -1) return;
        switch (requestCode) {
            // Only this request code is handled; others fall through to the default branch.
            case 10607:
                ArrayList<String> list = data.getStringArrayListExtra("data");
                // An empty or missing selection stops here before any scaling work starts.
                if (list == null || list.isEmpty()) return;
                feedbackModel.scaleImages(list)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpObserver<List<PostImage>>() {
                            @Override
                            public void onSuccess(List<PostImage> postImages) {
                                uploadImages(postImages);
                            }

                            @Override
                            public void onFail(ResultException e) {
                                ToastHelper.showMessage(e.getMessage());
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                // Registers the disposable with the base presenter.
                                addSubscribe(d);
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * The images in a batch are named by their index within that batch, starting at 0 each time,
     * under the illegal/parking/ prefix.
     */
    private void uploadImages(List<PostImage> list) {
        //将文件路径加入，然后执行上传
        for(int i=0;i<list.size();i++){
            PostImage postImage=list.get(i);
            String imageFileName= ossUploader.createImageName("illegal/parking/",i);
            // Sets the name before upload, so the path stored on each PostImage is the one submit
            // later sends.
            postImage.setUrlPath(imageFileName);
        }
        // On success the whole batch is appended; on failure none of it is added and the message
        // is shown.
        ossUploader.uploadImagesToOss(list,new OssUploadImage.OssUploadImageResult() {
            @Override
            public void success() {
                images.addAll(list);
                view.changePhotoList(images);
            }

            @Override
            public void fail(String msg) {
                ToastHelper.showMessage(msg);
            }
        });

    }
    // 上传报告非法停车的信息
    // @param bikeNo 车牌号
    // @param msg 备注信息
    // @param latLng 经纬度
    public void submit(String bikeNo, String msg, LatLng latLng) {
        // Ignores taps while a request is in flight; both callbacks clear the flag.
        if (submitting) return;
        view.showLoading(R.string.account_cash_loading);
        submitting = true;
        List<String> mImages = new ArrayList<>();
        for (PostImage image : images) {
            mImages.add(image.getUrlPath());
        }
        // Example: two images give a JSON array of their two paths; with no images the string is
        // "[]".
        String imgJsonStr = new Gson().toJson(mImages);
        KLog.d("imgJsonStr",imgJsonStr);
        // Longitude is passed before latitude in the parameter order.
        HttpClient.getAPIService(APIService.class)
                .illegalParkingReport(ParamManager.illegalParkingReportParam(bikeNo,imgJsonStr,msg,
                        latLng.longitude,latLng.latitude))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<RespResult>() {
                    @Override
                    public void onSuccess(RespResult respResult) {
                        // Cleared before the view callbacks so that a later submit is allowed
                        // again.
                        submitting = false;
                        view.hideLoading();
                        view.turnBack(true);
                    }

                    @Override
                    public void onFail(ResultException e) {
                        submitting = false;
                        view.hideLoading();
                        view.showToastInFeedback(e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // After destroy, handlerResult must not be called with a photo result, because it uses
        // feedbackModel.
        feedbackModel = null;
    }
}
