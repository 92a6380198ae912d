/*
 * Builds the app's single shared OkHttp client and Retrofit instance for the API at
 * Constants.BASE_URL, plus a cached HttpApiService proxy. Every request passes through the cache,
 * basic-params, response-decrypt and logging interceptors in the order they are added, and cookies
 * are saved through SharedPreferences. Properties are set up in declaration order when the object
 * is first touched. Building the Retrofit builder forces the lazy httpClient at that point. That
 * client reads cache and cookieJar, which are declared earlier. BaseApplication.context must
 * already be set before the first access.
 */
package com.lorrevel.common_base.net

import com.lorrevel.common_base.BaseApplication
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.net.interceptor.BasicParamsInterceptor
import com.lorrevel.common_base.net.interceptor.CacheInterceptor
import com.lorrevel.common_base.net.interceptor.ResponseDecryptInterceptor
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.GsonBuilder
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * @Description 网络请求框架封装
 */
object ServiceCreators {

    /**
     * Exposed only through getWhiteList; nothing in this object reads it.
     */
    private val whiteList = arrayOf(
        "/user/captcha", "/config/iosDeviceMark", "/config/androidDeviceMark", "/file/up/file",
        "/pageUrlConfig/selectAll2", "/userShopOrder/userPay", "/config/msgHomePage",
        "/config/registerSwitch"
    )

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, which fits in Int before widening to Long.
     */
    private const val MAX_CACHE_SIZE: Long = 50 * 1024 * 1024
    private val cacheFile = File(BaseApplication.context.cacheDir, "httpCache")
    internal val cache = Cache(cacheFile, MAX_CACHE_SIZE)//缓存

    internal val cookieJar: PersistentCookieJar =
        PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(BaseApplication.context))

    /**
     * 构建OkhttpClient
     */
    val httpClient: OkHttpClient by lazy {
        val logInterceptor = HttpLoggingInterceptor().apply {
            // With level NONE the logging interceptor writes nothing.
            level = HttpLoggingInterceptor.Level.NONE
        }
        // Interceptors see requests in the order added and responses in reverse, so logging sees
        // the raw response before ResponseDecryptInterceptor does.
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(CacheInterceptor())
            .addInterceptor(BasicParamsInterceptor())
            .addInterceptor(ResponseDecryptInterceptor())
            .addInterceptor(logInterceptor)
            .cookieJar(cookieJar)
            .cache(cache)
            .build()
    }

    /**
     * 构建Retrofit
     */
    private val builder: Retrofit.Builder =
        Retrofit.Builder()
            .baseUrl(Constants.BASE_URL)
            .client(httpClient)
            .addConverterFactory(
                GsonConverterFactory.create(GsonBuilder().registerTypeAdapterFactory(GsonTypeAdapterFactory()).create())
            )

    /**
     * Built once and shared by every create call.
     */
    internal val retrofit: Retrofit = builder.build()

    fun getWhiteList(): Array<String> {
        return whiteList
    }

    /**
     * Java callers use this method; the JvmName below renames the property getter so it does not
     * clash with this method's JVM signature.
     */
    fun getService(): HttpApiService = service

    @get:JvmName("serviceInstance")
    val service: HttpApiService by lazy {
        // create returns a new proxy on each call; this lazy value keeps one for the app.
        create(HttpApiService::class.java)
    }

    /**
     * 通过传入的Class类型,获取相应的请求服务
     */
    fun <T> create(serviceClass: Class<T>): T = retrofit.create(serviceClass)

}
