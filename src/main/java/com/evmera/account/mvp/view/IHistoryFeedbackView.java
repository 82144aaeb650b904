/*
 * Callbacks IHistoryFeedbackPresenter drives: the feedback list built up after each page, notMore
 * when no page is left, and a failure message; it also includes image preview.
 */
package com.evmera.account.mvp.view;

import com.evmera.account.bean.HistoryFeedBackList;
import com.evmera.base.bean.PostImage;
import com.evmera.base.base.mvp.IBaseView;

import java.util.List;

public interface IHistoryFeedbackView extends IBaseView {

    void getHistoryFeedbackSuccess(List<HistoryFeedBackList.HistoryFeedBackItem> respResult);

    void notMore();

    void previewImages(List<PostImage> list, int position);

    void requestFailed(String msg);

}
