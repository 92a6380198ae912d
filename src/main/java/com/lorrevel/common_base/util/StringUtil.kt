package com.lorrevel.common_base.util

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONObject

object StringUtil {

    fun isEmpty(str: String?): Boolean = str.isNullOrEmpty()

    fun isNotEmpty(str: String?): Boolean = !str.isNullOrEmpty()

    /** A mainland mobile number: 11 digits starting with 1. */
    fun isMobile(str: String): Boolean = Regex("1\\d{10}").matches(str)

    /** A 15-digit or 18-character ID card number (the last may be X). */
    fun isIDCard(str: String): Boolean = Regex("\\d{15}|\\d{17}[\\dXx]").matches(str)

    fun pwLengthOK(str: String): Boolean = str.length in 6..15

    /** 13812345678 -> 138****5678; other lengths stay as they are. */
    fun formatPhoneNumber(phone: String): String =
        if (phone.length == 11) phone.replaceRange(3, 7, "****") else phone

    /** The shop page named action on url's site (hash routes), with the JSON object params as its query: <url before '#'>#/<action>?k=v&... */
    fun getUrlParams(url: String, params: String, action: String): String {
        val json = if (params.isBlank()) JSONObject() else JSONObject(params)
        val query = json.keys().asSequence().joinToString("&") { "$it=${json.opt(it)}" }
        return url.substringBefore("#") + "#/" + action + (if (query.isEmpty()) "" else "?$query")
    }

    /** Parses "yyyy-MM-dd HH:mm:ss" (a "T" may stand for the space); unparsable text gives now. */
    fun strToDateLong(str: String): Date =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(str.replace("T", " "), ParsePosition(0)) ?: Date()

    /** The weekday of date, e.g. 周一. */
    fun getWeek(date: Date): String {
        val cal = Calendar.getInstance().apply { time = date }
        return "周" + "日一二三四五六"[cal.get(Calendar.DAY_OF_WEEK) - 1]
    }
}
