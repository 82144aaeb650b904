package com.evmera.base.net.crypto

import android.util.Base64
import java.security.KeyFactory
import java.security.spec.MGF1ParameterSpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

/**
 * RSA 加密工具。
 *
 * 用 RSA 公钥加密 AES Key，配合 AES-256-GCM 使用。
 *
 * @see SecureRsaKeyManager 获取 RSA 公钥信息
 * @see CryptoRequestEnvelope 使用 [encryptToBase64] 加密请求信封中的 AES Key
 */
object RsaCrypto {
    const val algorithm = "RSA"
    const val transformation = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding"

    /**
     * 使用 RSA 公钥加密数据
     * @param data 明文（AES Key）
     * @param publicKeyBase64 RSA 公钥（Base64 格式，可带 PEM 头尾）
     * @return 加密后的 Base64 字符串（NO_WRAP）
     */
    fun encryptToBase64(data: ByteArray, publicKeyBase64: String): String {
        // The PEM header and footer are not Base64, so they are removed before decoding. The
        // decoded bytes must be an X.509 SubjectPublicKeyInfo structure, or generatePublic throws.
        val keyBytes = Base64.decode(stripPemFormatting(publicKeyBase64), Base64.DEFAULT)
        val publicKey = KeyFactory.getInstance(algorithm).generatePublic(X509EncodedKeySpec(keyBytes))
        val cipher = Cipher.getInstance(transformation)
        // These explicit parameters pin MGF1 to SHA-256 as well. The receiver must unwrap with the
        // same OAEP digests.
        cipher.init(
            Cipher.ENCRYPT_MODE,
            publicKey,
            OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT)
        )
        // NO_WRAP keeps the output on one line for a form field. With a 2048-bit key the
        // ciphertext is 256 bytes, which is 344 Base64 chars.
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP)
    }

    /** 去除 PEM 头尾标签和空白字符 */
    private fun stripPemFormatting(key: String): String =
        key.replace("-----BEGIN PUBLIC KEY-----", "")
            .replace("-----END PUBLIC KEY-----", "")
            .replace(Regex("\\s"), "")
}
