/*
 * View callbacks for a fault report screen: open the album for a photo slot, refresh the photo
 * list, leave, and show a toast.
 */
package com.evmera.account.mvp.view;

import com.evmera.base.bean.PostImage;
import com.evmera.base.base.mvp.IBaseView;

import java.util.List;

public interface IFaultReportView extends IBaseView {
    void gotoAlbum(int position);

    void changePhotoList(List<PostImage> list);

    void turnBack();

    void showToastInFeedback(String msg);
}
