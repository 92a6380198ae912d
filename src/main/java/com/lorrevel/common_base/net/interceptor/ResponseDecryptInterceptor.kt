/*
 * After proceeding, white-listed paths (matched by suffix) and non-JSON bodies are returned
 * untouched. Otherwise the text is read and responseData is pulled out and decrypted with
 * AESEncrypt. The response is then rebuilt around the result.
 */
package com.lorrevel.common_base.net.interceptor

import com.lorrevel.common_base.net.ServiceCreators
import com.lorrevel.common_base.util.AESEncrypt
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject

/**
 * An answer {"responseData": "<AES text>"} is replaced by its decrypted JSON; white-listed paths
 * and every other answer pass through as they are.
 */
class ResponseDecryptInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val path = chain.request().url.encodedPath
        val body = response.body ?: return response
        if (ServiceCreators.getWhiteList().any { path.endsWith(it) }) return response
        val type = body.contentType()
        if (type?.subtype != "json") return response
        // string() consumes the body, so every path from here returns a rebuilt response, even
        // when the text is kept as is.
        val text = body.string()
        // Text that is not a JSON object, or has no responseData, counts as plain and is passed on
        // unchanged.
        val secret = try {
            JSONObject(text).optString("responseData", "")
        } catch (e: Exception) {
            ""
        }
        val plain = if (secret.isEmpty()) text else AESEncrypt.decrypt(secret)
        return response.newBuilder().body(plain.toResponseBody(type)).build()
    }
}
