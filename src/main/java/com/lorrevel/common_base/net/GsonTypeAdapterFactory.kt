/*
 * Gson factory that wraps the adapter of every number type, boxed or primitive but not boolean or
 * char. A JSON string in a number field is read by the normal adapter after an empty string is
 * turned into "0".
 */
package com.lorrevel.common_base.net

import com.google.gson.Gson
import com.google.gson.JsonPrimitive
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Lets number fields accept an empty string as 0; everything else parses as Gson does.
 */
class GsonTypeAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val raw = type.rawType
        val numeric = Number::class.java.isAssignableFrom(raw) ||
            (raw.isPrimitive && raw != Boolean::class.javaPrimitiveType && raw != Char::class.javaPrimitiveType)
        if (!numeric) return null
        // getDelegateAdapter skips this factory, so the wrapped adapter is the one Gson would
        // otherwise use.
        val delegate = gson.getDelegateAdapter(this, type)
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T) = delegate.write(out, value)

            override fun read(reader: JsonReader): T {
                // Numbers and nulls pass straight through; for an Int field "" becomes 0, and "12"
                // is handed on as "12".
                if (reader.peek() != JsonToken.STRING) return delegate.read(reader)
                val text = reader.nextString()
                return delegate.fromJsonTree(JsonPrimitive(text.ifEmpty { "0" }))
            }
        }
    }
}
