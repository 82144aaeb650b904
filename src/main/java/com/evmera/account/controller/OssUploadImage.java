/*
 * Uploads images to OSS object storage using temporary credentials that the app's server hands
 * out. tokenInfo and ossService are shared state: each token fetch replaces both, building an
 * OssService from the token's endpoint and bucket with an STSGetter as the credential provider.
 * uploadImagesToOss checks whether the token has expired, and either fetches a new one and then
 * uploads or uploads at once, passing each image to OssService.asyncPutImage with one subscriber.
 * The two other overloads wrap that subscriber: one counts finished images and reports failure
 * once through UploadCallback, and the other narrows that callback down to OssUploadImageResult.
 */
package com.evmera.account.controller;

import androidx.annotation.Nullable;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.welbetia.library.KLog;
import com.evmera.account.bean.OssTokenInfo;
import com.evmera.account.controller.Oss.OssService;
import com.evmera.account.controller.Oss.STSGetter;
import com.evmera.account.net.APIService;
import com.evmera.account.net.ParamManager;
import com.evmera.base.bean.PostImage;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.util.CtxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

public class OssUploadImage {
    public static final String TAG = "OssUploadImage";
    public static OssUploadImage instance;
    /**
     * Replaced on each successful token fetch; null until the first fetch succeeds.
     */
    public OssService ossService;
    public OssTokenInfo tokenInfo;

    /**
     * Told on the main thread how a batch goes: the count uploaded so far, then success once every
     * image is uploaded, or failure once, at the first image that fails.
     */
    public interface UploadCallback {
        void onUploadProgressUpdate(int total, int finished);

        void onUploadSuccess();

        void onUploadFailed();
    }

    /**
     * Told once, on the main thread: success when the whole batch is uploaded, or the failure text
     * at the first image that fails.
     */
    public interface OssUploadImageResult {
        void success();

        void fail(String msg);
    }

    /**
     * 单例
     */
    public static OssUploadImage getsInstance() {
        // The first call starts a token fetch and later calls start one when the token has
        // expired. The fetch is asynchronous, so the instance returned may not have ossService
        // yet; uploadImagesToOss checks expiry again before uploading.
        if (instance == null) {
            synchronized (OssUploadImage.class) {
                instance = new OssUploadImage();
                instance.fetchOssToken();
            }
        } else if (instance.isTokenExpired()) {
            instance.fetchOssToken();
        }


        return instance;
    }

    public String createImageName(String prefix, int i) {
        Calendar calendar = Calendar.getInstance();
        long millis = calendar.getTimeInMillis();

        // Parts are joined without separators: prefix "a/", millis 1000 and i 2 give
        // "a/10002.png".
        return prefix + millis + i + ".png";
    }

