/*
 * OkHttp interceptor that reads the token from Prefs on every request, so a new login counts at
 * once; with no token the request goes out unchanged.
 */
package com.lorrevel.common_base.net.interceptor

import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.ext.Prefs
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the saved login token (Prefs "TOKEN") in the "token" header of every request.
 */
class BasicParamsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = Prefs.getString(Constants.TOKEN)
        val request = chain.request()
        if (token.isEmpty()) return chain.proceed(request)
        // header() replaces any token header already on the request.
        return chain.proceed(request.newBuilder().header("token", token).build())
    }
}
