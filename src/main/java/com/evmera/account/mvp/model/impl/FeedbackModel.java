/*
 * Network calls are forwarded as is to the APIService proxy from HttpClient. scaleImages maps each
 * picked path to a PostImage, shrinking files that fail the size check through scaleSingleImage.
 * The caller's subscribeOn decides which thread does the file work.
 */
package com.evmera.account.mvp.model.impl;

import android.text.TextUtils;

import com.evmera.account.bean.NotifyNewInfo;
import com.evmera.account.bean.OssTokenInfo;
import com.evmera.base.bean.PostImage;
import com.evmera.account.mvp.model.IFeedbackModel;
import com.evmera.account.net.APIService;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.base.util.ImageUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedbackModel implements IFeedbackModel {

    @Override
    public Observable<RespResult<OssTokenInfo>> getOSSToken(Map<String, String> param) {
        return HttpClient.getAPIService(APIService.class).getOSSToken(param);
    }

    @Override
    public Observable<RespResult<NotifyNewInfo>> notifyNew(Map<String, String> param) {
        return HttpClient.getAPIService(APIService.class).notifyNew(param);
    }

    @Override
    public Observable<RespResult<Object>> postFeedback(Map<String, String> param) {
        return HttpClient.getAPIService(APIService.class).postFeedback(param);
    }

    @Override
    public Observable<List<PostImage>> scaleImages(List<String> paths) {
        // Work starts only on subscription and ends in a single emission of the full list, keeping
        // the input order.
        return Observable.create(emitter -> {
            try {
                List<PostImage> scaleList = new ArrayList<>();

                for (String srcPath : paths) {
                    // images over the size limit are scaled down first
                    if (!ImageUtils.checkSize(srcPath, 209715L)) {
                        String imagePath = scaleSingleImage(srcPath);
                        // Failed scaling, an empty or null path, silently skips that image; with
                        // three paths where one fails to scale, two entries are emitted.
                        if (!TextUtils.isEmpty(imagePath)) {
                            scaleList.add(new PostImage(imagePath, 0, false));
                        }
                    } else {
                        PostImage postImage = new PostImage(srcPath, 0, false);
                        scaleList.add(postImage);
                    }
                }

                emitter.onNext(scaleList);
            } catch (Exception e) {
                // Any exception from checking or scaling cancels the whole batch instead of
                // emitting the images handled so far.
                emitter.onError(e);
            }
        });
    }

    @Override
    public String scaleSingleImage(String path) {
        return ImageUtils.scaleImage(path);
    }
}
