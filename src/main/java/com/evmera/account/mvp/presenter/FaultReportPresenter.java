/*
 * Lets the user attach up to two images, shrinks each picked batch, uploads it to OSS in the
 * background, and then posts the report with the names of finished uploads. photoList is the
 * shared state: handlerResult appends batches, the upload callbacks mark or remove entries,
 * removeImage edits it, and submitFaultReport reads it. Work runs on the io scheduler, results
 * arrive on the main thread, and each subscription goes through addSubscribe.
 */
package com.evmera.account.mvp.presenter;

import android.content.Intent;

import com.google.gson.Gson;
import com.welbetia.library.KLog;
import com.evmera.base.bean.PostImage;
import com.evmera.account.controller.OssUploadImage;
import com.evmera.account.mvp.model.IFaultReportModel;
import com.evmera.account.mvp.model.impl.FaultReportModel;
import com.evmera.account.mvp.view.IFaultReportView;
import com.evmera.account.net.ParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.util.net.NetUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class FaultReportPresenter extends BasePresenter<IFaultReportView> {
    /**
     * addImage requests only the free slots: with 1 image held it asks for 1, and with 2 held it
     * opens nothing.
     */
    private static final int MAX_IMAGE_COUNT = 2;

    private final IFaultReportView view;
    private final ArrayList<PostImage> photoList = new ArrayList<>();
    private final OssUploadImage ossUploadImage;
    /**
     * Nulled by onDestroy; handlerResult and submitFaultReport check it first, so calls after
     * destroy do nothing.
     */
    private IFaultReportModel model;

    public FaultReportPresenter(IFaultReportView view) {
        super(view);
        this.view = view;
        this.model = new FaultReportModel();
        this.ossUploadImage = OssUploadImage.getsInstance();
    }

    public void addImage() {
        int outCount = MAX_IMAGE_COUNT - photoList.size();
        if (outCount > 0) {
            view.gotoAlbum(outCount);
        }
    }

    public void handlerResult(int requestCode, int resultCode, Intent data) {
        if (model == null) return;

        // -1 is RESULT_OK; 10607 is the album request code
        if (resultCode == -1 && requestCode == 10607) {
            // The picked paths come back under the "data" extra; a missing or empty list ends the
            // call before any scaling.
            List<String> paths = data.getStringArrayListExtra("data");
            if (paths == null || paths.isEmpty()) return;
            model.scaleImages(paths)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractCustomSubscriber<List<PostImage>>() {
                        @Override
                        public void onSubscribe(@NotNull Disposable d) {
                            addSubscribe(d);
                        }

                        @Override
                        public void onNext(@NotNull List<PostImage> urls) {
                            // Without a network the batch is discarded: nothing joins photoList
                            // and no upload starts.
                            if (NetUtil.isNetworkAvailable()) {
                                photoList.addAll(urls);
                                mView.changePhotoList(photoList);
                                // Only the new batch is uploaded; images from earlier picks are
                                // not sent again.
                                uploadPhotoList(urls);
                            } else {
                                mView.showToast("上传图片失败");
                            }
                        }

                        @Override
                        public boolean isShowErrorToast(Throwable throwable) {
                            return false;
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model = null;
    }

    public void removeImage(PostImage image) {
        // Removal uses PostImage equality and takes the first match; an absent image leaves the
        // list unchanged, but the view still refreshes.
        photoList.remove(image);
        view.changePhotoList(photoList);
    }

    public void removeImage(int position) {
        // A position at or past the end only refreshes the view; the position must not be
        // negative.
        if (photoList.size() > position)
            photoList.remove(position);
        view.changePhotoList(photoList);
    }

    /**
     * Each image's remote name is built from its index within this batch and set before the upload
     * starts. submitFaultReport later sends the names of those that finished.
     */
    private void uploadPhotoList(List<PostImage> images) {
        for (int i = 0; i < images.size(); i++) {
            images.get(i).setUrlPath(ossUploadImage.createImageName("feedback/", i));
        }
        ossUploadImage.uploadImagesToOss(images, new AbstractCustomSubscriber<PostImage>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(@NotNull PostImage image) {
                // Only images flagged here are sent by submitFaultReport; one still uploading at
                // submit time is left out.
                image.setUploaded(true);
            }

            @Override
            public void onError(Throwable t) {
                if (mView == null) {
                    return;
                }
                // Unflagged images of this batch are dropped through removeImage, which refreshes
                // the view once per removal; finished ones stay.
                for (PostImage postImage : images) {
                    if (!postImage.isUploaded()) {
                        removeImage(postImage);
                    }
                }
                mView.showToast("上传图片失败");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sends the names of the uploaded images and the tags as JSON arrays, e.g. ["a.jpg","b.jpg"]
     * and [1,3]. With no uploaded images the list is sent as [].
     */
    public void submitFaultReport(String deviceNumber, String shortDescription,
                                  List<Number> tagList, double latitude, double longitude) {
        if (model == null) return;
        List<String> list = new ArrayList<>();
        for (PostImage image : photoList) {
            if (image.isUploaded()) list.add(image.getUrlPath());
        }
        Gson gson = new Gson();
        String imgList = gson.toJson(list);
        KLog.d("imgJsonStr", imgList);
        String type = gson.toJson(tagList);

        // ParamManager builds the request map; the coordinates pass through as given.
        Map<String, String> param = ParamManager.faultReportParam(deviceNumber, imgList, type,
                shortDescription, latitude, longitude);
        model.postFaultReport(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>(view, "提交反馈") {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<Object> objectRespResult) {
                        // Success leaves the screen; a failure shows its message through
                        // showToastInFeedback and keeps the user here.
                        mView.turnBack();
                    }

                    @Override
                    public void onError(String msg) {
                        mView.showToastInFeedback(msg);
                    }

                });
    }
}
