/*
 * Answers Android runtime-permission questions and runs permission requests, adding a 48-hour
 * cooldown after each request. The cooldown is kept in SPHelper as a timestamp stored under the
 * permission name plus tag. The request overloads all follow the same order: stop if every
 * permission is already granted, then stop if any permission is permanently denied, then stop if
 * the cooldown is still running. Only after that do they save the timestamp and ask PermissionX to
 * show the system dialog. The timestamp is removed once a permission is granted, so a request that
 * was never made, or that ended in a grant, leaves no cooldown behind.
 */
package com.evmera.base.util

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.welbetia.library.KLog
import com.permissionx.guolindev.PermissionX
import com.evmera.util.CtxHelper
import com.evmera.util.SPHelper
import java.util.Collections

object PermissionUtils {

    /**
     * Suffix added to each permission name to build its SPHelper key, so every permission has its
     * own timestamp.
     */
    const val tag = "48Hours"

    /**
     * Returns true only if every permission is denied: the loop stops at the first one that is
     * not. An empty list returns true.
     */
    fun isDenied(permissions: List<String>): Boolean {
        var denied = true
        for (i in permissions) {
            denied = isDenied(i)
            if (!denied) {
                break
            }
        }
        return denied
    }

    fun isDenied(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            CtxHelper.getApp(),
            permission
        ) == PackageManager.PERMISSION_DENIED
    }

    /**
     * Returns true only if every permission is granted, stopping at the first one that is not. An
     * empty list returns true.
     */
    fun isGranted(permissions: List<String>): Boolean {
        var granted = true
        for (i in permissions) {
            granted = isGranted(i)
            if (!granted) {
                break
            }
        }
        return granted
    }

    fun isGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            CtxHelper.getApp(),
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 清除权限被拒绝后的时限
     */
    fun clearRequestStatus(permissions: List<String>) {
        for (i in permissions) {
            SPHelper.remove(i + tag)
        }
    }

    /**
     * 存储申请权限时的时间
     */
    fun saveRequestStatus(permissions: List<String>): Boolean {
        // Every permission in the list gets the same timestamp, so they all share one cooldown
        // window.
        val time = System.currentTimeMillis()
        for (i in permissions) {
            SPHelper.saveLong(i + tag, time)
        }
        return false
    }

    /**
     * 没被赋予权限并且有过申请历史并且shouldShowRequestPermissionRationale为false这就意味着点了拒绝并点击不再
     * 提示继续申请权限才会出现。
     */
    private fun isPermanentlyDenied(activity: FragmentActivity, permissions: List<String>): Boolean {
        // A timestamp above 0 means a request was already made. If the permission is still not
        // granted and no rationale would be shown, the user declined with "don't ask again". The
        // first such permission ends the loop.
        for (i in permissions) {
            val time = SPHelper.getLong(i + tag, 0L)
            if (!isGranted(i) &&
                time > 0 &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, i)
            ) {
                KLog.a("permission is $i do not show again")
                return true
            }
        }
        return false
    }

    /**
     * 未被授予的权限是否仍在上次申请后的48小时冷却期内
     */
    private fun isInRequestCooldown(permissions: List<String>): Boolean {
        // Granted permissions have their record removed and are skipped. A permission that was
        // never requested reads 0, so its span is the whole current time and it never counts as
        // cooling down.
        val time = System.currentTimeMillis()
        for (i in permissions) {
            if (isGranted(i)) {
                SPHelper.remove(i + tag)
                continue
            }
            val spanSinceLastRequest = time - SPHelper.getLong(i + tag, 0L)
            // 48小时
            if (spanSinceLastRequest < 172_800_000L) {
                return true
            }
        }
        return false
    }

    fun needRequestPermission(activity: FragmentActivity, permissions: List<String>): Boolean {
        // Runs the same two checks that request uses, but does not check grants. When every
        // permission is granted, both checks return false, so this returns true.
        return !isPermanentlyDenied(activity, permissions) && !isInRequestCooldown(permissions)
    }

    /**
     * 申请权限，能申请时弹出系统弹窗让用户授权，否则回调onPermanentlyDenied
     */
    fun request(
        activity: FragmentActivity,
        permissions: List<String>,
        rationale: String?,
        onAllGranted: (() -> Unit)?,
        onPermanentlyDenied: (() -> Unit)?
    ) {
        /**
         * 全部权限赋予
         */
        if (isGranted(permissions)) {
            onAllGranted?.invoke()
            clearRequestStatus(permissions)
            return
        }
        /**
         * 永久拒绝
         */
        if (isPermanentlyDenied(activity, permissions)) {
            onPermanentlyDenied?.invoke()
            return
        }
        /**
         * 不是永久被拒绝且在冷却期内
         */
        if (isInRequestCooldown(permissions)) {
            onPermanentlyDenied?.invoke()
            return
        }
        // The timestamp is written before the dialog appears. A denial therefore starts the
        // cooldown, and later calls can use it to detect a permanent denial.
        saveRequestStatus(permissions)
        if (rationale.isNullOrEmpty()) {
            PermissionX
                .init(activity)
                .permissions(permissions)
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        onAllGranted?.invoke()
                        clearRequestStatus(permissions)
                    } else {
                        // Any result that is not a full grant reports permanently denied. The
                        // saved timestamp stays, so repeat requests are blocked for 48 hours.
                        onPermanentlyDenied?.invoke()
                    }
                }
        } else {
            PermissionX
                .init(activity)
                .permissions(permissions)
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        onAllGranted?.invoke()
                        clearRequestStatus(permissions)
                    } else {
                        onPermanentlyDenied?.invoke()
                    }
                }
        }
    }

    /**
     * 申请权限，能申请时弹出系统弹窗让用户授权，否则回调onPermanentlyDenied
     */
    fun request(
        activity: FragmentActivity,
        permission: String,
        rationale: String?,
        onAllGranted: (() -> Unit)?,
        onPermanentlyDenied: (() -> Unit)?
    ) {
        // Wraps the single permission in a list and hands it to the activity-based list overload.
        request(
            activity = activity,
            permissions = Collections.singletonList(permission),
            rationale = rationale,
            onAllGranted = onAllGranted,
            onPermanentlyDenied = onPermanentlyDenied,
        )
    }

    fun request(
        activity: FragmentActivity,
        fragment: Fragment,
        permission: String,
        rationale: String?,
        onAllGranted: (() -> Unit)?,
        onPermanentlyDenied: (() -> Unit)?
    ) {
        // Wraps the single permission in a list and hands it to the fragment-based list overload.
        request(
            activity = activity,
            fragment = fragment,
            permissions = Collections.singletonList(permission),
            rationale = rationale,
            onAllGranted = onAllGranted,
            onPermanentlyDenied = onPermanentlyDenied,
        )
    }

    fun request(
        activity: FragmentActivity,
        fragment: Fragment,
        permissions: List<String>,
        rationale: String?,
        onAllGranted: (() -> Unit)?,
        onPermanentlyDenied: (() -> Unit)?
    ) {
        /**
         * 全部权限赋予
         */
        if (isGranted(permissions)) {
            onAllGranted?.invoke()
            clearRequestStatus(permissions)
            return
        }
        /**
         * 永久拒绝
         */
        if (isPermanentlyDenied(activity, permissions)) {
            onPermanentlyDenied?.invoke()
            return
        }
        /**
         * 不是永久被拒绝且在冷却期内
         */
        if (isInRequestCooldown(permissions)) {
            onPermanentlyDenied?.invoke()
            return
        }

        // If the fragment is not attached, the method returns without a callback. It also saves no
        // timestamp, so no cooldown starts.
        if (!fragment.isAdded) {
            return
        }

        saveRequestStatus(permissions)
        if (rationale.isNullOrEmpty()) {
            // The request is tied to the fragment rather than the activity. The activity is used
            // only for the rationale check in isPermanentlyDenied.
            PermissionX
                .init(fragment)
                .permissions(permissions)
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        onAllGranted?.invoke()
                        clearRequestStatus(permissions)
                    } else {
                        onPermanentlyDenied?.invoke()
                    }
                }
        } else {
            PermissionX
                .init(fragment)
                .permissions(permissions)
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        onAllGranted?.invoke()
                        clearRequestStatus(permissions)
                    } else {
                        onPermanentlyDenied?.invoke()
                    }
                }
        }
    }
}
