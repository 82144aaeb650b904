/*
 * Supplies the RSA public key that wraps per-request AES keys, trying the in-memory copy, then
 * SharedPreferences, then a GET to the server. getValidKey, forceRefresh and clear are
 * synchronized on this object, so only one fetch runs at a time and the field and stored prefs
 * change together. A key is usable only if keyId and publicKey are non-blank and it expires more
 * than 60 seconds from now. A fetched key that fails this check raises IOException and is not
 * cached. HTTP, JSON and status failures also reach the caller as IOException.
 */
package com.evmera.base.net.crypto

import com.google.gson.JsonParser
import com.welbetia.library.KLog
import com.evmera.base.constant.API
import com.evmera.base.net.interceptor.LogInterceptor
import com.evmera.base.net.interceptor.SecurityInterceptor
import com.evmera.util.SPHelper
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * 安全 RSA 公钥管理器。
 *
 * 负责从服务端获取 RSA 公钥，用于加密请求中的 AES Key。
 * 公钥缓存在内存和 SP 中，距过期不足 60 秒时重新从服务端获取。
 *
 * 内部使用独立 OkHttpClient（带 [SecurityInterceptor] 和 [LogInterceptor]）。
 */
object SecureRsaKeyManager {
    private const val prefKeyId = "secure_rsa_key_id"
    private const val prefKeyPublicKey = "secure_rsa_public_key"
    private const val prefKeyExpireTime = "secure_rsa_expire_time"
    /**
     * Example: a key with expireTime = now + 59_000 counts as expired and is fetched again, while
     * now + 61_000 is still used.
     */
    private const val validityMarginMillis = 60_000L

    @Volatile
    private var cachedKey: SecureRsaInfo? = null

    /** 懒加载的独立 HTTP 客户端 */
    private val httpClientLazy = lazy { createHttpClient() }

    private fun getHttpClient(): OkHttpClient = httpClientLazy.value

    private fun createHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(SecurityInterceptor())
            .addInterceptor(LogInterceptor())
            .build()
    }

    /**
     * 获取有效的 RSA 公钥（优先内存缓存 → SP → 服务端）。
     * @return 可用的 [SecureRsaInfo]
     */
    @Synchronized
    fun getValidKey(): SecureRsaInfo {
        // 内存缓存命中
        cachedKey?.takeIf { isUsable(it) }?.let { return it }
        // SP 缓存命中
        loadFromPrefs()?.takeIf { isUsable(it) }?.let {
            // Copies the prefs entry into memory so later calls skip the SharedPreferences read.
            cachedKey = it
            return it
        }
        // 从服务端获取
        return forceRefresh()
    }

    /**
     * 强制从服务端刷新 RSA 公钥，同时更新内存和 SP 缓存。
     * @return 新获取的 [SecureRsaInfo]
     */
    @Synchronized
    fun forceRefresh(): SecureRsaInfo {
        // The fetch runs first, so if it throws, neither cache is changed and any older entry
        // stays as it was.
        val info = fetchSecureRsaInfo()
        saveToPrefs(info)
        cachedKey = info
        return info
    }

    /**
     * 清除内存和 SP 中的 RSA 公钥缓存。
     */
    @Synchronized
    fun clear() {
        // Removing all three prefs keys makes loadFromPrefs return null, so the next getValidKey
        // has to fetch.
        cachedKey = null
        SPHelper.remove(prefKeyId)
        SPHelper.remove(prefKeyPublicKey)
        SPHelper.remove(prefKeyExpireTime)
    }

    /** 判断 RSA 公钥是否可用（包含有效字段且距过期时间大于 60 秒）。 */
    private fun isUsable(info: SecureRsaInfo): Boolean {
        return info.keyId.isNotBlank() &&
                info.publicKey.isNotBlank() &&
                info.expireTime > System.currentTimeMillis() + validityMarginMillis
    }

    /**
     * 从服务端获取 RSA 公钥信息。
     * @throws IOException 网络失败、响应无效或公钥过期时抛出。
     */
    private fun fetchSecureRsaInfo(): SecureRsaInfo {
        val url = API.SERVER_URL.trimEnd('/') + "/secure/rsa/getSecureRsaInfo"
        val request = Request.Builder().url(url).get().build()
        KLog.e("SecureKeyManager", "SecureKeyManager request is ${request.url}")
        getHttpClient().newCall(request).execute().use { response ->
            val body = response.body!!.string()
            if (!response.isSuccessful) {
                throw IOException("获取加密公钥失败: httpCode=${response.code}")
            }
            val json = try {
                JsonParser.parseString(body).asJsonObject
            } catch (e: Exception) {
                throw IOException("获取加密公钥失败: 响应不是合法 JSON", e)
            }
            // A missing status field becomes -1, so it fails the same way as a non-zero status.
            val status = json.get("status")?.asInt ?: -1
            if (status != 0) {
                throw IOException("获取加密公钥失败: status=$status msg=${json.get("msg")?.asString.orEmpty()}")
            }
            val data = json.getAsJsonObject("data") ?: throw IOException("获取加密公钥失败: data 为空")
            // A missing keyId, publicKey or expireTime becomes an empty string or 0, which
            // isUsable rejects, giving the "invalid or expired" IOException.
            return SecureRsaInfo(
                keyId = data.get("keyId")?.asString.orEmpty(),
                publicKey = data.get("publicKey")?.asString.orEmpty(),
                expireTime = data.get("expireTime")?.asLong ?: 0L
            ).takeIf { isUsable(it) }
                ?: throw IOException("获取加密公钥失败: key 无效或已过期")
        }
    }

    /** 将 RSA 公钥信息保存到 SharedPreferences。 */
    private fun saveToPrefs(info: SecureRsaInfo) {
        SPHelper.save(prefKeyId, info.keyId)
        SPHelper.save(prefKeyPublicKey, info.publicKey)
        SPHelper.saveLong(prefKeyExpireTime, info.expireTime)
    }

    /**
     * 从 SharedPreferences 加载缓存的 RSA 公钥信息。
     * @return [SecureRsaInfo]，缺字段时返回 null。
     */
    private fun loadFromPrefs(): SecureRsaInfo? {
        val keyId = SPHelper.get(prefKeyId, "")
        val publicKey = SPHelper.get(prefKeyPublicKey, "")
        val expireTime = SPHelper.getLong(prefKeyExpireTime, 0L)
        // A missing expireTime reads back as 0, so an incomplete stored entry yields null rather
        // than an unusable key.
        if (keyId.isBlank() || publicKey.isBlank() || expireTime <= 0L) {
            return null
        }
        return SecureRsaInfo(keyId, publicKey, expireTime)
    }
}
