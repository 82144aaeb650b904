/*
 * View callbacks for photo list changes, album and preview navigation, and feedback toasts.
 */
package com.evmera.account.mvp.view;

import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.bean.PostImage;

import java.util.List;

public interface IUploadImgView extends IBaseView {
    void changePhotoList(List<PostImage> mImageList);

    void gotoAlbum(int i);

    void gotoPreview(int index);

    void showToastInFeedback(String msg);
}
