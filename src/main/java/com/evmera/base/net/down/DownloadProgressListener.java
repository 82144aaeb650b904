package com.evmera.base.net.down;

/**
 * Callbacks arrive on the main thread. After cancel, start, onProgress and finish are suppressed
 * and only cancel() is delivered.
 */
public interface DownloadProgressListener {

    /**
     * 开始下载
     */
    void start();

    /**
     * 当前进度
     *
     * @param progress 下载进度 0-100，已在主线程执行
     */
    void onProgress(int progress);

    /**
     * 下载完成
     *
     * @param filePath 下载完成的文件路径，失败时为null，已在主线程执行
     */
    void finish(String filePath);

    /**
     * 取消通知
     */
    void cancel();
}
