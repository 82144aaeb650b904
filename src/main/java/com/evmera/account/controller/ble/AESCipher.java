/*
 * Encrypts and decrypts data with AES in CBC mode with PKCS5 padding, using a key supplied by the
 * caller and a fixed IV taken from a class constant. The string methods turn text into UTF-8 bytes
 * and call the byte methods. On encryption the ciphertext is wrapped in Base64, and on decryption
 * it is unwrapped first. Both byte methods hand off to one private routine that differs only in
 * the cipher mode. A value round-trips only when the same key string is given in both directions.
 */
package com.evmera.account.controller.ble;

import com.evmera.pay.util.alipay.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESCipher {

    /**
     * Serves as the CBC initialization vector on every call, so equal plaintexts under the same
     * key give equal ciphertexts. Its UTF-8 bytes must be 16 long, or Cipher.init throws
     * InvalidAlgorithmParameterException.
     */
    private static final String ivString = "Ub46jkf0eLzC6V{h";
    private static final String charsetName = "UTF-8";



    public static String aesEncryptString(String content, String key)
            throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        byte[] contentByte = content.getBytes(charsetName);
        // The key string's UTF-8 bytes are used directly as the AES key, so they must be a valid
        // AES key length (16, 24 or 32 bytes), or init throws InvalidKeyException.
        byte[] keyByte = key.getBytes(charsetName);
        byte[] encryptByte = aesEncryptBytes(contentByte, keyByte);
        String base64 = Base64.encode(encryptByte);
        return base64;
    }


    public static String aesDecryptString(String content, String key)
            throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        // The input must be Base64 of ciphertext made with the same key and IV. A wrong key or
        // corrupted data usually shows up as BadPaddingException from doFinal.
        byte[] encryptByte = Base64.decode(content);
        byte[] keyByte = key.getBytes(charsetName);
        byte[] decryptByte = aesDecryptBytes(encryptByte, keyByte);
        String decryptStr = new String(decryptByte, charsetName);
        return decryptStr;
    }

    public static byte[] aesEncryptBytes(byte[] contentBytes, byte[] keyBytes)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        return aesCrypt(contentBytes, keyBytes, Cipher.ENCRYPT_MODE);
    }


    public static byte[] aesDecryptBytes(byte[] contentBytes, byte[] keyBytes)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        return aesCrypt(contentBytes, keyBytes, Cipher.DECRYPT_MODE);
    }

    private static byte[] aesCrypt(byte[] contentBytes, byte[] keyBytes,
                                   int mode) throws UnsupportedEncodingException,
            NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {
        // A new Cipher is built on every call, so no cipher state is shared between calls of these
        // static methods.
        SecretKey key = new SecretKeySpec(keyBytes, "AES");
        byte[] ivBytes = ivString.getBytes(charsetName);
        IvParameterSpec iv = new IvParameterSpec(ivBytes);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, key, iv);
        return cipher.doFinal(contentBytes);
    }
}
