/*
 * Wraps HTTP calls in an end-to-end encryption envelope and unwraps the replies. A multipart body
 * is sent as is with marker headers, and its reply is decrypted with a key from
 * SecureMultipartKeyStore. Any other allowed request has its form, query or JSON plaintext taken
 * with excluded keys removed. That plaintext is sealed with a fresh AES-GCM key, whose RSA-wrapped
 * copy rides in an envelope sent as query, form or JSON. The same key decrypts the reply; an
 * undecryptable reply passes only with a security error status, else its body becomes a fixed
 * error JSON.
 */
package com.evmera.base.net.interceptor

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.welbetia.library.KLog
import com.evmera.base.controller.AppBaseConfigManager
import com.evmera.base.net.ErrorCode
import com.evmera.base.net.crypto.AesGcmCrypto
import com.evmera.base.net.crypto.CryptoConfig
import com.evmera.base.net.crypto.CryptoPayload
import com.evmera.base.net.crypto.CryptoRequestEnvelope
import com.evmera.base.net.crypto.CryptoResponseEnvelope
import com.evmera.base.net.crypto.RsaCrypto
import com.evmera.base.net.crypto.SecureMultipartKeyStore
import com.evmera.base.net.crypto.SecureRsaKeyManager
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import java.util.Locale
import java.util.UUID

/**
 * 端到端加密拦截器：
 * 1. multipart 请求的 AES Key 从 [SecureMultipartKeyStore] 取出；
 * 2. RSA 仅负责保护 AES Key，AES 使用 AES-GCM，并把 keyId/timestamp/nonce/token/path/method 写入 AAD；
 * 3. 请求/响应统一封装为加密信封；
 * 4. 排除的 host、路径前缀与参数由 [CryptoConfig] 维护。
 */
class CryptoInterceptor : Interceptor {