    public final void fetchOssToken() {
        // Nothing is told of the outcome; failures are only logged.
        HttpClient.getAPIService(APIService.class).getOSSToken(ParamManager.onlyTokenParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<OssTokenInfo>>() {
                    @Override
                    public void onNext(@NotNull RespResult<OssTokenInfo> next) {
                        tokenInfo = next.getData();
                        STSGetter tokenGetter = new STSGetter(tokenInfo);

                        ossService = createOssService(tokenInfo.getEndPoint(), tokenInfo.getBucketName(), tokenGetter);

                        KLog.v(TAG, "ossTokenInfo is " + tokenInfo.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        KLog.v(TAG, "getOSSToken error: " + e.getMessage());
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }
                });
    }

    /**
     * Fetches a fresh token, rebuilds the service, then uploads. Here onComplete reports the end
     * of the token request, not of the image uploads. onError is always forwarded.
     */
    public final void fetchTokenThenUpload(final List<PostImage> images, @Nullable final AbstractCustomSubscriber<PostImage> subscriber) {
        HttpClient.getAPIService(APIService.class).getOSSToken(ParamManager.onlyTokenParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<OssTokenInfo>>() {
                    @Override
                    public void onNext(@NotNull RespResult<OssTokenInfo> next) {
                        tokenInfo = next.getData();
                        STSGetter tokenGetter = new STSGetter(tokenInfo);

                        ossService = createOssService(tokenInfo.getEndPoint(), tokenInfo.getBucketName(), tokenGetter);
                        KLog.v(TAG, "ossTokenInfo is " + tokenInfo.toString());

                        // Uploading starts only after the new service is built, so each image uses
                        // the fresh credentials.
                        uploadEachImage(images, subscriber);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        KLog.v(TAG, "getOSSToken error: " + e.getMessage());
                        if (subscriber != null) {
                            subscriber.onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (subscriber != null) {
                            subscriber.onComplete();
                        }
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }
                });
    }

    public final OssService createOssService(String endpoint, String bucketName, OSSCredentialProvider tokenGetter) {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

        // Each call builds a new OSSClient on the application context with the given endpoint and
        // the settings above.
        OSSClient client = new OSSClient(CtxHelper.getApp().getApplicationContext(), endpoint, tokenGetter, conf);
        return new OssService(client, bucketName);
    }

    public final boolean isTokenExpired() {
        // With no token it counts as expired. Otherwise the expiration is read as a UTC time in
        // the form with a literal trailing Z, and it has expired once that time is earlier than
        // now. A null parse result or a parse error also counts as expired.
        if (tokenInfo == null) {
            return true;
        }

        String expiration = tokenInfo.getExpiration();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.CHINA);
        TimeZone tz = TimeZone.getTimeZone("GMT");
        dateFormat.setTimeZone(tz);

        try {
            Date expiredDate = dateFormat.parse(expiration);
            if (null == expiredDate) {
                return true;
            }
            return expiredDate.compareTo(new Date()) < 0;
        } catch (ParseException pe) {
            KLog.e(TAG, pe.getMessage() != null ? pe.getMessage() : "");
        }
        return true;
    }

    public final void uploadEachImage(final List<PostImage> images, final AbstractCustomSubscriber<PostImage> subscriber) {
        // Every upload is started at once without waiting for the previous one; results arrive
        // through the shared subscriber as each finishes.
        for (PostImage item : images) {
            KLog.v(TAG, "item.urlPath is " + item.getUrlPath());

            ossService.asyncPutImage(item, subscriber);
        }
    }

    /**
     * 提交上传
     *
     * @param images     待上传的图片
     * @param subscriber 订阅者
     */
    public void uploadImagesToOss(final List<PostImage> images, final AbstractCustomSubscriber<PostImage> subscriber) {
        boolean needFetchToken = isTokenExpired();

        if (needFetchToken) {
            KLog.v(TAG, "begin getting oss token.");
            fetchTokenThenUpload(images, subscriber);
        } else {
            KLog.v(TAG, "begin uploading images.");
            uploadEachImage(images, subscriber);
        }
    }

    public void uploadImagesToOss(final List<PostImage> images, final UploadCallback callback) {
        // With an empty list, success is posted to the main thread without checking the token or
        // touching the network.
        if (images.isEmpty()) {
            AndroidSchedulers.mainThread().scheduleDirect(callback::onUploadSuccess);
            return;
        }
        uploadImagesToOss(images, new AbstractCustomSubscriber<PostImage>() {
            // These fields are changed only inside runnables on the main thread, so they are
            // updated on one thread.
            private int finished;
            private boolean failed;

            @Override
            public void onSubscribe(@NotNull Disposable d) {
            }

            @Override
            public void onNext(@NotNull PostImage image) {
                // With 3 images, progress is reported as (3,1), (3,2), (3,3), and success follows
                // the third.
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    image.setUploaded(true);
                    callback.onUploadProgressUpdate(images.size(), ++finished);
                    if (finished == images.size()) {
                        callback.onUploadSuccess();
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    // Several images can fail; the flag lets only the first failure reach the
                    // callback.
                    if (!failed) {
                        failed = true;
                        callback.onUploadFailed();
                    }
                });
            }

            // Ignored because completion of the token request does not mean the images are done;
            // success is judged by the count alone.
            @Override
            public void onComplete() {
            }
        });
    }

    public void uploadImagesToOss(final List<PostImage> images, final OssUploadImageResult result) {
        // Progress updates are dropped, and every failure is reported with the same fixed message.
        uploadImagesToOss(images, new UploadCallback() {
            @Override
            public void onUploadProgressUpdate(int total, int finished) {
            }

            @Override
            public void onUploadSuccess() {
                result.success();
            }

            @Override
            public void onUploadFailed() {
                result.fail("上传图片失败");
            }
        });
    }
}
