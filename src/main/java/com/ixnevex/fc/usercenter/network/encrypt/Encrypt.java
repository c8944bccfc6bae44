/*
 * Supplies the building blocks of the request encryption: random alphanumeric strings,
 * lowercase-hex MD5, hex and Base64 conversions, and AES in CBC mode with PKCS5 padding. encrypt
 * and decrypt derive a 16-character AES key and IV from a timestamp and a random string by
 * chaining Base64 and MD5. They then call AESEncrypt or AESDecrypt, which return text, or null on
 * any failure. No state is kept between calls apart from the constant character pool.
 */
package com.ixnevex.fc.usercenter.network.encrypt;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Encrypt {
    /**
     * A pool of 36 characters, digits then lowercase letters, from which getRandomString draws.
     */
    private static String randomString = "1234567890abcdefghijklmnopqrstuvwxyz";

    /**
     * 获取0-指定范围的随机数
     *
     * @param max 随机数的最大范围（不含）
     */
    private static int getRandom(int max) {
        // A new Random is made on each call. max must be positive or nextInt throws
        // IllegalArgumentException.
        Random random = new Random();
        return random.nextInt(max);
    }

    /**
     * 生成指定长度的随机字符串
     */
    public static String getRandomString(int length) {
        StringBuffer sb = new StringBuffer();
        int len = randomString.length();
        // A length of zero or less gives an empty string. Length 16 gives 16 characters, each
        // drawn independently from the pool.
        for (int i = 0; i < length; i++) {
            sb.append(randomString.charAt(getRandom(len)));
        }
        return sb.toString();
    }

    /**
     * MD5 摘要，返回小写十六进制字符串
     */
    public static String MD5(String password) {
        try {
            final MessageDigest md = MessageDigest.getInstance("MD5");
            // The digest is 16 bytes, so the result is always 32 hex characters; encrypt and
            // decrypt rely on this when they take the first 16.
            final byte[] bytes = md.digest(password.getBytes("utf-8"));
            return toHex(bytes);
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }

    }

    private static String toHex(byte[] bytes) {
        final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
        final StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // The shift sign-extends negative bytes, so the mask keeps only the high nibble. For
            // byte -1 (0xff), (-1 >> 4) & 0x0f is 15, and both digits are 'f'.
            ret.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
            ret.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return ret.toString();
    }

    /**
     * 十六进制字符串转 byte[]
     */
    public static byte[] toByte(String str) {
        // An empty string gives null, an odd length drops the last character, and a non-hex
        // character throws NumberFormatException. For "1a", high is 1 and low is 10, which gives
        // byte 26.
        if (str.length() < 1)
            return null;
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < str.length() / 2; i++) {
            int high = Integer.parseInt(str.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(str.substring(i * 2 + 1, i * 2 + 2), 16);
            bytes[i] = (byte) (high * 16 + low);
        }
        return bytes;
    }

    /**
     * BASE64解密
     */
    private static String decryptBASE64(String key) {
        return new String(Base64.decode(key.getBytes(),
                Base64.NO_WRAP));
    }

    private static byte[] decryptBASE64Byte(String key) {
        return Base64.decode(key.getBytes(),
                Base64.NO_WRAP);
    }

    /**
     * BASE64加密
     */
    public static String encryptBASE64(String key) {
        return Base64.encodeToString(key.getBytes(),
                Base64.NO_WRAP);
    }

    private static String encryptBASE64(byte[] key) {
        return Base64.encodeToString(key,
                Base64.NO_WRAP);
    }

    /**
     * AES加密，结果进行base64
     *
     * @param sSrc
     * @param sKey
     * @param ivKey
     */
    static String AESEncrypt(String sSrc, String sKey, String ivKey) {
        try {
            byte[] raw = sKey.getBytes();
            byte[] iv = ivKey.getBytes();

            // AES accepts only 16, 24 or 32 key bytes, and CBC needs a 16-byte IV. The
            // 16-character hex strings from encrypt give 16 bytes each, so this is AES-128.
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
            byte[] encrypted = cipher.doFinal(sSrc.getBytes("UTF-8"));
            return encryptBASE64(encrypted);
        } catch (Exception e) {
            // Any failure, including a wrong key or IV length, is printed and the method returns
            // null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解密（输入为base64字符串）
     *
     * @param sSrc
     * @param sKey
     * @param ivKey
     */
    static String AESDecrypt(String sSrc, String sKey, String ivKey) {
        try {
            byte[] raw = sKey.getBytes("UTF-8");
            byte[] iv = ivKey.getBytes("UTF-8");

            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
            // The input is Base64-decoded first. A wrong key or bad padding throws here and leads
            // to the null return.
            byte[] original = cipher.doFinal(decryptBASE64Byte(sSrc));
            return new String(original);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 采用MD5(Base64(timeStamp)MD5(randomString))全部hex字节码取值前16字节作为密钥,组合加密后的字符串
     *
     * @param plainText   原字符串
     * @param timeStamp   时间戳
     * @param randomString 随机数
     */
    public static String encrypt(String plainText, String timeStamp, String randomString) {
        // The key is Base64 of the timestamp joined to the hex MD5 of the random string, hashed
        // again, keeping the first 16 hex characters. The IV swaps the roles of the two inputs.
        String aesKey = MD5(encryptBASE64(timeStamp)
                + MD5(randomString)).substring(0, 16);
        String aesIV = MD5(encryptBASE64(randomString)
                + MD5(timeStamp)).substring(0, 16);
        return AESEncrypt(plainText, aesKey, aesIV);
    }


    /**
     * 采用MD5(Base64(timeStamp)MD5(timeStamp))全部hex字节码取值前16字节作为密钥,解密字符串
     *
     * @param encryptText 加密字符串
     * @param timeStamp   时间戳
     * @param randomString 随机数
     */
    public static String decrypt(String encryptText, String timeStamp, String randomString) {
        // The key and IV here differ from those in encrypt, so text produced by encrypt from the
        // same timestamp and random string does not decrypt with this method.
        String aesKey = MD5(encryptBASE64(timeStamp)
                + MD5(timeStamp)).substring(0, 16);
        String aesIV = MD5(randomString).substring(0, 16);
        return AESDecrypt(encryptText, aesKey, aesIV);
    }

}
