/*
 * Manages app files under a storage root: the app-specific external files directory, or the
 * internal cache directory when that is unavailable. Track text files live in one subdirectory and
 * are written and read whole as UTF-8, by file name. Downloads go to another subdirectory, which
 * is created on demand and given a .nomedia marker. Most helpers handle failure by logging and
 * returning an empty string, false or zero rather than throwing, and deletion and size walks
 * recurse through directories.
 */
package com.evmera.base.util;

import android.text.TextUtils;

import com.welbetia.library.KLog;
import com.evmera.util.CtxHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;

public class FileUtil {
    public final static String TAG = "FileUtil";
    public final static String LOCAL_PRODUCT_TRACKS_PATH = "qiji/tracks";
    public final static String DOWNLOAD_DIR = "qiji/download";

    /**
     * Creates an empty .nomedia file if none exists, which tells media scanners to skip the
     * folder; an IOException is logged and ignored.
     */
    public static void ensureNoMediaFile(File dir) {
        File nomedia = new File(dir, ".nomedia");
        if (!nomedia.exists()) {
            try {
                KLog.a("create .nomedia result is " + nomedia.createNewFile());
            } catch (IOException e) {
                KLog.e("getLocalProductPath", "IO Exception in file: " + nomedia.getAbsolutePath());
            }
        }
    }

    public static File getStorageDir() {
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback
        // to the cache directory.
        File dir = CtxHelper.getApp().getExternalFilesDir(null);
        if (dir == null) {
            dir = CtxHelper.getApp().getCacheDir();
        }
        return dir;
    }

    /**
     * When onlyBasePath is true the filename is ignored and the directory path is returned with a
     * trailing separator. Otherwise, for example, "123" resolves to <root>/qiji/tracks/123.
     * Neither branch creates the directory.
     */
    public static String getTracksPath(String pointsFilename, boolean onlyBasePath) {
        try {

            File rootDir = new File(getStorageDir(), LOCAL_PRODUCT_TRACKS_PATH);
            if (onlyBasePath) return rootDir.getAbsolutePath() + File.separator;

            return new File(rootDir, pointsFilename).getAbsolutePath();
        } catch (Exception e) {
            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
            return "";
        }
    }

    public static boolean clearFile(String fileName) {
        String mFilePath = getTracksPath(fileName, false);
        return deleteFile(mFilePath);
    }

    public static boolean deleteFile(String filePath) {
        // An empty path means there is nothing to delete, so it reports success.
        if (TextUtils.isEmpty(filePath)) return true;
        File file = new File(filePath);
        return deleteFile(file);
    }

