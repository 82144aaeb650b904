/*
 * Handles foreign-user identity verification: it prepares and uploads ID photos, then submits the
 * typed details. scanImg passes the local file through ImageUtils.scaleImages and hands the first
 * result's path to uploadImages. uploadImages puts the image on OSS under a name built from
 * "foreignerAuth/" and returns it to the view tagged with isFront. submit sends the names, number,
 * type and expiry date to the model and reports success or the error message through submitResult.
 */
package com.evmera.account.mvp.presenter;

import androidx.annotation.NonNull;

import com.evmera.account.R;
import com.evmera.account.controller.OssUploadImage;
import com.evmera.account.mvp.model.IForeignAuthenticationModel;
import com.evmera.account.mvp.model.impl.ForeignAuthenticationModel;
import com.evmera.account.mvp.view.IForeignAuthenticationView;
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

import org.jetbrains.annotations.NotNull;

public class ForeignAuthenticationPresenter extends BasePresenter<IForeignAuthenticationView> {

    public IForeignAuthenticationModel model;
    /**
     * Obtained once from getsInstance and used for both building the image name and the upload.
     */
    public final OssUploadImage ossUploader;

    public ForeignAuthenticationPresenter(IForeignAuthenticationView mView) {
        super(mView);
        model = new ForeignAuthenticationModel();
        ossUploader = OssUploadImage.getsInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model = null;
    }

    /**
     * A null path is ignored. Scaling errors are swallowed by the empty onError, so the view gets
     * no callback in that case.
     */
    public void scanImg(String localPath, boolean isFront) {
        if (localPath == null) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(localPath);
        ImageUtils.scaleImages(paths).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PostImage>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NonNull List<PostImage> postImages) {
                        // Only one path goes in, so only the first scaled image is uploaded; an
                        // empty result stops here.
                        if (postImages.isEmpty()) {
                            return;
                        }
                        uploadImages(postImages.get(0).getLocalPath(), isFront);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void submit(String firstName, String lastName, String number, String type, String expireDate) {
        if (model == null) {
            return;
        }
        model.foreignerAuthorization(ParamManager.foreignerVerifyParams(firstName, lastName, number, type, expireDate))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>(mView, R.string.account_loading_authentication) {
                    @Override
                    public boolean isShowErrorToast(Throwable t) {
                        // The default error toast is turned off because the message reaches the
                        // view through submitResult.
                        return false;
                    }

                    @Override
                    public void onError(String errMsg) {
                        super.onError(errMsg);
                        // On failure the view gets false plus the error text; on success it gets
                        // true and null.
                        mView.submitResult(false, errMsg);
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<Object> objectRespResult) {
                        super.onNext(objectRespResult);
                        mView.submitResult(true, null);
                    }
                });
    }

    public void uploadImages(String path, final boolean isFront) {
        // Loading is hidden in both onError and onNext, so every upload outcome ends it while the
        // view exists.
        mView.showLoading(R.string.account_loading_upload_image);
        List<PostImage> images = new ArrayList<>();
        PostImage postImages = new PostImage(path, 0, false);
        // The remote name comes from createImageName with the "foreignerAuth/" prefix and index 0.
        postImages.setUrlPath(ossUploader.createImageName("foreignerAuth/", 0));
        images.add(postImages);

        ossUploader.uploadImagesToOss(images, new AbstractCustomSubscriber<PostImage>() {
            @Override
            public void onError(Throwable t) {
                if (mView == null) {
                    return;
                }
                mView.hideLoading();
                mView.showToast("上传图片失败");
            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(@NotNull PostImage postImages) {
                // The image is marked uploaded before the view check, so the flag is set even if
                // the view is gone.
                postImages.setUploaded(true);
                if (mView == null) {
                    return;
                }
                mView.hideLoading();
                mView.refreshImgSuccess(postImages,isFront);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
