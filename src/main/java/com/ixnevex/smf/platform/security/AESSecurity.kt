/*
 * Encrypts and decrypts byte arrays with AES in ECB mode with PKCS5 padding, turning any failure,
 * such as a key whose length AES rejects, into a null result after printing the stack trace.
 */
package com.ixnevex.smf.platform.security

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES加解密类
 * @suppress
 */
class AESSecurity {

    fun encrypt(data: ByteArray, key: ByteArray): ByteArray? {
        return try {
            val cipher: Cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"))
            cipher.doFinal(data)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Null data or a null key skips the cipher and returns null, the same result as a failed
     * decryption.
     */
    fun decrypt(data: ByteArray?, key: ByteArray?): ByteArray? {
        var result: ByteArray? = null
        try {
            if (data != null && key != null) {
                val sk = SecretKeySpec(key, "AES")
                val dCipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                dCipher.init(Cipher.DECRYPT_MODE, sk)
                result = dCipher.doFinal(data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
}
