/*
 * View callbacks for the feedback screen: open the album or a preview for a photo slot, refresh
 * photos, and leave with a success flag.
 */
package com.evmera.account.mvp.view;

import com.evmera.base.bean.PostImage;
import com.evmera.base.base.mvp.IBaseView;

import java.util.List;

public interface IFeedbackView extends IBaseView {
    void gotoAlbum(int position);
    void gotoPreview(int position);
    void changePhotoList(List<PostImage> list);
    void turnBack(boolean success);
    void showToastInFeedback(String msg);
}
