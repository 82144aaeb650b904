/*
 * Re-creates a finished multipart-upload result as this subclass by copying its fields one by one
 * instead of keeping a reference to the source.
 */
package com.evmera.account.controller.Oss;

import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;

/**
 * The result of complete multipart upload request.
 */
public class PauseableUploadResult extends CompleteMultipartUploadResult {

    /**
     * The result passed in must be non-null; response header and status code are copied along with
     * the bucket, key, ETag, location and request id.
     */
    public PauseableUploadResult(CompleteMultipartUploadResult result) {
        super();
        setBucketName(result.getBucketName());
        setObjectKey(result.getObjectKey());
        setETag(result.getETag());
        setLocation(result.getLocation());
        setRequestId(result.getRequestId());
        setResponseHeader(result.getResponseHeader());
        setStatusCode(result.getStatusCode());
    }
}
