/*
 * Lazily created singleton that builds one OkHttpClient and a Retrofit on top of it, then hands
 * out service proxies. Construction calls resetClient, which assembles the interceptor chain and
 * then calls setRetrofit. addInterceptor repeats that whole build with extra interceptors.
 * BaseApplication.init must run first, since the cookie persistor and the debuggable check read
 * its instance.
 */
package org.quavetor.lib.network

import android.content.pm.ApplicationInfo
import android.util.Log
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.ixnevex.fc.android.sdk.core.ssl.SSLHelper
import com.pelnelix.ventures.devkit.TmDevkit
import com.pelnelix.ventures.devkit.network.TmEncryptInterceptor
import com.pelnelix.ventures.devkit.network.TmHostNameVerifier
import com.pelnelix.ventures.devkit.network.TmTokenInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.quavetor.lib.context.BaseApplication
import org.quavetor.lib.network.env.EnvironmentHelper
import org.quavetor.lib.network.response.ServerTimeInterceptor
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * 网络请求客户端
 */
class CustomClient {

    private lateinit var mHttpClient: OkHttpClient
    private var mRetrofit: Retrofit? = null

    init {
        resetClient()
    }

    /**
     * Interceptors run in the order added: server time, caller extras, token, encrypt, then
     * logging, so logging sees the request after the earlier ones have changed it. Each call
     * starts a fresh builder, so extras passed to an earlier addInterceptor call are not kept.
     */
    private fun resetClient(vararg interceptors: Interceptor) {
        val builder = OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .cookieJar(PersistentCookieJar(
                SetCookieCache(), SharedPrefsCookiePersistor(BaseApplication.instance)))
            .addInterceptor(ServerTimeInterceptor())
        for (interceptor in interceptors) {
            builder.addInterceptor(interceptor)
        }
        // https相关
        if (SSLHelper.needSSL) {
            val context = TmDevkit.getInstance().applicationContext
            val socketFactory = SSLHelper.getSSLSocketFactory(context)
            // When no socket factory is available, the client keeps OkHttp's default TLS setup and
            // only an error is logged.
            if (socketFactory != null) {
                @Suppress("DEPRECATION_ERROR") builder.sslSocketFactory(socketFactory)
                builder.hostnameVerifier(TmHostNameVerifier())
            } else {
                Log.e("CustomClient", "https证书错误")
            }
        }
        builder.addInterceptor(TmTokenInterceptor())
        builder.addInterceptor(TmEncryptInterceptor())
        val loggingInterceptor = HttpLoggingInterceptor()
        // Kotlin binds the infix and tighter than !=, so this is (flags and FLAG_DEBUGGABLE) != 0:
        // debuggable builds log full bodies and release builds log nothing.
        val debuggable = BaseApplication.instance.applicationInfo.flags and
            ApplicationInfo.FLAG_DEBUGGABLE != 0
        loggingInterceptor.level =
            if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        builder.addInterceptor(loggingInterceptor)
        // 这个最后才添加
        mHttpClient = builder.build()
        setRetrofit()
    }

    private fun setRetrofit() {
        val builder = Retrofit.Builder()
            .baseUrl(EnvironmentHelper.getApiUrl())
        mRetrofit = builder.client(mHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * 添加新的拦截器
     */
    fun addInterceptor(vararg interceptors: Interceptor): CustomClient {
        // Services loaded before this call keep using the previous Retrofit and client; only later
        // loadService calls get the new chain.
        resetClient(*interceptors)
        return this
    }

    /**
     * 通过java class来创建对应的client
     *
     * @param service java接口类
     * @return java接口层
     */
    fun <T> loadService(service: Class<T>): T {
        // mRetrofit is set in init through resetClient, so it is non-null here; Retrofit builds a
        // proxy for the given service interface.
        return mRetrofit!!.create(service)
    }

    companion object {
        private var mInstance: CustomClient? = null

        @Synchronized
        fun getInstance(): CustomClient {
            // Synchronized so that concurrent first calls create only one client.
            if (mInstance == null) {
                mInstance = CustomClient()
            }
            return mInstance!!
        }
    }
}
