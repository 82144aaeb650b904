/*
 * Encrypts and decrypts UTF-8 text with AES-256-GCM and exchanges the results as Base64.
 * generateKey and generateIv supply random inputs from one shared SecureRandom. encryptToBase64
 * returns the ciphertext with its tag appended. decryptFromBase64 takes the IV as Base64 and
 * reverses the process.
 */
package com.evmera.base.net.crypto

import android.util.Base64

import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesGcmCrypto {

    private const val transformation = "AES/GCM/NoPadding"
    private const val algorithm = "AES"

    /**
     * 32 bytes selects AES-256.
     */
    private const val keyLengthBytes = 32

    /**
     * 12 bytes is the standard GCM nonce length; an IV must not be reused with the same key.
     */
    private const val ivLengthBytes = 12

    /**
     * Full 16-byte authentication tag, which doFinal appends to the ciphertext.
     */
    private const val tagLengthBits = 128

    private val random = SecureRandom()

    fun generateKey(): ByteArray {
        val key = ByteArray(keyLengthBytes)
        random.nextBytes(key)

        return key
    }

    fun generateIv(): ByteArray {
        val iv = ByteArray(ivLengthBytes)
        random.nextBytes(iv)

        return iv
    }

    fun encryptToBase64(
        plainText: String,
        key: ByteArray,
        iv: ByteArray,
        aad: ByteArray
    ): String {
        // A fresh Cipher per call, since Cipher instances hold state and this object is shared.
        val cipher = Cipher.getInstance(transformation)
        val keySpec = SecretKeySpec(key, algorithm)
        val gcmSpec = GCMParameterSpec(tagLengthBits, iv)
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, gcmSpec)
        // AAD must be supplied before doFinal; it is authenticated but not encrypted, so
        // decryption needs identical bytes for the tag to verify.
        cipher.updateAAD(aad)
        val encrypted = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))

        return Base64.encodeToString(encrypted,Base64.NO_WRAP)
    }

    fun decryptFromBase64(
        cipherText: String,
        key: ByteArray,
        ivBase64: String
    ): String {

        // Base64.DEFAULT also accepts line-wrapped input.
        val iv = Base64.decode(ivBase64,Base64.DEFAULT)

        val cipher = Cipher.getInstance(transformation)
        val keySpec = SecretKeySpec(key, algorithm)
        val gcmSpec = GCMParameterSpec(tagLengthBits, iv)
        cipher.init(Cipher.DECRYPT_MODE, keySpec, gcmSpec)

        val encrypted = Base64.decode(cipherText,Base64.DEFAULT)
        // Checks the tag before returning plaintext and throws AEADBadTagException when key, IV or
        // data do not match.
        val plain = cipher.doFinal(encrypted)

        return String(plain, Charsets.UTF_8)
    }

    fun toBase64(bytes: ByteArray): String {
        return Base64.encodeToString(bytes,Base64.NO_WRAP)
    }
}
