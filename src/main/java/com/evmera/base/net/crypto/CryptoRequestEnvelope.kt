/*
 * Request body serialized by Gson; @SerializedName pins every JSON key, so renaming a property
 * leaves the wire format unchanged.
 */
package com.evmera.base.net.crypto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * token is the only field that may be null.
 */
data class CryptoRequestEnvelope(
    @SerializedName("keyId")
    val keyId: String,
    @SerializedName("encryptedKey")
    val encryptedKey: String,
    @SerializedName("iv")
    val iv: String,
    @SerializedName("data")
    val data: String,
    @SerializedName("timestamp")
    val timestamp: Long,
    @SerializedName("nonce")
    val nonce: String,
    @SerializedName("token")
    val token: String?,
) : Serializable
