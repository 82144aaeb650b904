package com.evmera.account.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 行程结束行程，配置状态
 */
data class TripEndBean(
    @SerializedName("allowPayLockbike")
    var allowPayLockbike: Boolean = false,
    @SerializedName("allowApplyPark")
    var allowApplyPark: Boolean = false
) : Serializable
