/*
 * On an IOException the request is repeated with FORCE_CACHE. A cached success is returned;
 * otherwise the original exception is rethrown.
 */
package com.lorrevel.common_base.net.interceptor

import java.io.IOException
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * When the network fails, a request is answered from the HTTP cache if it holds one.
 */
class CacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return try {
            chain.proceed(request)
        } catch (e: IOException) {
            val cached = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build())
            // With nothing cached, OkHttp answers FORCE_CACHE with a 504, which lands here;
            // closing it frees the unused response.
            if (cached.isSuccessful) return cached
            cached.close()
            throw e
        }
    }
}
