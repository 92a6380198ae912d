/*
 * Encrypts and decrypts UTF-8 strings with AES in ECB mode under one key held in a constant.
 * Ciphertext is passed in and out as Base64 with no line breaks. Each method catches any
 * exception, logs it and returns an empty string. Callers therefore cannot tell a failure from an
 * empty result.
 */
package com.lorrevel.common_base.util

import android.util.Base64
import android.util.Log
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AESEncrypt {

    private val TAG = AESEncrypt::class.java.simpleName + " --> "

    private val CHARSET_UTF8 = Charsets.UTF_8
    val SECRET_KEY_LENGTH = 16

    private const val DEFAULT_VALUE = "0"

    /**
     * ECB takes no IV, so init below needs only the key, and equal plaintexts give equal
     * ciphertexts.
     */
    private const val CIPHER_ALGORITHM = "AES/ECB/PKCS7Padding"
    private const val KEY_ALGORITHM = "AES"
    private const val HEX = "0123456789ABCDEF"
    private const val SECRET_KEY = "YOUR_AES_KEY_16B"

    /**
     * AES加密
     * @param data
     * @return String Base64#NO_WRAP
     */
    fun encrypt(data: String): String {
        try {
            val cipher = Cipher.getInstance(CIPHER_ALGORITHM)
            // The key is the UTF-8 bytes of the string; AES accepts only 16, 24 or 32 bytes,
            // otherwise init throws and "" is returned.
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(SECRET_KEY))
            val bytesData = cipher.doFinal(
                data.toByteArray(
                    CHARSET_UTF8
                )
            )
            return base64Encode(bytesData)
        } catch (ex: Exception) {
            handleException(ex)
        }
        return ""
    }

    /**
     * AES解密
     * @param base64Data base64形式
     * @return
     */
    fun decrypt(base64Data: String?): String {
        try {
            // Malformed Base64 throws here and ends in the catch below.
            val bytesData = base64Decode(base64Data)
            val cipher = Cipher.getInstance(CIPHER_ALGORITHM)
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey(SECRET_KEY))
            // A wrong key or altered data fails the padding check in doFinal and returns "".
            return String(cipher.doFinal(bytesData), CHARSET_UTF8)
        } catch (ex: Exception) {
            handleException(ex)
        }
        return ""
    }

    fun getSecretKey(secretKey: String): SecretKeySpec {
        return SecretKeySpec(secretKey.toByteArray(CHARSET_UTF8), KEY_ALGORITHM)
    }

    fun base64Decode(data: String?): ByteArray {
        return Base64.decode(data, Base64.NO_WRAP)
    }

    fun base64Encode(data: ByteArray?): String {
        return Base64.encodeToString(data, Base64.NO_WRAP)
    }

    private fun handleException(ex: Exception) {
        ex.printStackTrace()
        // TAG is both the log tag and the start of the message, so it appears twice.
        Log.e(TAG, TAG + ex)
    }
}
