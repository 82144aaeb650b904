/*
 * A mutable request object that holds the parameters of a part-based upload: target bucket, object
 * key, absolute local file path, part size and a progress callback typed to this request. It
 * extends OSSRequest so it can be passed where the SDK expects a request. Its fields are plain
 * data with no validation.
 */
package com.evmera.account.controller.Oss;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;

public class PauseableUploadRequest extends OSSRequest {
    // bucket名字
    private String bucket;
    // object名字
    private String object;
    // 本地文件的绝对路径
    private String localFile;
    // 分片的大小。
    private int partSize;
    // 上传进度回调
    private OSSProgressCallback<PauseableUploadRequest> progressCallback;

    public String getBucket() {
        return bucket;
    }

    public String getLocalFile() {
        return localFile;
    }

    public String getObject() {
        return object;
    }

    public int getPartSize() {
        return partSize;
    }

    public OSSProgressCallback<PauseableUploadRequest> getProgressCallback() {
        return progressCallback;
    }

    /**
     * The progress callback is not set here and stays null until setProgressCallback is called.
     */
    public PauseableUploadRequest(String bucket, String object, String localFile, int partSize) {
        super();
        this.bucket = bucket;
        this.object = object;
        this.localFile = localFile;
        this.partSize = partSize;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setLocalFile(String localFile) {
        this.localFile = localFile;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setPartSize(int partSize) {
        this.partSize = partSize;
    }

    public void setProgressCallback(OSSProgressCallback<PauseableUploadRequest> callback) {
        this.progressCallback = callback;
    }

}
