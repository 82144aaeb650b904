/*
 * Scales picked images and fetches an OSS token. scaleImages runs scaleSingleImage over each path
 * and emits the whole list once, while getOSSToken forwards the map to APIService.
 */
package com.evmera.account.mvp.model.impl;

import com.evmera.account.bean.OssTokenInfo;
import com.evmera.base.bean.PostImage;
import com.evmera.account.mvp.model.IUploadImgModel;
import com.evmera.account.net.APIService;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.base.util.ImageUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UploadImgModel implements IUploadImgModel {

    @Override
    public Observable<List<PostImage>> scaleImages(List<String> dataList) {
        // The loop runs at subscription time, so the subscriber's subscribeOn decides which thread
        // does the scaling; one list is emitted after every path is processed, and an empty input
        // emits an empty list.
        return Observable.create(e -> {
            List<PostImage> images = new ArrayList<>();

            for (String path : dataList) {
                String photoFile = scaleSingleImage(path);
                // The scaled result is the local file that is shown and uploaded, in the same order
                // as dataList.
                PostImage image = new PostImage(photoFile);
                images.add(image);
            }
            e.onNext(images);
        });
    }

    @Override
    public Observable<RespResult<OssTokenInfo>> getOSSToken(Map<String, String> param) {
        return HttpClient.getAPIService(APIService.class).getOSSToken(param);
    }

    @Override
    public String scaleSingleImage(String filename) {
        // Delegates to ImageUtils; the returned string is the path that scaleImages wraps in a
        // PostImage.
        return ImageUtils.scaleImage(filename);
    }
}
