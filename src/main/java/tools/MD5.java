/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters; a null input fails with a NullPointerException.
 */
package tools;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密
 */
public class MD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 32位小写MD5
     *
     * @param str 要加密的字符串，按UTF-8取字节
     * @return 32位小写十六进制字符串
     */
    public static String getMD5String32(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            char[] result = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // The high nibble is written first; the mask is needed because bytes are signed
                // and >> keeps the sign. For example, byte 0xA5 (-91) >> 4 is -6, and -6 & 0x0f is
                // 10, which gives 'a'.
                result[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
                result[i * 2 + 1] = HEX[bytes[i] & 0x0f];
            }
            return new String(result);
        } catch (NoSuchAlgorithmException e) {
            // 每个Java平台都有MD5，不会走到这里
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
