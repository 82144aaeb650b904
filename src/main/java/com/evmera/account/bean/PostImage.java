/*
 * Describes one image entry with a local path, a remote path, a type of TYPE_PHOTO or TYPE_ADD, a
 * flag for using the local path, and an uploaded flag. Only the constructor and setters change
 * these, and nothing here links the flags to the paths.
 */
package com.evmera.account.bean;

import java.io.Serializable;

public class PostImage implements Serializable {
    public static final int TYPE_PHOTO = 0;
    public static final int TYPE_ADD = 1;

    //本地的路径
    private String localPath;
    //网络的路径
    private String urlPath;
    //使用本地的路径
    private boolean filePath;
    //类型
    private int type;
    //是否传过服务器标志
    private boolean uploaded = false;

    /**
     * urlPath starts null and filePath false; the uploaded argument replaces the field's false
     * initializer.
     */
    public PostImage(String localPath, int type, boolean uploaded) {
        this.localPath = localPath;
        this.type = type;
        this.uploaded = uploaded;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getType() {
        return type;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public boolean isFilePath() {
        return filePath;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setFilePath(boolean filePath) {
        this.filePath = filePath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }
}
