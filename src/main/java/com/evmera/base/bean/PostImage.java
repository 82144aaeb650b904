/*
 * Image entry for a post, holding a local path, a remote URL, a type and its upload state. Fields
 * are public and are also exposed through getters and setters.
 */
package com.evmera.base.bean;

import java.io.Serializable;

public class PostImage implements Serializable {

    /**
     * TYPE_PHOTO is 0, the int default, so constructors that do not take a type yield photo
     * entries. TYPE_ADD is the only other type value defined here.
     */
    public static final int TYPE_PHOTO = 0;
    public static final int TYPE_ADD = 1;

    /**
     * 本地图片地址
     */
    public String localPath;

    /**
     * 网络图片地址
     */
    public String urlPath;

    /**
     * 图片类型
     */
    public int type;

    /**
     * 是否上传  默认false
     */
    public boolean uploaded = false;

    /**
     * 是否是文件路径
     */
    public boolean filePath;

    public PostImage() {
    }

    /**
     * Leaves type at TYPE_PHOTO, uploaded at false and urlPath at null.
     */
    public PostImage(String localPath) {
        this.localPath = localPath;
    }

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

    /**
     * No constructor sets filePath; only this setter or direct field access does.
     */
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
