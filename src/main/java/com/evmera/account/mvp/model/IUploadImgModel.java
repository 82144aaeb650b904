/*
 * Declares image preparation for upload: scaling picked local files one at a time or as a batch,
 * and requesting an OSS token from the server.
 */
package com.evmera.account.mvp.model;

import com.evmera.account.bean.OssTokenInfo;
import com.evmera.base.bean.PostImage;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface IUploadImgModel {
    Observable<List<PostImage>> scaleImages(List<String> dataList);

    Observable<RespResult<OssTokenInfo>> getOSSToken(Map<String, String> param);

    String scaleSingleImage(String filename);
}
