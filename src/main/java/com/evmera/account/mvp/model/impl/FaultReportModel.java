/*
 * The network calls go unchanged to the APIService proxy from HttpClient. scaleImages turns local
 * paths into PostImage entries and sends oversized files through scaleSingleImage first. No
 * scheduler is set here, so the file work runs on whichever thread subscribes.
 */
package com.evmera.account.mvp.model.impl;

import android.text.TextUtils;

import com.evmera.account.bean.OssTokenInfo;
import com.evmera.base.bean.PostImage;
import com.evmera.account.mvp.model.IFaultReportModel;
import com.evmera.account.net.APIService;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.base.util.ImageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FaultReportModel implements IFaultReportModel {

    @Override
    public Observable<RespResult<OssTokenInfo>> getOSSToken(Map<String, String> param) {
        return HttpClient.getAPIService(APIService.class).getOSSToken(param);
    }

    @Override
    public Observable<RespResult<Object>> postFaultReport(Map<String, String> params) {
        return HttpClient.getAPIService(APIService.class).postFaultReport(params);
    }

    @Override
    public Observable<List<PostImage>> scaleImages(List<String> paths) {
        // Nothing is checked or scaled until subscription; the batch is then handled in one pass
        // and delivered as one list, in the order of paths.
        return Observable.create(new ObservableOnSubscribe<List<PostImage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PostImage>> emitter) {
                try {
                    List<PostImage> scaleList = new ArrayList<>();
                    for (String path : paths) {
                        // images over the size limit are scaled down first
                        if (!ImageUtils.checkSize(path, 209715L)) {
                            String imgPath = scaleSingleImage(path);
                            // A scaled path that comes back null or empty is dropped without an
                            // error, so the list can be shorter than paths: for [small.jpg,
                            // big.jpg] where scaling big.jpg fails, only small.jpg is emitted.
                            if (!TextUtils.isEmpty(imgPath)) {
                                scaleList.add(new PostImage(imgPath, 0, false));
                            }
                        } else {
                            scaleList.add(new PostImage(path, 0, false));
                        }
                    }
                    emitter.onNext(scaleList);
                } catch (Exception e) {
                    // An exception anywhere in the loop ends the batch before onNext, so no
                    // partial list is delivered.
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public String scaleSingleImage(String path) {
        return ImageUtils.scaleImage(path);
    }
}
