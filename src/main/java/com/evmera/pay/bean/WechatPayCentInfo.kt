/*
 * Carries WeChat Pay signing fields that Gson maps to snake_case JSON keys; package becomes
 * packageStr because package is a Kotlin keyword, and every field is nullable.
 */
package com.evmera.pay.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WechatPayCentInfo(@SerializedName("sign") var sign: String?, @SerializedName("nonce_str") var nonce: String?,
                             @SerializedName("package") var packageStr: String?,
                             @SerializedName("mch_id") var mchId: String?,
                             @SerializedName("sign_type") var signType: String?,
                             @SerializedName("timestamp") var timestamp: String?) : Serializable
