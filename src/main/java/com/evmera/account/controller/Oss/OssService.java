package com.evmera.account.controller.Oss;

import android.net.Uri;
import android.os.Build;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.welbetia.library.KLog;
import com.evmera.base.base.BaseApplication;
import com.evmera.base.bean.PostImage;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.ImageUtils;

import java.io.File;

public class OssService {
    private final static String TAG = "OssService";
    private final OSS ossClient;
    private String bucketName;

    public OssService(OSS client, String bucketName) {
        ossClient = client;
        this.bucketName = bucketName;
    }

    public void asyncPutImage(final PostImage postImage, final AbstractCustomSubscriber<PostImage> subscriber) {
        String object = postImage.getUrlPath();
        String localFile = postImage.getLocalPath();
        // An empty object key ends the call before any file access; the subscriber, if present,
        // gets an error and nothing is uploaded.
        if ("".equals(object)) {
            KLog.w("AsyncPutImage", "ObjectNull");
            if (subscriber != null) {
                subscriber.onError(new Throwable("图片为空"));
            }
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (localFile.startsWith("content://")) {
                String filePath = ImageUtils.getFilePathFromURI(BaseApplication.getApp(), Uri.parse(localFile));
                if (filePath != null) {
                    localFile = filePath;
                }
            }
        }
        File file = new File(localFile);
        // The check runs on the resolved path, and a missing file produces the same error text as
        // an empty key, so a subscriber cannot tell the two apart.
        if (!file.exists()) {
            KLog.w("AsyncPutImage", "FileNotExist");
            KLog.w("LocalFile", localFile);
            if (subscriber != null) {
                subscriber.onError(new Throwable("图片为空"));
            }
            return;
        }
        // 构造上传请求。
        PutObjectRequest put = new PutObjectRequest(bucketName, object, localFile);
        KLog.v(TAG, "bucket is " + bucketName + ", object is " + object + ", localFile is " + localFile + ".");
        // 设置上传过程回调
        put.setProgressCallback((request, currentSize, totalSize) -> KLog.e("progress is " + (int) (100 * currentSize / totalSize)));
        // asyncPutObject returns without waiting; from here on the subscriber is notified only
        // from one of the two callbacks below.
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                KLog.d("PutObject", "UploadSuccess");
                KLog.d("ETag", result.getETag());
                KLog.d("RequestId", result.getRequestId());
                KLog.d(TAG, "上传成功");
                if (subscriber != null) {
                    // The original PostImage is passed on, not the SDK result; the ETag and
                    // request id are only logged.
                    subscriber.onNext(postImage);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常。
                String message = "";
                if (clientExcepion != null) {
                    // 本地异常
                    KLog.e(TAG, clientExcepion.getMessage() != null ? clientExcepion.getMessage() : "");
                    message = clientExcepion.toString();
                }
                // This is assigned after the client message, so when both exceptions are non-null
                // the service exception's text is what the subscriber sees; with neither set the
                // message stays empty.
                if (serviceException != null) {
                    // 服务异常
                    KLog.e("ErrorCode", serviceException.getErrorCode());
                    KLog.e("RequestId", serviceException.getRequestId());
                    KLog.e("HostId", serviceException.getHostId());
                    KLog.e("RawMessage", serviceException.getRawMessage());
                    message = serviceException.toString();
                }
                // Without a subscriber, failures are only logged.
                if (subscriber != null) {
                    Throwable throwable = new Throwable(message);
                    KLog.e(TAG, throwable.getMessage());
                    subscriber.onError(throwable);
                }
            }
        });
    }

    /**
     * 修改 bucket 名
     *
     * @param bucket bucket 名
     */
    public void setBucketName(String bucket) {
        // Only uploads started after this call use the new bucket; a request already built keeps
        // the bucket it was created with.
        bucketName = bucket;
    }
}
