/*
 * Changes the user's head icon from a picked image. The flow goes activity result, then image
 * scaling, then an upload to OSS, then a server call that records the uploaded URL. handlerResult
 * pulls the picked paths from the result Intent and hands them to scaleImages. Only the first
 * scaled image goes to uploadImages, which shows a loading state. On upload success refreshHead
 * sends the image's URL path to the server. The loading state is hidden on success or on failure
 * of the upload or the server call. onDestroy nulls the user model, but ossUploadImage stays set.
 */
package com.evmera.account.mvp.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.evmera.account.R;
import com.evmera.account.controller.OssUploadImage;
import com.evmera.account.mvp.model.IUserModel;
import com.evmera.account.mvp.model.impl.UserModel;
import com.evmera.account.mvp.view.IUserView;
import com.evmera.account.net.ParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.bean.PostImage;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.ImageUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class UserPresenter extends BasePresenter<IUserView> {

    /**
     * Obtained from OssUploadImage.getsInstance() and kept for the presenter's lifetime; onDestroy
     * does not clear it.
     */
    public final OssUploadImage ossUploadImage;
    public IUserModel userModel;

    public UserPresenter(IUserView mView) {
        super(mView);
        userModel = new UserModel();
        ossUploadImage = OssUploadImage.getsInstance();
    }

    /**
     * Only an OK result with request code 10607 is processed. The picked paths come from the
     * "data" string-list extra, and an absent or empty list does nothing.
     */
    public void handlerResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 10607) {
            ArrayList<String> paths = data.getStringArrayListExtra("data");
            if (paths != null && !paths.isEmpty()) {
                scaleImages(paths);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.userModel = null;
    }

    /**
     * Scaling runs on the io scheduler; its results and errors are delivered on the main thread.
     */
    public void scaleImages(ArrayList<String> paths) {
        ImageUtils.scaleImages(paths)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PostImage>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NonNull List<PostImage> postImages) {
                        // Only the first scaled image is uploaded, even when several paths were
                        // picked.
                        if (!postImages.isEmpty()) {
                            uploadImages(postImages.get(0).getLocalPath());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Shows the upload loading state, then uploads one image whose remote name comes from
     * createImageName with the "portrait/" prefix.
     */
    public void uploadImages(String localPath) {
        mView.showLoading(R.string.account_loading_upload_image);
        List<PostImage> images = new ArrayList<>();
        PostImage postImage = new PostImage(localPath, 0, false);
        postImage.setUrlPath(ossUploadImage.createImageName("portrait/", 0));
        postImage.setFilePath(true);
        images.add(postImage);

        ossUploadImage.uploadImagesToOss(images, new AbstractCustomSubscriber<PostImage>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(@NotNull PostImage image) {
                // The uploaded image goes on to refreshHead, which keeps the loading state until
                // the server call ends.
                image.setUploaded(true);
                refreshHead(image);
            }

            @Override
            public void onError(Throwable e) {
                // The null check keeps a late error from calling into a view that is gone.
                if (mView == null) {
                    return;
                }
                mView.hideLoading();
                mView.showToast("上传图片失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the image's URL path to the server as the new head icon. It returns early once
     * onDestroy has cleared the model.
     */
    public void refreshHead(PostImage postImage) {
        if (userModel == null) {
            return;
        }

        String url = postImage.getUrlPath();
        Map<String, String> params = ParamManager.refreshHeadIcon(url);
        userModel.refreshHeadIcon(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>() {

                    @Override
                    public void onError(Throwable e) {
                        // Base handling runs first, then loading is hidden; the view gets no
                        // failure callback beyond that.
                        super.onError(e);
                        mView.hideLoading();
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<Object> result) {
                        mView.hideLoading();
                        // Passes the local path rather than the remote URL, so the view can show
                        // the new icon from the file on the device.
                        mView.refreshIconSuccess(postImage.getLocalPath());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
