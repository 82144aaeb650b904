package com.evmera.account.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 下单前配置
 */
data class BeforeOrderConfig(

    @SerializedName("open")
    var open: Boolean?,

    @SerializedName("tripWxOpen")
    var tripWxOpen: Boolean?,

    @SerializedName("tripAliOpen")
    var tripAliOpen: Boolean?,

    @SerializedName("tripAppOpen")
    var tripAppOpen: Boolean?,

    @SerializedName("faceAuthInterval")
    var faceAuthInterval: Int?,

    @SerializedName("enableFaceVerifyPage")
    var enableFaceVerifyPage: Boolean?

) : Serializable
