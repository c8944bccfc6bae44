/*
 * Encrypts marked OkHttp requests and decrypts the matching responses. A request opts in with the
 * header Encrypt-Interceptor set to true. intercept then fixes a timestamp (from an NTP server if
 * one answers, otherwise the device clock) and a 16-character random string. It sends both, with a
 * derived key, in tm* headers and replaces the GET query or POST body with Encrypt.encrypt output.
 * If the response JSON carries the same tmencrypt value, its data field is decrypted with the same
 * two values and put back as an object, array or string.
 */
package com.ixnevex.fc.usercenter.network.encrypt;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixnevex.fc.android.sdk.core.FcSdk;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EncryptInterceptor implements Interceptor {

    /** Setting "fc.ntp.host" (system property): the one NTP host to ask instead of the public list below. */
    private final String[] ntpServerHost = System.getProperty("fc.ntp.host") != null ? new String[]{System.getProperty("fc.ntp.host")} : new String[]{
            "cn.ntp.org.cn",
            "edu.ntp.org.cn",
            "cn.pool.ntp.org",
            "time.apple.com",
            "ntp3.aliyun.com",
            "hk.ntp.org.cn",
            "tw.ntp.org.cn",
            "jp.ntp.org.cn",
            "kr.ntp.org.cn",
            "sgp.ntp.org.cn",
            "us.ntp.org.cn",
            "de.ntp.org.cn",
            "ina.ntp.org.cn"
    };

    /**
     * Requests without the opt-in header pass through untouched. Otherwise the timestamp and
     * random string chosen here serve both the request and the response decryption, so they must
     * stay the same in between.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        String interceptorValue = chain.request().headers().get("Encrypt-Interceptor");
        final boolean isEncrypt = interceptorValue != null && "true".equalsIgnoreCase(interceptorValue.trim());
        Request request = chain.request();
        if (isEncrypt) {
            String tmEncrypt = "1";
            String tmTimeStamp = String.valueOf(System.currentTimeMillis());
            String tmRandomNum = Encrypt.getRandomString(16);

            //依次尝试 NTP 服务器校准时间戳，全部失败时使用本地时间
            long startTime = System.currentTimeMillis();
            // Each host can take up to the 1000 passed as the SntpClient timeout, so the
            // worst-case delay grows with the length of the list.
            for (int i = 0; i < ntpServerHost.length; i++) {
                logi("开始校准时间：" + startTime + "," + ntpServerHost[i]);
                long time = getTimeFromNtpServer(ntpServerHost[i]);
                logi("校准的时间为：" + time);
                if (time != -1) {
                    tmTimeStamp = String.valueOf(time);
                    break;
                } else {
                    // The local clock is read again here, so the fallback is later than the value
                    // set before the loop.
                    if (i == ntpServerHost.length - 1) {
                        tmTimeStamp = String.valueOf(System.currentTimeMillis());
                    }
                }
            }
            long endTime = System.currentTimeMillis();
            logi("结束校准时间：" + endTime);
            logi("校准时间总耗时：" + (endTime - startTime));

            String tmEncryptKey = getEncryptKey(tmTimeStamp, tmRandomNum);
            logi("tmEncrypt = " + tmEncrypt + ", tmTimeStamp = " + tmTimeStamp + ", tmRandomNum = " + tmRandomNum + ", tmEncryptKey = " + tmEncryptKey);
            Request.Builder builder = request.newBuilder();
            String method = request.method();
            // The opt-in header is removed so it is not sent to the server.
            builder.removeHeader("Encrypt-Interceptor");
            builder.addHeader("tmencrypt", tmEncrypt);
            builder.addHeader("tmtimestamp", tmTimeStamp);
            builder.addHeader("tmrandomnum", tmRandomNum);
            builder.addHeader("tmencryptkey", tmEncryptKey);
            if ("GET".equals(method)) {
                String url = request.url().toString();
                int index = url.indexOf("?");
                // The query is rewritten only when a question mark appears after the first
                // character and something follows it. A URL ending in "?" is sent unchanged.
                if (index > 0 && index < url.length() - 1) {
                    String baseUrl = url.substring(0, index + 1);
                    String paramsStr = url.substring(index + 1);
                    //GET params
                    JsonObject jsonParams = new JsonObject();
                    String[] params = paramsStr.split("&");
                    for (String param : params) {
                        // Values are not URL-decoded. With limit 2, "a=1&b=x=y" gives
                        // {"a":"1","b":"x=y"}. A pair without '=' is dropped, and a repeated key
                        // keeps its last value.
                        String[] keyValue = param.split("=", 2);
                        if (keyValue.length == 2) {
                            jsonParams.addProperty(keyValue[0], keyValue[1]);
                        }
                    }
                    // The whole query is replaced by the single parameter tm_encrypt_data.
                    // Everything up to and including the question mark is kept.
                    builder.url(baseUrl + "tm_encrypt_data=" + Encrypt.encrypt(jsonParams.toString(), tmTimeStamp, tmRandomNum));
                }
            } else if ("POST".equals(method)) {
                RequestBody requestBody = request.body();
                if (requestBody != null) {
                    String bodyStr = getRequestBody(requestBody);
                    JsonObject jsonParams = new JsonObject();
                    jsonParams.addProperty("tm_encrypt_data", Encrypt.encrypt(bodyStr, tmTimeStamp, tmRandomNum));
                    // The new body is always {"tm_encrypt_data": ciphertext} as JSON, whatever
                    // content type the original had.
                    builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams.toString()));
                }
            }
            Response originalResponse = chain.proceed(builder.build());
            Response.Builder responseBuilder = originalResponse.newBuilder();
            ResponseBody responseBody = originalResponse.body();
            if (responseBody != null) {
                try {
                    Gson gson = new Gson();
                    String bodyString = getResponseBody(responseBody);
                    if (!TextUtils.isEmpty(bodyString)) {
                        JsonObject jsonObject = gson.fromJson(bodyString, JsonObject.class);
                        // Only a response stating the same tmencrypt value as the request is
                        // decrypted. Any other body passes on as received.
                        if (jsonObject.has("tmencrypt") && jsonObject.get("tmencrypt").getAsString().equals(tmEncrypt)) {
                            if (jsonObject.has("data")) {
                                // getAsString throws if data is an object or array. That error,
                                // like any other below, goes to the outer catch, which keeps the
                                // original body.
                                String dataStr = jsonObject.get("data").getAsString();
                                jsonObject.remove("data");
                                String dataDecrypt = Encrypt.decrypt(dataStr, tmTimeStamp, tmRandomNum);
                                logi("====解密数据===" + dataDecrypt);

                                //先判断解密数据是对象还是数组，再用对应类型解析
                                Object object = null;
                                try {
                                    object = new JSONTokener(dataDecrypt).nextValue();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (object instanceof JSONObject) {
                                    jsonObject.add("data", gson.fromJson(dataDecrypt, JsonObject.class));
                                } else if (object instanceof JSONArray) {
                                    jsonObject.add("data", gson.fromJson(dataDecrypt, JsonArray.class));
                                } else {
                                    // Anything that is neither an object nor an array, such as a
                                    // number or a bare word, is stored as a string.
                                    jsonObject.addProperty("data", dataDecrypt);
                                }

                                responseBuilder.body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return responseBuilder.build();
        } else {
            return chain.proceed(request);
        }
    }

    private String getRequestBody(RequestBody requestBody) throws IOException {
        StringBuilder paramsStr = new StringBuilder();
        //POST params
        Buffer buffer = new Buffer();
        requestBody.writeTo(buffer);
        Charset charset = StandardCharsets.UTF_8;
        MediaType contentType = requestBody.contentType();
        if (contentType != null) {
            // The body's own charset is used when its content type names one; otherwise UTF-8 is
            // used.
            charset = contentType.charset(charset);
        }
        paramsStr.append(buffer.readString(charset));
        return paramsStr.toString();
    }

    private String getResponseBody(ResponseBody responseBody) throws IOException {
        //读取缓冲区的副本，原响应体仍可继续读取
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        // Unlike the request side, the fallback here is the platform default charset.
        Charset charset = Charset.defaultCharset();
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(charset);
        }
        return buffer.clone().readString(charset);
    }

    private long getTimeFromNtpServer(String ntpServerHost) {
        SntpClient sntpClient = new SntpClient();
        // -1 is the failure value that intercept checks for.
        if (sntpClient.requestTime(ntpServerHost, 1000)) {
            return sntpClient.getNtpTime();
        } else {
            return -1;
        }
    }

    private String getEncryptKey(String timeStamp, String randomNum) {
        // This is MD5 of Base64(MD5(timestamp) + random) + random, which gives 32 lowercase hex
        // characters.
        return Encrypt.MD5(Encrypt.encryptBASE64(Encrypt.MD5(timeStamp) + randomNum) + randomNum);
    }

    private void logi(String msg) {
        // The messages include the key and the random string, and appear only when FcSdk.isDebug
        // is set.
        if (FcSdk.isDebug) {
            Log.i("EncryptInterceptor", msg);
        }
    }
}
