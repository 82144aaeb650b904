/*
 * Lets the user attach up to five images, shrinks and uploads each picked batch to OSS right away,
 * and submitFeedback posts a title, a description and the names of finished uploads.
 * queryNewNotify refreshes NotifyNewManager's new-feedback-comment flag. photoList carries the
 * images across these steps; onDestroy nulls it along with the model and uploader, and the methods
 * that may run afterwards check for that.
 */
package com.evmera.account.mvp.presenter;

import android.content.Intent;

import com.google.gson.Gson;
import com.welbetia.library.KLog;
import com.evmera.account.bean.NotifyNewInfo;
import com.evmera.base.bean.PostImage;
import com.evmera.account.controller.NotifyNewManager;
import com.evmera.account.controller.OssUploadImage;
import com.evmera.account.mvp.model.IFeedbackModel;
import com.evmera.account.mvp.model.impl.FeedbackModel;
import com.evmera.account.mvp.view.IFeedbackView;
import com.evmera.account.net.ParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class FeedbackPresenter extends BasePresenter<IFeedbackView> {
    /**
     * With 3 images held, addImage lets the album pick 2 more; at 5 it opens nothing.
     */
    private static final int MAX_IMAGE_COUNT = 5;

    /**
     * Nulled by onDestroy; addImage and removeImage read it unchecked, so they must not be called
     * after destroy.
     */
    private ArrayList<PostImage> photoList = new ArrayList<>();
    private IFeedbackModel model;
    private OssUploadImage ossUploadImage;

    public FeedbackPresenter(IFeedbackView view) {
        super(view);
        this.model = new FeedbackModel();
        this.ossUploadImage = OssUploadImage.getsInstance();
    }

    public void addImage() {
        int outCount = MAX_IMAGE_COUNT - photoList.size();
        if (outCount > 0) {
            mView.gotoAlbum(outCount);
        }
    }

    public void handlerResult(int requestCode, int resultCode, Intent data) {
        if (model == null) return;

        // -1 is RESULT_OK; 10607 is the album request code
        if (resultCode == -1 && requestCode == 10607) {
            // An absent or empty "data" list stops here without scaling.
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
                            // There is no network check here: each scaled batch joins photoList
                            // and only those new images start uploading at once.
                            photoList.addAll(urls);
                            mView.changePhotoList(photoList);
                            uploadPhotoList(urls);
                        }

                        @Override
                        public boolean isShowErrorToast(Throwable throwable) {
                            return false;
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (photoList != null) {
            photoList.clear();
            photoList = null;
        }
        model = null;
        ossUploadImage = null;
    }

    public void queryNewNotify() {
        if (model == null) return;

        Map<String, String> param = ParamManager.onlyTokenParam();
        model.notifyNew(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<NotifyNewInfo>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(RespResult<NotifyNewInfo> result) {
                        // The flag changes only on a successful status with data: a value of 1
                        // sets it true, 0 or 2 set it false, and a failed status leaves the stored
                        // flag untouched.
                        if (result.getStatus() == ErrorCode.kSuccess.getCode() && result.getData() != null) {
                            NotifyNewManager.getsInstance()
                                    .setNewFeedbackComment(result.getData().getNewFeedbackComment() == 1);
                        }
                    }

                    @Override
                    public boolean isShowErrorToast(Throwable throwable) {
                        return false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    public void removeImage(int position) {
        // No bounds check: an invalid position throws IndexOutOfBoundsException before the view is
        // refreshed.
        photoList.remove(position);
        mView.changePhotoList(photoList);
    }

    /**
     * Names come from each image's index in this batch, so a second pick also starts at 0; they
     * are set before upload so the callbacks and submitFeedback see them.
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
                image.setUploaded(true);
            }

            @Override
            public void onError(Throwable t) {
                // After onDestroy photoList is null, so a late failure just returns.
                if (photoList == null) return;
                // Only this batch's unfinished images are removed, by PostImage equality; a batch
                // of three with one finished keeps that one, then the view refreshes once.
                for (PostImage image : images) {
                    if (image.isUploaded()) continue;

                    photoList.remove(image);
                }
                mView.changePhotoList(photoList);
                mView.showToast("上传图片失败");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sends the remote names of the held images that finished uploading as a JSON array, e.g.
     * ["x.jpg"]. An empty list is sent as [].
     */
    public void submitFeedback(String title, String description) {
        if (model == null) return;
        List<String> list = new ArrayList<>();
        // Only entries flagged by an upload callback are sent; one still uploading is left out.
        for (PostImage image : photoList) {
            if (image.isUploaded()) list.add(image.getUrlPath());
        }
        Gson gson = new Gson();
        String imgList = gson.toJson(list);

        KLog.d("imgJsonStr", imgList);
        Map<String, String> param = ParamManager.feedbackParam(title, description, imgList);
        model.postFeedback(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<Object> objectRespResult) {
                        // turnBack(true) here and turnBack(false) after the base error handling
                        // tell the outcomes apart; both check mView, which may be null when the
                        // reply arrives.
                        if (mView != null) {
                            mView.turnBack(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) mView.turnBack(false);
                    }

                    @Override
                    public boolean isShowErrorToast(Throwable throwable) {
                        return true;
                    }
                });
    }
}
