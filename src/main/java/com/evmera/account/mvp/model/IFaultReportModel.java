/*
 * Declares what the fault report flow needs from its data layer: an upload token, posting the
 * report, and shrinking picked images as a batch or one path at a time.
 */
package com.evmera.account.mvp.model;

import com.evmera.account.bean.OssTokenInfo;
import com.evmera.base.bean.PostImage;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface IFaultReportModel {
    Observable<RespResult<OssTokenInfo>> getOSSToken(Map<String, String> param);

    Observable<RespResult<Object>> postFaultReport(Map<String, String> param);

    Observable<List<PostImage>> scaleImages(List<String> paths);

    String scaleSingleImage(String path);
}
