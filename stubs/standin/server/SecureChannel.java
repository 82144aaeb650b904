/*
 * Stand-in of the bike-share backend: its side of the app's encryption envelope. The app wraps a
 * fresh AES-256 key with this RSA public key (OAEP, SHA-256), seals the parameters with AES-GCM
 * under AAD "keyId=..&timestamp=..&nonce=..&token=..&path=..&method=.."; the answer is sealed
 * with the same AES key and a new IV, without AAD.
 */
package standin.server;

import com.evmera.base.net.ErrorCode;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

final class SecureChannel {

    static final String KEY_ID = UUID.randomUUID().toString();
    private static final KeyPair KEY_PAIR = newKeyPair();
    private static final SecureRandom RANDOM = new SecureRandom();

    private static KeyPair newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The answer of /secure/rsa/getSecureRsaInfo: valid for a day. */
    static Map<String, Object> rsaInfo() {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("keyId", KEY_ID);
        info.put("publicKey", Base64.getEncoder().encodeToString(KEY_PAIR.getPublic().getEncoded()));
        info.put("expireTime", System.currentTimeMillis() + 24 * 3600 * 1000L);
        return info;
    }

    static byte[] unwrapKey(String keyId, String encryptedKey) throws ApiException {
        if (!KEY_ID.equals(keyId)) {
            throw new ApiException(ErrorCode.kSecurityInvalid);
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KEY_PAIR.getPrivate(), new OAEPParameterSpec("SHA-256", "MGF1",
                    MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
            return cipher.doFinal(Base64.getDecoder().decode(encryptedKey));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new ApiException(ErrorCode.kSecurityParamError);
        }
    }

    static String open(byte[] aesKey, String iv, String data, String aad) throws ApiException {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"),
                    new GCMParameterSpec(128, Base64.getDecoder().decode(iv)));
            cipher.updateAAD(aad.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new ApiException(ErrorCode.kSecurityParamError);
        }
    }

    static Map<String, Object> seal(byte[] aesKey, String plainText) {
        try {
            byte[] iv = new byte[12];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(128, iv));
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("iv", Base64.getEncoder().encodeToString(iv));
            envelope.put("data", Base64.getEncoder().encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8))));
            envelope.put("timestamp", System.currentTimeMillis());
            return envelope;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
