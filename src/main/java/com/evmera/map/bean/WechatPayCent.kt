/*
 * Gson-mapped, Serializable wrapper around one nullable Int read from the JSON key status.
 */
package com.evmera.map.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class WechatPayCent(
    @SerializedName("status")
    var status: Int?
) : Serializable
