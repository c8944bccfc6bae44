package com.ixnevex.fc.android.elive.network

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixnevex.fc.android.elive.pojo.TResp
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

/**
 * Gson converter of the live services: answers that are a TResp with a code other than 200 (or 1)
 * become a DataException carrying code, message and data, so callers get them as errors.
 */
class SGsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    private val delegate = GsonConverterFactory.create(gson)

    companion object {
        @JvmStatic
        fun create(): SGsonConverterFactory = SGsonConverterFactory(Gson())
    }

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return Converter<ResponseBody, Any?> { body ->
            body.use {
                val value = adapter.fromJson(it.charStream())
                if (value is TResp<*> && value.code != 200 && value.code != 1) {
                    throw DataException(value.code, value.showMsg ?: value.message ?: "", value.data)
                }
                value
            }
        }
    }

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? =
        delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
}
