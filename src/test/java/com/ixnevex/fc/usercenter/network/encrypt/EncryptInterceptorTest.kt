/*
 * Tests EncryptInterceptor against a back end that runs in the same OkHttp chain, added after it,
 * so no network is used. A request marked with the Encrypt-Interceptor header must leave without
 * that marker. It must also carry tmtimestamp and tmrandomnum headers and have its body wrapped as
 * tm_encrypt_data. The back end rebuilds the AES key and IV from those two headers, checks the
 * plain body, and answers with tmencrypt "1" and data encrypted under the reply keys. The client
 * must see that data as a decrypted JSON object. The 3 second bound expects the call not to stall
 * on a time server.
 */
package com.ixnevex.fc.usercenter.network.encrypt

import com.google.gson.JsonParser
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The opt-in AES envelope: the body goes out encrypted, the reply's data comes back decrypted. */
@RunWith(RobolectricTestRunner::class)
class EncryptInterceptorTest {

    /**
     * Takes the first 16 characters of Encrypt.MD5 applied to a followed by b. The request pair
     * and the reply pair are built from the same two headers, combined in different orders.
     */
    private fun key(a: String, b: String) = Encrypt.MD5(a + b).substring(0, 16)

    @Test
    fun encryptsTheBodyAndDecryptsTheReplyAskingOnlyTheLocalTimeServer() {
        System.setProperty("fc.ntp.host", "localhost") // the setting: no public NTP host in tests
        var sent: Request? = null
        // The far end: opens the envelope with the request keys and answers with the reply keys.
        val backEnd = Interceptor { chain ->
            val request = chain.request().also { sent = it }
            // Both headers must be present. A missing one fails the back end at the non-null
            // assertion.
            val ts = request.header("tmtimestamp")!!
            val rnd = request.header("tmrandomnum")!!
            val body = Buffer().also { request.body!!.writeTo(it) }.readUtf8()
            val data = JsonParser.parseString(body).asJsonObject["tm_encrypt_data"].asString
            val plain = Encrypt.AESDecrypt(data, key(Encrypt.encryptBASE64(ts), Encrypt.MD5(rnd)), key(Encrypt.encryptBASE64(rnd), Encrypt.MD5(ts)))
            assertEquals("{\"mobile\":\"13800000001\"}", plain)
            // The reply uses Base64 of ts with MD5 of ts, plus the first 16 characters of MD5 of
            // rnd. So only a client that sent these headers can open it.
            val answer = Encrypt.AESEncrypt("{\"ok\":true}", key(Encrypt.encryptBASE64(ts), Encrypt.MD5(ts)), Encrypt.MD5(rnd).substring(0, 16))
            val reply = "{\"code\":200,\"tmencrypt\":\"1\",\"data\":\"$answer\"}"
            Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(reply.toResponseBody("application/json".toMediaType())).build()
        }
        val client = OkHttpClient.Builder().addInterceptor(EncryptInterceptor()).addInterceptor(backEnd).build()
        val started = System.currentTimeMillis()
        val response = client.newCall(
            Request.Builder().url("http://localhost/member/member/login").header("Encrypt-Interceptor", "true")
                .post("{\"mobile\":\"13800000001\"}".toRequestBody("application/json".toMediaType())).build()
        ).execute()
        assertTrue(System.currentTimeMillis() - started < 3000)
        // The marker only instructs the interceptor and must not reach the far end.
        assertNull(sent!!.header("Encrypt-Interceptor"))
        val reply = JsonParser.parseString(response.body!!.string()).asJsonObject
        // data arrives as a JSON object rather than the encrypted string, which shows it was
        // decrypted in place.
        assertEquals(true, reply["data"].asJsonObject["ok"].asBoolean)
    }
}
