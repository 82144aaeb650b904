/*
 * Gson-mapped, serializable holder for a face verification precheck's result, phone and message
 * fields.
 */
package com.evmera.account.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PreFaceIDVerifyInfo(

    @SerializedName("result")
    var result: String?,
    @SerializedName("phone")
    var phone: String?,
    @SerializedName("msg")
    var msg: String?,
) : Serializable