    /**
     * Shared by all calls: it turns the request envelope into JSON and maps a reply JSON object
     * onto CryptoResponseEnvelope.
     */
    private val gson = Gson()
    private val jsonMediaType = "application/json; charset=UTF-8".toMediaTypeOrNull()

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Multipart bodies are never re-encoded; they only get response decryption when the store
        // returns a key for this body. Otherwise control falls through, needsEncryption rejects
        // multipart, and the request is sent unchanged.
        if (originalRequest.body is MultipartBody && isEncryptionAllowed(originalRequest)) {
            val multipartKey = SecureMultipartKeyStore.take(originalRequest.body as MultipartBody)
            if (multipartKey != null) {
                val multipartRequest = originalRequest.newBuilder()
                    .header("X-Secure-Version", "1")
                    .header("X-Origin-Method", originalRequest.method)
                    .header("X-Origin-Content-Type", "multipart")
                    .build()
                val response = chain.proceed(multipartRequest)
                // The multipart reply still goes through decryptResponse, so an unencrypted reply
                // is filtered the same way as for other requests.
                return decryptResponse(response, multipartKey, originalRequest)
            }
        }
        if (!needsEncryption(originalRequest)) {
            return chain.proceed(originalRequest)
        }
        // A blank body yields no payload, and the original request then goes out in plain form
        // with no response decryption.
        val payload = createPayload(originalRequest) ?: return chain.proceed(originalRequest)
        val encryptedRequest = encryptRequest(originalRequest, payload)
        // The AES key made in createPayload is the only link between request and reply, so it is
        // handed straight to decryptResponse.
        return decryptResponse(chain.proceed(encryptedRequest), payload.aesKey, originalRequest)
    }

    /** 判断请求是否需要进入明文→密文的转换流程，内部 host/路径由 CryptoConfig 维护。 */
    private fun needsEncryption(request: Request): Boolean {
        if (!isEncryptionAllowed(request)) return false
        // Multipart requests are excluded here because intercept handles them separately above.
        return request.body !is MultipartBody
    }

    /** 根据配置判断当前请求是否允许加密。 */
    private fun isEncryptionAllowed(request: Request): Boolean {
        val url = request.url
        // Host match is exact, while path prefixes are plain string prefixes of the encoded path,
        // so a prefix "/up" also excludes "/upload/x".
        if (CryptoConfig.EXCLUDED_HOSTS.contains(url.host)) {
            return false
        }
        CryptoConfig.EXCLUDED_PATH_PREFIXES.forEach { prefix ->
            if (url.encodedPath.startsWith(prefix)) {
                return false
            }
        }
        return true
    }

    /** 负责生成 RequestEnvelope 以及对应的 AES Key，无明文数据时返回 null。 */
    private fun createPayload(request: Request): CryptoPayload? {
        val plaintext = getPlaintextPayload(request) ?: return null
        val validKey = SecureRsaKeyManager.getValidKey()
        val aesKey = AesGcmCrypto.generateKey()
        val iv = AesGcmCrypto.generateIv()
        val keyId = validKey.keyId
        val timestamp = System.currentTimeMillis()
        // A random UUID with its dashes removed, giving 32 hex characters.
        val nonce = UUID.randomUUID().toString().replace("-", "")
        val token = AppBaseConfigManager.getInstance().token
        // The AAD uses the original request, and encryptRequest keeps that request's path and
        // method, so both sides see the same values.
        val aad = buildAad(keyId, timestamp, nonce, token, request)
        // Only the AES key is RSA-encrypted; the body is AES-GCM sealed with that key, the random
        // IV and the AAD, and the IV travels in Base64 beside it.
        val encryptedKey = RsaCrypto.encryptToBase64(aesKey, validKey.publicKey)
        val encryptedBody = AesGcmCrypto.encryptToBase64(
            plainText = plaintext,
            key = aesKey,
            iv = iv,
            aad = aad
        )
        val envelope = CryptoRequestEnvelope(
            keyId = keyId,
            encryptedKey = encryptedKey,
            iv = AesGcmCrypto.toBase64(iv),
            data = encryptedBody,
            timestamp = timestamp,
            nonce = nonce,
            token = token
        )
        return CryptoPayload(envelope, aesKey)
    }

    /** 依据 GET/Form/JSON 三种情况把 RequestEnvelope 转成目标 Body，并附带内层真实 Method/ContentType。 */
    private fun encryptRequest(
        originalRequest: Request,
        payload: CryptoPayload
    ): Request {
        val builder = originalRequest.newBuilder()
            .header("X-Secure-Version", "1")
            .header("X-Origin-Method", originalRequest.method)

        // Checks run in order: any GET uses the query form even if it has a body, then FormBody,
        // and everything else, including non-JSON bodies, is sent as a JSON envelope.
        return when {
            originalRequest.method.equals("GET", true) -> {
                builder.header(
                    "X-Origin-Content-Type",
                    "query"
                )
                // query(null) drops every original query parameter, so the URL then carries only
                // the seven envelope fields.
                val queryBuilder = originalRequest.url.newBuilder().query(null)
                val encryptedUrl = buildEncryptedUrl(queryBuilder, payload.envelope)
                builder.url(encryptedUrl)
                builder.build()
            }

            // The method is kept, but the original form fields are replaced by the envelope
            // fields.
            originalRequest.body is FormBody -> {
                builder.header("X-Origin-Content-Type", "form")
                val formBody = buildFormBody(payload.envelope)
                builder.method(originalRequest.method, formBody)
                builder.build()
            }

            else -> {
                builder.header(
                    "X-Origin-Content-Type",
                    "json"
                )
                // The envelope replaces the original body, and the content type becomes JSON UTF-8
                // whatever it was before.
                val body = gson.toJson(payload.envelope)
                    .toRequestBody(jsonMediaType)
                builder.method(originalRequest.method, body)
                builder.build()
            }
        }
    }

    /** 将 envelope 展开成 URL 查询参数，用于 GET 请求。 */
    private fun buildEncryptedUrl(
        builder: HttpUrl.Builder,
        envelope: CryptoRequestEnvelope
    ) = builder.addQueryParameter("keyId", envelope.keyId)
        .addQueryParameter("encryptedKey", envelope.encryptedKey)
        .addQueryParameter("iv", envelope.iv)
        .addQueryParameter("data", envelope.data)
        .addQueryParameter("timestamp", envelope.timestamp.toString())
        .addQueryParameter("nonce", envelope.nonce)
        .addQueryParameter("token", envelope.token ?: "")
        .build()

    /** 把 envelope 中的字段构建成 Form Body。 */
    private fun buildFormBody(envelope: CryptoRequestEnvelope) = FormBody.Builder()
        .add("keyId", envelope.keyId)
        .add("encryptedKey", envelope.encryptedKey)
        .add("iv", envelope.iv)
        .add("data", envelope.data)
        .add("timestamp", envelope.timestamp.toString())
        .add("nonce", envelope.nonce)
        .add("token", envelope.token ?: "")
        .build()

    /** 尝试从不同请求类型中取出明文 Body，Body 内容为空白时返回 null。 */
    private fun getPlaintextPayload(request: Request): String? {
        val body = request.body
        // Order matters. A form body wins, then any URL query when there is no body or an empty
        // one. A non-empty non-form body is read as the plaintext.
        if (body is FormBody) {
            return encodeFormBody(body)
        }
        // Example: GET /list?a=1&b=2 with no body gives plaintext "a=1&b=2" minus excluded keys. A
        // contentLength() of -1 is not 0, so such a body is read instead.
        if (request.url.querySize > 0 && (body == null || body.contentLength() == 0L)) {
            return filterQuery(request.url)
        }
        // A request with no body and no query, such as a bare GET, still encrypts "{}" so it gets
        // an envelope.
        return if (body == null) {
            "{}"
        } else {
            // A blank body gives null, which makes createPayload return null.
            readFilteredBody(body).takeIf { it.isNotBlank() }
        }
    }

    /** 将 FormBody 转成 query-string 字符串，过滤掉不需要加密的字段。 */
    private fun encodeFormBody(body: FormBody): String {
        // Excluded keys are matched on the decoded name, while the output keeps the encoded name
        // and value so the result stays a valid query string.
        val pairs = (0 until body.size)
            .filterNot { CryptoConfig.ORIGINAL_PARAM_EXCLUDED_KEYS.contains(body.name(it)) }
            .map { "${body.encodedName(it)}=${body.encodedValue(it)}" }
        return pairs.joinToString(separator = "&")
    }

    /** 对 Query 进行筛选并重新拼接，保持原有参数顺序。 */
    private fun filterQuery(url: HttpUrl): String {
        val builder = url.newBuilder().query(null)
        for (index in 0 until url.querySize) {
            val name = url.queryParameterName(index)
            if (CryptoConfig.ORIGINAL_PARAM_EXCLUDED_KEYS.contains(name)) continue
            // A parameter without "=" has a null value and is written as "name=", so "?a&b=2"
            // becomes "a=&b=2".
            builder.addQueryParameter(name, url.queryParameterValue(index) ?: "")
        }
        // If every parameter is excluded, the rebuilt URL has no query and the plaintext is the
        // empty string, which is still encrypted.
        return builder.build().query ?: ""
    }

    /** JSON Body 解析后按规则剔除指定字段，再重新序列化。 */
    private fun readFilteredBody(body: RequestBody): String {
        val buffer = Buffer()
        // The whole body is copied into memory and decoded as UTF-8 before filtering.
        body.writeTo(buffer)
        return stripExcludedKeys(buffer.readUtf8())
    }

    /** 剔除 JSON 中的例外字段并输出序列化结果，解析失败时回退原文。 */
    private fun stripExcludedKeys(raw: String): String {
        return try {
            // Only a top-level JSON object is filtered; arrays, primitives and non-JSON text throw
            // here and are sent as read.
            val json = JsonParser.parseString(raw).asJsonObject
            CryptoConfig.ORIGINAL_PARAM_EXCLUDED_KEYS.forEach(json::remove)
            json.toString()
        } catch (e: Exception) {
            raw
        }
    }

    /** 统一解密响应；未加密或无法解密的响应只放行安全类错误码。 */
    private fun decryptResponse(
        response: Response,
        aesKey: ByteArray,
        originalRequest: Request
    ): Response {
        // A reply without X-Secure-Version "1" is never decrypted and goes straight to the status
        // check.
        if (response.header("X-Secure-Version") != "1") {
            // string() consumes the body, so every path below builds a new body from the text read
            // here.
            val body = response.body!!
            return handleUnencryptedResponse(response, body.string(), body.contentType())
        }
        val responseBody = response.body!!
        val rawResponse = responseBody.string()
        // A decryption failure falls back to the same status check as an unmarked reply.
        val decrypted = decryptBody(rawResponse, aesKey)
            ?: return handleUnencryptedResponse(response, rawResponse, responseBody.contentType())
        KLog.d("CryptoInterceptor", originalRequest.url.toString() + " 返回 " + decrypted)
        // The decrypted text keeps the original content type, and newBuilder keeps the HTTP code
        // and headers.
        val newBody = decrypted.toResponseBody(responseBody.contentType())
        return response.newBuilder()
            .body(newBody)
            .build()
    }

    /** 处理未能解密的响应：只放行安全类错误码，其余返回错误。 */
    private fun handleUnencryptedResponse(
        response: Response,
        raw: String,
        contentType: okhttp3.MediaType?
    ): Response {
        run {
            // The status is read only when the reply is a JSON object with a numeric "status". Any
            // parse error or other shape gives null, which counts as no security error.
            val status = runCatching {
                JsonParser.parseString(raw)
                    .takeIf { it.isJsonObject }
                    ?.asJsonObject
                    ?.get("status")
                    ?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }
                    ?.asInt
            }.getOrNull()
            // Only the two security codes pass the original text through; any other status, or
            // none, gets the fixed error body.
            val isSecurityError =
                (status != null && ErrorCode.kSecurityInvalid.code == status) ||
                        (status != null && ErrorCode.kSecurityParamError.code == status)
            // 存在能解析成功的业务错误，直接重建响应，避免消费完后下游取不到原始内容。
            if (isSecurityError) {
                return response.newBuilder()
                    .body(raw.toResponseBody(contentType))
                    .build()
            }
            // 数据没有正确加密，无法准确解密，所以返回错误。
            return response.newBuilder()
                .body("{\"status\":1,\"msg\":\"数据没有正确加密，无法处理\"}".toResponseBody(contentType))
                .build()
        }
    }

    /** 使用缓存的 AES Key 解密响应，失败时记录日志并返回 null。 */
    private fun decryptBody(data: String, aesKey: ByteArray): String? {
        return try {
            val json = JsonParser.parseString(data).asJsonObject
            // The reply must be a JSON object with both "data" and "iv"; anything else gives null.
            if (!json.has("data") || !json.has("iv")) {
                return null
            }
            val envelope = gson.fromJson(json, CryptoResponseEnvelope::class.java)
            val cipher = envelope.data ?: return null
            val iv = envelope.iv ?: return null
            AesGcmCrypto.decryptFromBase64(cipher, aesKey, iv)
        } catch (e: Exception) {
            // Any exception while parsing or decrypting is logged and turned into null, which
            // sends the reply to the status check.
            KLog.e("CryptoInterceptor", "响应解密失败: ${e.message}")
            null
        }
    }

    /**
     * Builds the associated data that binds envelope metadata and the request path and method into
     * AES-GCM. Example: keyId k1, timestamp 1000, nonce n, null token and a POST to /api/user give
     * "keyId=k1&timestamp=1000&nonce=n&token=&path=/api/user&method=POST" in UTF-8.
     */
    private fun buildAad(
        keyId: String,
        timestamp: Long,
        nonce: String,
        token: String?,
        request: Request
    ): ByteArray {
        val safeToken = token.orEmpty()
        val pathSegments = request.url.pathSegments
        // pathSegments are decoded and rejoined after a leading slash, so a trailing slash
        // survives as an empty last segment: /api/ stays "/api/".
        val path = "/${pathSegments.joinToString(prefix = "", separator = "/")}"
        // Uppercasing makes "post" and "POST" give the same AAD.
        val method = request.method.uppercase(Locale.getDefault())
        // AAD 覆盖 keyId/timestamp/nonce/token/path/method，任何字段被篡改都会导致 AES-GCM 校验失败
        val aadStr =
            "keyId=$keyId&timestamp=$timestamp&nonce=$nonce&token=$safeToken&path=$path&method=$method"
        // 日志中隐去 token
        KLog.a("CryptoInterceptor", "aadStr is " + aadStr.replace("&token=$safeToken&", "&token=***&"))
        return aadStr.toByteArray(Charsets.UTF_8)
    }
}
