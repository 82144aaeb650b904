package com.evmera.base.net.crypto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 安全 RSA 公钥信息，从服务端获取。
 *
 * 用于 AES Key 非对称加密传输。RSA 公钥不支持直接加密大量数据，
 * 因此只用它加密 AES Key，实际请求数据仍用 AES-256-GCM 加密。
 *
 * @property keyId 公钥标识，随每次加密请求一起发送给服务端
 * @property publicKey RSA 公钥（Base64 编码）
 * @property expireTime 过期时间戳（毫秒）
 * @see SecureRsaKeyManager 获取和缓存公钥
 * @see RsaCrypto 使用公钥加密 AES Key
 */
data class SecureRsaInfo(
    @SerializedName("keyId") val keyId: String,
    @SerializedName("publicKey") val publicKey: String,
    @SerializedName("expireTime") val expireTime: Long
) : Serializable
