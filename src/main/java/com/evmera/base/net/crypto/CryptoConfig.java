/*
 * Constant holder for request encryption: the on/off switch, header names, JSON field names, the
 * protocol version, the path that returns the encryption key info, and the paths, hosts and
 * parameter names that stay unencrypted. The boolean and String constants are compile-time
 * constants, so classes that read them get the value copied in when they are compiled, and
 * changing one means recompiling those classes. The getters give callers that go through INSTANCE
 * the same static collections.
 */
package com.evmera.base.net.crypto;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import unnamed.SetUtils;

/**
 * 加解密配置与常量
 */
public final class CryptoConfig {

    // ==================== 开关配置 ====================

    /**
     * 加密总开关
     */
    public static final boolean ENABLED = true;

    // ==================== Header 字段名 ====================

    /**
     * 加解密版本号 Header
     */
    @NotNull
    public static final String HEADER_SECURE_VERSION = "X-Secure-Version";

    /**
     * 原始请求方法 Header
     */
    @NotNull
    public static final String HEADER_ORIGIN_METHOD = "X-Origin-Method";

    /**
     * 原始内容类型 Header
     */
    @NotNull
    public static final String HEADER_ORIGIN_CONTENT_TYPE = "X-Origin-Content-Type";

    // ==================== JSON 参数字段名 ====================

    /**
     * 加密密钥的密钥ID
     */
    @NotNull
    public static final String PARAM_KEY_ID = "keyId";

    /**
     * 加密后的密钥字段
     */
    @NotNull
    public static final String PARAM_ENCRYPTED_KEY = "encryptedKey";

    /**
     * 初始向量字段
     */
    @NotNull
    public static final String PARAM_IV = "iv";

    /**
     * 加密数据字段
     */
    @NotNull
    public static final String PARAM_DATA = "data";

    /**
     * 请求时间戳
     */
    @NotNull
    public static final String PARAM_TIMESTAMP = "timestamp";

    /**
     * 请求唯一标识
     */
    @NotNull
    public static final String PARAM_NONCE = "nonce";

    /**
     * token 字段
     */
    @NotNull
    public static final String PARAM_TOKEN = "token";

    // ==================== 版本号 ====================

    /**
     * 加密协议版本号
     */
    @NotNull
    public static final String VERSION = "1";

    /**
     * 获取加密信息的接口路径
     */
    @NotNull
    public static final String SECURE_RSA_INFO_PATH = "/secure/rsa/getSecureRsaInfo";

    /**
     * INSTANCE is created before the collection fields below it are set. This causes no harm,
     * because the constructor reads none of them and the getters read the static fields only when
     * called.
     */
    @NotNull
    public static final CryptoConfig INSTANCE = new CryptoConfig();

    // ==================== 排除配置 ====================

    /**
     * 排除加密的 URL 路径前缀（不含域名）
     */
    @NotNull
    public static final List<String> EXCLUDED_PATH_PREFIXES = CollectionsKt.listOf(
            "/secure/rsa/getSecureRsaInfo",
            "/tmsfiles/"
    );

    /**
     * 排除加密的 URL 域名
     */
    @NotNull
    public static final Set<String> EXCLUDED_HOSTS = SetUtils.setOf(
            "files.rideapp.example",
            "logs.rideapp.example"
    );

    // ==================== 不参与加密的原始参数 ====================

    /**
     * 保留在原始参数中、不参与加密的参数名
     */
    @NotNull
    public static final Set<String> ORIGINAL_PARAM_EXCLUDED_KEYS = SetUtils.setOf(
            "sign",
            "time",
            "token"
    );

    // ==================== 私有构造，防止实例化 ====================
    private CryptoConfig() {}

    /**
     * 排除加密的域名集合
     */
    @NotNull
    public final Set<String> getEXCLUDED_HOSTS() {
        // Returns the shared static set itself rather than a copy, and the same holds for the two
        // getters below.
        return EXCLUDED_HOSTS;
    }

    /**
     * 排除加密的 URL 路径前缀集合（不含域名）
     */
    @NotNull
    public final List<String> getEXCLUDED_PATH_PREFIXES() {
        // This list holds the same path as SECURE_RSA_INFO_PATH, so the request that fetches the
        // key info is itself not encrypted.
        return EXCLUDED_PATH_PREFIXES;
    }

    /**
     * 不参与加密的原始参数名集合
     */
    @NotNull
    public final Set<String> getORIGINAL_PARAM_EXCLUDED_KEYS() {
        return ORIGINAL_PARAM_EXCLUDED_KEYS;
    }
}
