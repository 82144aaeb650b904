/*
 * Downloads one URL into the cache directory on a shared pool of three threads and reports start,
 * progress, finish and cancellation to a listener on the main thread. execute posts the start
 * notice and queues runDownload. downloadFile streams into a ".download" temp file and renames it
 * onto the final name, and runDownload then removes the task from DownloadManager and posts the
 * result. cancel can be called from any thread. It sets the shared canceled flag once, cancels the
 * in-flight Call and deletes the temp file. Every notifier except notifyCanceled checks that flag
 * when it runs, so after cancellation only the cancel callback reaches the listener.
 */
package com.evmera.base.net.down;

import android.os.Handler;
import android.os.Looper;

import com.welbetia.library.KLog;
import com.evmera.base.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask {

    public static final String LOG_TAG = "DownloadTask";
    public static final int BUFFER_SIZE = 8192;// 8KB 缓冲区
    /**
     * Any status of 300 or above counts as a failure, so only responses below 300 are saved.
     */
    public static final int HTTP_MIN_ERROR_CODE = 300;

    /**
     * This pool is shared by all tasks, so at most three downloads run at once and later ones wait
     * in the queue.
     */
    public static final ExecutorService DOWNLOAD_EXECUTOR = Executors.newFixedThreadPool(3);
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public final String url;
    public final File cacheDir;
    public final AtomicBoolean canceled;
    /**
     * The download thread writes this field and cancel() reads it from another thread, so volatile
     * makes each new Call visible to the canceller.
     */
    public volatile Call call;
    public final DownloadProgressListener listener;
    /**
     * When true, a file already in the cache is ignored and downloaded again.
     */
    protected boolean isNeedDown = false;

    public DownloadTask(String url, DownloadProgressListener listener) {
        this.canceled = new AtomicBoolean(false);
        // The directory is fixed when the task is constructed, and the temp file and final file
        // are both resolved against it.
        this.cacheDir = DownloadManager.getInstance().getCacheFile();
        this.url = url;
        this.listener = listener;
    }

    public void cancel() {
        // compareAndSet lets the cancel steps run only once, even if cancel is called repeatedly
        // or from several threads.
        if (canceled.compareAndSet(false, true)) {
            // The field is copied first because the download thread clears it in its finally
            // block, and it could become null between the check and the cancel call.
            Call call = this.call;
            if (call != null) {
                call.cancel();
            }
            // 运行时取消时，删除临时文件（未完成的文件）
            deleteTempFile();
            // notifyCanceled skips the canceled check, so the cancel callback is still delivered
            // while all other notifications are now suppressed.
            MAIN_HANDLER.post(this::notifyCanceled);
        }
    }

    public void execute() {
        // The start notice runs on the main thread later, possibly after the download has already
        // begun, and it is dropped if the task is canceled by then.
        MAIN_HANDLER.post(this::notifyStart);
        DOWNLOAD_EXECUTOR.execute(this::runDownload);
    }

    /**
     * 删除临时文件（未完成的文件）
     */
    public final void deleteTempFile() {
        File tempFile = getTempFile();
        deleteFile(tempFile);
    }

    public final void deleteFile(File file) {
        // A missing file is not an error. Only an existing file that cannot be deleted is logged.
        if (file.exists() && !file.delete()) {
            KLog.e(LOG_TAG, "Failed to delete file: " + file.getAbsolutePath());
        }
    }

    public final File getTempFile() {
        String fileNameFromUrl = FileUtil.getFileNameFromUrl(url);
        // The name is derived from the URL in the same way as the final file, with ".download"
        // added, so cancel() and downloadFile always agree on the path. For example, "a.apk"
        // becomes "a.apk.download".
        return new File(cacheDir, fileNameFromUrl + ".download");
    }

    public final void notifyCanceled() {
        if (listener != null) {
            listener.cancel();
        }
    }

    public final void notifyStart() {
        if (!canceled.get() && listener != null) {
            listener.start();
        }
    }

    public final void notifyFinish(String filePath) {
        if (!canceled.get() && listener != null) {
            listener.finish(filePath);
        }
    }

    public final void runDownload() {
        String downloadFilePath = downloadFile();
        // The task is removed on the worker thread before the result is posted, on success,
        // failure and cancellation alike.
        DownloadManager.getInstance().remove(url);
        // A null path means the download failed or was canceled. If it was canceled, notifyFinish
        // drops the callback.
        MAIN_HANDLER.post(() -> notifyFinish(downloadFilePath));
    }

    public final void notifyProgress(int progress) {
        if (!canceled.get() && listener != null) {
            listener.onProgress(progress);
        }
    }

    public final void postProgress(int progress) {
        MAIN_HANDLER.post(() -> notifyProgress(progress));
    }

    @SuppressWarnings("ConstantConditions")
    public final String downloadFile() {

        // 根据 URL 计算文件路径
        String fileNameFromUrl = FileUtil.getFileNameFromUrl(url);
        File cacheFile = new File(cacheDir, fileNameFromUrl);

        // 检查文件是否已存在
        if (cacheFile.exists() && !isNeedDown) {
            // A cache hit returns at once, with no network call and no progress callbacks.
            return cacheFile.getAbsolutePath();
        }

        // 使用临时文件下载，完成后再重命名
        File tempFile = getTempFile();
        // A temp file left by an earlier run is removed first. If it cannot be deleted, the
        // download gives up rather than write onto it.
        if (tempFile.exists()) {
            if (!tempFile.delete()) {
                KLog.e(LOG_TAG, "Failed to delete temporary file");
                return null;
            }
        }

        Request request = new Request.Builder()
                .url(url)
                .build();

        // 创建 Call 并保存引用，以便在取消时能够中断请求
        call = DownloadManager.getInstance().getHttpClient().newCall(request);

        // 检查是否已被取消
        if (canceled.get()) {
            call.cancel();
            return null;
        }

        // 使用 try-with-resources 管理流资源
        try (Response response = call.execute()) {
            ResponseBody body = response.body();

            if (response.code() >= HTTP_MIN_ERROR_CODE) {
                return null;
            }

            // contentLength is -1 when the server gives no length. In that case only the initial 0
            // progress is reported.
            long total = body.contentLength();
            postProgress(0);
            KLog.d(LOG_TAG, "totalLength:" + total);

            // 开始下载
            try (InputStream inputStream = body.byteStream();
                 FileOutputStream outputStream = new FileOutputStream(tempFile)) {

                byte[] buffer = new byte[BUFFER_SIZE];
                long current = 0;
                int lastProgress = -1;

                // 已取消时停止读取
                while (!canceled.get()) {
                    int len = inputStream.read(buffer);
                    if (len == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, len);
                    current += len;

                    // 更新进度
                    if (total > 0) {
                        // Multiplying before dividing keeps integer precision, and using long
                        // avoids overflow on large files. For example, current=4096 and total=8192
                        // give 50. Because only changed values are posted, there are at most 101
                        // progress updates.
                        int progress = (int) (current * 100 / total);
                        if (progress != lastProgress) {
                            postProgress(progress);
                            lastProgress = progress;
                        }
                    }
                }

                outputStream.flush();
            }

            // 下载成功，将临时文件重命名为最终文件
            // 再次检查是否已取消
            if (canceled.get()) {
                deleteFile(tempFile);
                return null;
            }

            // 如果最终文件已存在，先删除
            if (cacheFile.exists()) {
                if (!cacheFile.delete()) {
                    KLog.e(LOG_TAG, "Failed to replace downloaded file");
                    deleteFile(tempFile);
                    return null;
                }
            }

            // 重命名临时文件为最终文件
            if (tempFile.renameTo(cacheFile)) {
                return cacheFile.getAbsolutePath();
            } else {
                KLog.e(LOG_TAG, "Failed to move downloaded file");
                deleteFile(tempFile);
                return null;
            }

        } catch (IOException e) {
            if (!canceled.get()) {
                KLog.e(LOG_TAG, e.getMessage() != null ? e.getMessage() : "");
            }
            // 下载失败或取消时，删除临时文件
            deleteFile(tempFile);
            return null;
        } finally {
            // 清理 Call 引用
            call = null;
        }
    }

    /**
     * downloadFile reads this flag on the worker thread, so it has to be set before execute().
     */
    public void setNeedDown(boolean isNeedDown) {
        this.isNeedDown = isNeedDown;
    }
}
