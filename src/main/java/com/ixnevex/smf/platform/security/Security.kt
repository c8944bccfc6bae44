/*
 * Ties payload encryption to the configured secret key: strings become AES ciphertext passed
 * through Hex.encode, byte arrays become raw ciphertext, and response bodies go through
 * Hex.decode, decryption and JSON parsing into T.
 */
package com.ixnevex.smf.platform.security

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixnevex.smf.platform.base.SMFBase
import com.ixnevex.smf.platform.utils.Hex
import java.io.IOException
import okhttp3.ResponseBody

/**
 * 安全加密相关的扩展
 */
/** 对ResponseBody进行解密，后转换为 T **/
inline fun <reified T: Any> ResponseBody.decryptGson(): T {
    // The UTF-8 bytes of secretKey are the AES key; a failed decryption becomes an IOException, as
    // does a JSON parse failure after its stack trace is printed.
    val pwd = SMFBase.config.secretKey.toByteArray()
    val input: ByteArray = Hex.decode(this.string())
    val plainText: ByteArray = AESSecurity().decrypt(input, pwd) ?: throw IOException("数据非法")
    val plainTextStr = String(plainText)
    try {
        return Gson().fromJson<T>(plainTextStr, object : TypeToken<T>() {}.type)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    throw IOException("数据异常")
}

/** 对String进行加密 **/
fun String.encrypt(): String? {
    val pwd = SMFBase.config.secretKey.toByteArray()
    val output: ByteArray = AESSecurity().encrypt(this.toByteArray(), pwd) ?: return null
    return Hex.encode(output)
}

/** 对ByteArray进行加密 **/
fun ByteArray.encrypt(): ByteArray? {
    val pwd = SMFBase.config.secretKey.toByteArray()
    return AESSecurity().encrypt(this, pwd)
}
