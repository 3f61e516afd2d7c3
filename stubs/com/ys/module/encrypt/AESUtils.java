// Replacement for the request-signing helper: joins the url and its key=value pairs, encrypts with AES and writes hex.
package com.ys.module.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app writes parseByte2HexStr(encrypt(encryptFirsth(url, "k=v", ...))); the server
 * replacement reads it back with decrypt(parseHexStr2Byte(hex)). Both sides use this class, so
 * they share the key.
 */
public class AESUtils {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    // 16 bytes: AES-128.
    private static final byte[] KEY = "com.brirolor.hf.".getBytes(StandardCharsets.UTF_8);

    /**
     * The plain text of a request: the url, then the pairs joined with '&' after a '?', e.g.
     * "user/login?account=a@b.c&password=x".
     */
    public static String encryptFirsth(String url, String... keyValues) {
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        for (int i = 0; i < keyValues.length; i++) {
            builder.append(i == 0 ? '?' : '&');
            builder.append(keyValues[i]);
        }
        return builder.toString();
    }

    public static byte[] encrypt(String content) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(byte[] content) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return new String(cipher.doFinal(content), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Upper-case hex, two digits a byte.
     */
    public static String parseByte2HexStr(byte[] buf) {
        StringBuilder builder = new StringBuilder();
        for (byte b : buf) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                builder.append('0');
            }
            builder.append(hex.toUpperCase());
        }
        return builder.toString();
    }

    public static byte[] parseHexStr2Byte(String hexStr) {
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(hexStr.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }
}
