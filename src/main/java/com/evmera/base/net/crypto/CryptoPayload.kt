/*
 * Pairs a request envelope with the raw AES key bytes and defines equality by the array contents.
 */
package com.evmera.base.net.crypto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CryptoPayload(
    @SerializedName("envelope")
    val envelope: CryptoRequestEnvelope,
    @SerializedName("aesKey")
    val aesKey: ByteArray
) : Serializable {

    /**
     * Data-class equality would compare the key array by reference, so contentEquals is used.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CryptoPayload

        if (envelope != other.envelope) return false
        if (!aesKey.contentEquals(other.aesKey)) return false

        return true
    }

    /**
     * Matches equals by combining the envelope hash with a content hash of the key.
     */
    override fun hashCode(): Int {
        return envelope.hashCode() * 31 + aesKey.contentHashCode()
    }
}