    public static boolean existsFile(String url) {
        String filePath = FileUtil.getLocalProductDownloadPath() + "/" + getFileNameFromUrl(url);
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Gives the size in kilobytes as a double, so a 2048-byte file gives 2.0. A directory adds up
     * its contents recursively, while a null or missing path logs and returns 0.
     */
    public static double getDirSize(File file) {
        //判断文件是否存在
        if (file != null && file.exists()) {
            //如果是目录则递归计算其内容的总大小
            if (file.isDirectory()) {
                double size = 0;
                File[] fileList = file.listFiles();
                if (fileList != null) {
                    for (File f : fileList) {
                        size = size + getDirSize(f);
                    }
                }
                return size;
            } else {
                //计算文件的大小
                double size = (double) file.length() / 1024;
                return size;
            }
        } else {
            KLog.e("文件或者文件夹不存在，请检查路径是否正确！");
            return 0.0;
        }
    }

    public static String getFileNameFromUrl(String url) {
        // Keeps everything after the last '/', so "a/b/c.zip" gives "c.zip". With no slash the
        // whole string is kept, because lastIndexOf returns -1 and the substring starts at 0.
        if (!TextUtils.isEmpty(url)) return url.substring(url.lastIndexOf("/") + 1);
        return "";
    }

    /**
     * Null or empty input is returned as given, and a path with no separator gives an empty
     * string; "/data/x.txt" gives "/data".
     */
    public static String getFolderName(String filePath){

        if(TextUtils.isEmpty(filePath))
            return filePath;

        int fileSepPosition = filePath.lastIndexOf(File.separator);
        if(fileSepPosition == -1) return "";

        return filePath.substring(0, fileSepPosition);
    }

    /**
     * Collects every chunk before decoding once as UTF-8, so multibyte characters split across 8
     * KB reads stay intact. A missing file or a read error gives an empty string.
     */
    public static String getFromFile(String pointsFilename) {
        String mFilePath = getTracksPath(pointsFilename, false);
        if (TextUtils.isEmpty(mFilePath)) return "";
        File file = new File(mFilePath);
        if (!file.exists()) return "";
        String str = "";
        try (FileInputStream inputStream = new FileInputStream(file);
             ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            str = bos.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
        }
        return str;
    }

    public static String getLocalProductDownloadPath() {
        File fileFolder = new File(getStorageDir(), DOWNLOAD_DIR);

        boolean result = true;
        // A failed mkdirs is only logged; the path is still returned.
        if (!fileFolder.isDirectory()) {
            result = fileFolder.mkdirs();
            KLog.a("mkdirs result is " + result);
        }

        ensureNoMediaFile(fileFolder);

        return fileFolder.getAbsolutePath();
    }

    /**
     * Uses the same folder as getLocalProductDownloadPath, but the returned path ends with a
     * separator so file names can be appended directly.
     */
    public static String getLocalProductPath() {
        File fileFolder = new File(getStorageDir(), DOWNLOAD_DIR);

        boolean result = true;
        if (!fileFolder.isDirectory()) {
            result = fileFolder.mkdirs();
            KLog.a("mkdirs result is " + result);
        }

        ensureNoMediaFile(fileFolder);

        return fileFolder.getAbsolutePath() + File.separator;
    }

    /**
     * Collects the names of plain files in the tracks directory and skips subdirectories. A
     * missing directory or a null listing gives an empty list, and the order is whatever listFiles
     * gives, which is not guaranteed.
     */
    public static LinkedList<String> getOrderIdFileName() {
        String mFilePath = getTracksPath("", true);
        LinkedList<String> orders = new LinkedList<>();
        File file = new File(mFilePath);
        if (!file.exists()) return orders;
        File[] files = file.listFiles();
        if (files == null) return orders;

        int length = files.length;
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                File file1 = files[i];
                if (file1.isDirectory()) {
                    continue;
                }
                orders.add(file1.getName());
            }
        }
        return orders;
    }

    /**
     * Fails when the path has no folder part; succeeds when the folder already exists as a
     * directory or mkdirs creates it.
     */
    public static boolean makeDirs(String filePath) {
        String folderName = getFolderName(filePath);
        if (TextUtils.isEmpty(folderName)) {
            return false;
        }

        File folder = new File(folderName);
        return (folder.exists() && folder.isDirectory()) || folder.mkdirs();
    }

    public static boolean orderFileExists(String orderId) {
        String mFilePath = getTracksPath(orderId, false);
        File file = new File(mFilePath);
        return file.exists();
    }

    /**
     * Overwrites any existing content. Parent folders are made only when the file does not exist
     * yet, a null string is ignored, and write errors are logged rather than thrown.
     */
    public static void saveFile(String strPoint, String pointsFilename) {
        if (strPoint == null) return;
        String mFilePath = getTracksPath(pointsFilename, false);
        if (TextUtils.isEmpty(mFilePath)) return;
        File file = new File(mFilePath);
        String folder = file.getParent();
        if (!file.exists() && folder != null) {
            File dirFile = new File(folder);
            boolean result = dirFile.mkdirs();
            KLog.a("mkdirs result is " + result);
        }
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(strPoint.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
        }
    }

    /**
     * After the null check, the input stream is closed on every path, including when the folder
     * cannot be made, so callers must not reuse it. IOExceptions give false; unchecked errors
     * still propagate after the stream is closed.
     */
    public static boolean writeFile(String filePath,InputStream inputStream){
        if(inputStream==null)
            return false;
        if(TextUtils.isEmpty(filePath) || !makeDirs(filePath)) {
            try {
                inputStream.close();
            } catch (IOException e) {
                KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
            }
            return false;
        }

        try {
            try (FileOutputStream fileOutputStream = new FileOutputStream(filePath)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                }
            } catch (Throwable e) {
                // close the input stream, keeping the original failure as the primary exception
                try {
                    inputStream.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }
                throw e;
            }
            // Reached only after the output file has been closed without error, so true means both
            // streams were closed.
            inputStream.close();
            return true;
        } catch (IOException e) {
            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
            return false;
        }
    }

    /**
     * Null or missing files count as deleted. Every child of a directory is tried even after a
     * failure, because the non-short-circuit & still calls deleteFile, and the directory itself is
     * removed only if all its children went. Anything that is neither a file nor a directory
     * returns false.
     */
    public static boolean deleteFile(File file) {
        if (file == null) return true;
        if (!file.exists()) return true;
        if (file.isFile()) {
            return file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            boolean result = true;
            if (files != null) {
                for (File f : files) {
                    result = result & deleteFile(f);
                }
            }
            return result && file.delete();
        } else {
            return false;
        }
    }
}
