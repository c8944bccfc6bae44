package com.ixnevex.fc.android.sdk.core.ssl;

import com.ixnevex.fc.android.sdk.core.config.Config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Encrypts the body of a request marked by EncryptBean ("encrypt: 1") with AES under the app's "encrypt_key"
 * setting, sent as Base64 text; without a key the body goes as it is. The marker header is not sent on.
 */
public class EncryptInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String mark = request.header(EncryptBean.HEADER);
        if (mark == null) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder().removeHeader(EncryptBean.HEADER);
        String key = Config.getInstance().getString("encrypt_key");
        if ("1".equals(mark) && key != null && request.body() != null) {
            Buffer plain = new Buffer();
            request.body().writeTo(plain);
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
                String sealed = android.util.Base64.encodeToString(cipher.doFinal(plain.readByteArray()), android.util.Base64.NO_WRAP);
                builder.method(request.method(), RequestBody.create(sealed, MediaType.parse("text/plain; charset=utf-8")));
            } catch (Exception e) {
                throw new IOException("encrypt", e);
            }
        }
        return chain.proceed(builder.build());
    }
}
