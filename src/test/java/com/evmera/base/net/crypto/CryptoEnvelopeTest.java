/*
 * Round-trips the two layers of the request envelope: AES-GCM for the body and RSA for the AES
 * key. The first test seals a body and opens it with the same key and IV, and checks that a
 * different key fails authentication. The second wraps an AES key with a public key in PEM form
 * and unwraps it independently with a plain Cipher and the matching private key.
 */
package com.evmera.base.net.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.util.Base64;

import org.junit.Test;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

/**
 * Runs under plain JUnit with no Robolectric runner.
 */
public class CryptoEnvelopeTest {

    /**
     * The shared singleton. Keys and IVs come from its own generators.
     */
    private final AesGcmCrypto aes = AesGcmCrypto.INSTANCE;

    @Test
    public void bodySealedWithTheKeyOpensAgainAndAnotherKeyFails() {
        byte[] key = aes.generateKey();
        byte[] iv = aes.generateIv();
        String sealed = aes.encryptToBase64("{\"phone\":\"13800000000\"}", key, iv, new byte[0]);

        // Decryption takes the IV as Base64 text, not as bytes.
        assertEquals("{\"phone\":\"13800000000\"}", aes.decryptFromBase64(sealed, key, aes.toBase64(iv)));
        // A random second key makes the GCM tag check fail.
        Exception e = assertThrows(Exception.class,
                () -> aes.decryptFromBase64(sealed, aes.generateKey(), aes.toBase64(iv)));
        // The exact class is compared, so a subclass or a wrapped exception fails the test.
        assertEquals(AEADBadTagException.class, e.getClass());
    }

    @Test
    public void aesKeyWrappedWithThePemPublicKeyUnwrapsWithItsPrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // Base64.DEFAULT breaks lines and ends with a newline, so the END marker lands on its own
        // line.
        String pem = "-----BEGIN PUBLIC KEY-----\n"
                + Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT)
                + "-----END PUBLIC KEY-----";
        byte[] aesKey = aes.generateKey();

        String wrapped = RsaCrypto.INSTANCE.encryptToBase64(aesKey, pem);

        // The OAEP parameters are given explicitly so MGF1 uses SHA-256 as well. The assert passes
        // only if RsaCrypto wrapped with these same parameters.
        Cipher cipher = Cipher.getInstance(RsaCrypto.transformation);
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate(), new OAEPParameterSpec("SHA-256", "MGF1",
                MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
        assertArrayEquals(aesKey, cipher.doFinal(Base64.decode(wrapped, Base64.DEFAULT)));
    }
}
