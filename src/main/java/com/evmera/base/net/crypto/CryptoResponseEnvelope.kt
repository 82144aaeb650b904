/*
 * Gson-mapped response envelope whose fields are all nullable, so missing JSON keys arrive as
 * null.
 */
package com.evmera.base.net.crypto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CryptoResponseEnvelope(
    @SerializedName("iv")
    val iv: String?,
    @SerializedName("data")
    val data: String?,
    @SerializedName("timestamp")
    val timestamp: Long?
) : Serializable
