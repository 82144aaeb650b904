/*
 * Base presenter for screens that attach up to five photos. addImage opens the album for the free
 * slots, handlerResult scales the returned paths on an io thread, and uploadImages names each
 * image and sends the batch through OssUploadImage. Only a successful upload appends the batch to
 * mPostImages and refreshes the view. Subclasses supply the model through getmModel and read
 * mPostImages when they submit.
 */
package com.evmera.account.mvp.presenter;

import android.app.Activity;
import android.content.Intent;

import com.evmera.base.bean.PostImage;
import com.evmera.account.controller.OssUploadImage;
import com.evmera.account.mvp.model.impl.UploadImgModel;
import com.evmera.account.mvp.view.IUploadImgView;
import com.evmera.base.base.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractImageUploadPresenter extends BasePresenter<IUploadImgView> {
    /**
     * Cap on attached photos; addImage uses it to size the album request.
     */
    private static final int MAX_IMAGE_COUNT = 5;
    public ArrayList<PostImage> mPostImages = new ArrayList<>();
    public IUploadImgView mView;
    private UploadImgModel mModel;
    private OssUploadImage mOssUploadImage;

    public AbstractImageUploadPresenter(IUploadImgView view) {
        super(view);
        this.mView = view;
        this.mModel = getmModel();
        this.mOssUploadImage = OssUploadImage.getsInstance();
    }

    /**
     * Called from this constructor before subclass field initializers run, so an override must not
     * depend on subclass instance fields.
     */
    public abstract UploadImgModel getmModel();

    public void addImage() {
        // Example: with 3 images attached, rest is 2 and the album is asked for at most 2; with 5
        // attached the album is not opened.
        int rest = MAX_IMAGE_COUNT - mPostImages.size();
        if (rest > 0) {
            mView.gotoAlbum(rest);
        }
    }

    public void removeImage(int position) {
        // position must be a valid index into mPostImages, or ArrayList throws
        // IndexOutOfBoundsException.
        mPostImages.remove(position);
        mView.changePhotoList(mPostImages);
    }

    public void handlerResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with this request code is handled; the picked paths come in the "data"
        // string list extra, and a null or empty list does nothing. mModel is cleared in
        // onDestroy, so this must not run afterwards.
        if (resultCode == Activity.RESULT_OK && requestCode == 10607) {
            ArrayList<String> dataList = data.getStringArrayListExtra("data");
            if (dataList != null && !dataList.isEmpty()) {
                mModel.scaleImages(dataList).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<PostImage>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                addSubscribe(d);
                            }

                            @Override
                            public void onNext(List<PostImage> images) {
                                // scaled images are uploaded before they are shown
                                uploadImages(images);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }
    }

    private void uploadImages(List<PostImage> images) {
        for (int i = 0; i < images.size(); i++) {
            // Names use the index within this batch, so each batch starts again at 0; the name
            // becomes the urlPath that a subclass sends on submit.
            images.get(i).setUrlPath(mOssUploadImage.createImageName("feedback/", i));
        }

        mOssUploadImage.uploadImagesToOss(images, new OssUploadImage.UploadCallback() {
            @Override
            public void onUploadProgressUpdate(int total, int finished) {

            }

            @Override
            public void onUploadSuccess() {
                // The batch is appended only here; on failure mPostImages and the view stay
                // unchanged.
                mPostImages.addAll(images);
                mView.changePhotoList(mPostImages);
            }

            @Override
            public void onUploadFailed() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel = null;
    }
}
