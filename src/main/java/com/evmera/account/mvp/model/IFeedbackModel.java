/*
 * Declares the feedback flow's data operations: an upload token, a new-notification query, posting
 * feedback, and shrinking picked images either as a batch or singly.
 */
package com.evmera.account.mvp.model;

import com.evmera.account.bean.NotifyNewInfo;
import com.evmera.account.bean.OssTokenInfo;
import com.evmera.base.bean.PostImage;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface IFeedbackModel {
    Observable<RespResult<OssTokenInfo>> getOSSToken(Map<String, String> param);

    Observable<RespResult<NotifyNewInfo>> notifyNew(Map<String, String> param);

    Observable<RespResult<Object>> postFeedback(Map<String, String> param);

    Observable<List<PostImage>> scaleImages(List<String> paths);

    String scaleSingleImage(String path);
}
