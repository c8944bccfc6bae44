/*
 * Retrofit converter factory that hands every body type to Gson and wraps the response side in
 * SGsonResponseBodyConverter, so the server's code is checked before decoding. Both directions
 * look up a TypeAdapter for the declared type and share the one Gson instance.
 */
package com.ixnevex.community.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class SGsonConverterFactory extends Converter.Factory {



    public static SGsonConverterFactory create() {
        // Uses a default Gson with no custom adapters or naming policy.
        return create(new Gson());
    }

    public static SGsonConverterFactory create(Gson gson) {
        // Failing here stops a null Gson from surfacing later, inside a conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        return new SGsonConverterFactory(gson);
    }

    private final Gson gson;

    private SGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }



    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        // This claims every response type, so no converter factory added after it is consulted for
        // responses.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new SGsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Retrofit asks for this when it first sets up a method, so the adapter lookup happens per
        // method rather than per request.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new SGsonRequestBodyConverter<>(gson, adapter);
    }
}
