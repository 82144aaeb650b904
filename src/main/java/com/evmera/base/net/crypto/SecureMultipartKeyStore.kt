/*
 * Maps each built multipart body to its AES key by reference identity, not equals(); save and take
 * share one lock.
 */
package com.evmera.base.net.crypto

import okhttp3.RequestBody
import java.util.IdentityHashMap

/**
 * 保存加密 multipart 请求体对应的 AES Key。
 *
 * 按请求体对象（引用相等）绑定 Key，避免并发请求串 Key。
 */
internal object SecureMultipartKeyStore {
    private val bodyAesKeys = IdentityHashMap<RequestBody, ByteArray>()

    @Synchronized
    fun save(body: RequestBody, aesKey: ByteArray) {
        bodyAesKeys[body] = aesKey
    }

    @Synchronized
    fun take(body: RequestBody?): ByteArray? {
        // Removal means each body's key can be taken once.
        return if (body == null) null else bodyAesKeys.remove(body)
    }
}
