/*
 * Gson-mapped, Serializable wrapper around one nullable Boolean read from the JSON key doing.
 */
package com.evmera.map.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class WechatPayCentQuery(
    @SerializedName("doing")
    var doing: Boolean?
) : Serializable
