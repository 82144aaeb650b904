/*
 * Resolves the name of the running process and tests whether it matches a given name, such as the
 * package name. getCurrProcessName reads /proc/<pid>/cmdline first and falls back to the
 * ActivityManager list of running processes. The result is kept in the shared static processName,
 * so later calls return it without another lookup. isInMainProcess and isInProcess both build on
 * getCurrProcessName.
 */
package com.evmera.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.welbetia.library.KLog;
import com.evmera.util.CtxHelper;
import com.evmera.util.StringHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class ProcessUtils {
    /**
     * Shared cache written by both queryProcessName and getCurrProcessName; null or empty means
     * the name has not been resolved yet.
     */
    public static String processName;

    /**
     * 获取进程名称
     */
    public static String queryProcessName(Context context) {
        if (context == null) {
            return null;
        }

        // A cached name skips the system query, and either lookup path fills this cache for the
        // other.
        if (processName != null) {
            return processName;
        }


        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }

        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        // Entries are matched by pid; if none matches, processName keeps its old value and that
        // value is returned.
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo == null) {
                continue;
            }
            if (procInfo.pid == pid) {
                processName = procInfo.processName;
                break;
            }
        }

        return processName;
    }

    /**
     * 通过  '/proc/<pid>/cmdline' 读取进程名称
     */
    public static String readCmdlineProcessName() {
        FileInputStream in = null;
        try {
            String fn = "/proc/" + Process.myPid() + "/cmdline";
            in = new FileInputStream(fn);
            byte[] buffer = new byte[1024];
            int len = in.read(buffer);
            if (len > 0) {
                // The kernel file ends the command line with NUL bytes; trim() strips them because
                // it removes every leading and trailing char at or below U+0020.
                return new String(buffer, 0, len).trim();
            }
        } catch (Exception e) {
            // Any failure, such as an unreadable file, is logged and the method falls through to
            // return null.
            KLog.w(e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                KLog.w(e);
            }
        }
        return null;
    }

    /**
     * 获取当前进程名称
     */
    public static String getCurrProcessName(Context context) {
        String processName = ProcessUtils.processName;

        if (StringHelper.isEmpty(processName)) {
            processName = ProcessUtils.readCmdlineProcessName();

            // 读取不到时通过 ActivityManager 查询进程名称
            if (StringHelper.isEmpty(processName)) {
                if (context != null) {
                    processName = ProcessUtils.queryProcessName(context);
                }
            }

            // The result is stored even when both lookups fail, so a later call sees an empty
            // cache and tries again.
            ProcessUtils.processName = processName;
            KLog.d("ProcessUtils", "------processName-----" + processName);
        }

        return ProcessUtils.processName;
    }

    /**
     * 判断是否在主进程检查
     */
    public static boolean isInMainProcess(Context context) {
        // An Android app's main process runs under the package name by default, so comparing
        // against it tells the main process apart from named secondary ones.
        String mainProcessName = context.getPackageName();
        KLog.d("ProcessUtils", new Object[]{"------mainProcessName-------" + mainProcessName});
        return isInProcess(context, mainProcessName);
    }

    /**
     * 判断是否在指定进程检查
     */
    public static boolean isInProcess(Context context, String targetProcessName) {
        String currProcessName = ProcessUtils.getCurrProcessName(context);
        // Case is ignored; a null target or an unresolved current name gives false.
        return targetProcessName != null && targetProcessName.equalsIgnoreCase(currProcessName);
    }

    /**
     * Uses the application context from CtxHelper, so it can be called without a Context at hand.
     */
    public static String getCurrProcessName() {
        return getCurrProcessName(CtxHelper.getApp());
    }
}
