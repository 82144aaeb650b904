package com.evmera.base.net.crypto

import com.welbetia.library.KLog
import com.evmera.base.controller.AppBaseConfigManager
import okhttp3.FormBody
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.util.UUID

/**
 * 加密 Multipart 构建器
 *
 * 构建 multipart/form-data 格式的加密请求：
 * - 文件字段作为明文 multipart part
 * - 文本参数合并为 form-urlencoded 字符串后 AES-256-GCM 加密
 * - 加密信封字段（keyId, encryptedKey, iv, data, timestamp, nonce, token）作为 part
 *
 * ## AES-256-GCM AAD 格式说明
 *
 * AAD (Additional Authenticated Data) 格式：
 * ```
 * keyId=xxx&timestamp=xxx&nonce=xxx&token=xxx&path=/api&method=POST
 * ```
 *
 * @see buildAad AAD 构建逻辑
 */
class SecureMultipartBuilder {
    private val parts = mutableListOf<MultipartBody.Part>()
    // 使用 LinkedHashMap 保证参数顺序与添加顺序一致
    private val params = LinkedHashMap<String, String>()

    /** 添加明文文件字段，上传时不加密。 */
    fun addFile(name: String, filename: String, body: RequestBody) = apply {
        parts.add(MultipartBody.Part.createFormData(name, filename, body))
    }

    /** 直接追加 multipart file part。 */
    fun addFilePart(part: MultipartBody.Part) = apply {
        parts.add(part)
    }

    /** 添加文本参数；空值按空字符串处理，排除列表中的参数不加入。 */
    fun addParam(name: String, value: String?) = apply {
        // Excluded names never reach the encrypted payload. Adding a name again replaces its value
        // but keeps its first position.
        if (name !in CryptoConfig.ORIGINAL_PARAM_EXCLUDED_KEYS) {
            params[name] = value.orEmpty()
        }
    }

    fun addParams(params: Map<String, String?>) = apply {
        params.forEach { (key, value) -> addParam(key, value) }
    }

    /** 构建序列化后的加密请求体 */
    fun build(path: String, method: String): MultipartBody {
        val rsaInfo = SecureRsaKeyManager.getValidKey()
        val aesKey = AesGcmCrypto.generateKey()
        val iv = AesGcmCrypto.generateIv()

        val keyId = rsaInfo.keyId
        // timestamp, nonce and token are both bound into the AAD and sent as plain parts. The
        // receiver rebuilds the AAD from these parts plus path and method, so the sent values must
        // match exactly.
        val timestamp = System.currentTimeMillis()
        val nonce = UUID.randomUUID().toString().replace("-", "")
        val token = AppBaseConfigManager.getInstance().token

        val aad = buildAad(keyId, timestamp, nonce, token, path, method)

        val encryptedKey = RsaCrypto.encryptToBase64(aesKey, rsaInfo.publicKey)
        val encryptedData = AesGcmCrypto.encryptToBase64(
            plainText = params.toFormString(),
            key = aesKey,
            iv = iv,
            aad = aad
        )

        val envelope = CryptoRequestEnvelope(
            keyId = keyId,
            encryptedKey = encryptedKey,
            iv = AesGcmCrypto.toBase64(iv),
            data = encryptedData,
            timestamp = timestamp,
            nonce = nonce,
            token = token
        )

        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // File parts come before the envelope fields and are not covered by the GCM tag.
        parts.forEach(builder::addPart)
        builder.addFormDataPart("keyId", envelope.keyId)
        builder.addFormDataPart("encryptedKey", envelope.encryptedKey)
        builder.addFormDataPart("iv", envelope.iv)
        builder.addFormDataPart("data", envelope.data)
        builder.addFormDataPart("timestamp", envelope.timestamp.toString())
        builder.addFormDataPart("nonce", envelope.nonce)
        // A null token is sent as an empty string, which matches token.orEmpty() in the AAD.
        builder.addFormDataPart("token", envelope.token.orEmpty())

        val requestBody = builder.build()
        // The key is stored under this exact body instance, so take() only finds it with the same
        // object.
        SecureMultipartKeyStore.save(requestBody, aesKey)
        return requestBody
    }

    /**
     * 构建 AAD (Additional Authenticated Data)
     *
     * 格式：
     * ```
     * keyId={keyId}&timestamp={timestamp}&nonce={nonce}&token={token}&path={path}&method={method}
     * ```
     *
     * @param keyId 公钥 ID
     * @param timestamp 当前时间戳（毫秒）
     * @param nonce 随机数（UUID 去掉连字符）
     * @param token 用户 token（可空，空时保留空字段位）
     * @param path 请求路径
     * @param method 请求方法
     * @return AAD 字节数组
     */
    private fun buildAad(
        keyId: String,
        timestamp: Long,
        nonce: String,
        token: String?,
        path: String,
        method: String
    ): ByteArray {
        // 固定 6 个字段，顺序不可调换
        val str = "keyId=$keyId&timestamp=$timestamp&nonce=$nonce&token=${token.orEmpty()}&path=$path&method=$method"
        // 日志中不输出 token
        KLog.a("CryptoInterceptor", "aadStr is keyId=$keyId&timestamp=$timestamp&nonce=$nonce&token=***&path=$path&method=$method")
        // Field order and separators must match the receiver byte for byte, or GCM authentication
        // fails.
        return str.toByteArray(Charsets.UTF_8)
    }

    /**
     * 将参数 Map 转换为 form-urlencoded 字符串
     *
     * 例如：
     * ```
     * Body(name=van&age=10) -> "name=van&age=10"
     * ```
     *
     * @return 格式化的字符串
     */
    private fun Map<String, String>.toFormString(): String {
        val requestBody = FormBody.Builder().apply {
            forEach { (name, value) -> add(name, value) }
        }.build()
        // Encoded names and values are used, so '&' or '=' inside a value cannot split fields. For
        // example, "a&b" becomes "a%26b". An empty map gives "".
        return (0 until requestBody.size)
            .joinToString("&") { index ->
                requestBody.encodedName(index) + "=" + requestBody.encodedValue(index)
            }
    }
}
