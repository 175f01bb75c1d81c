/*
 * Wraps one private preferences file. Strings are stored directly; Serializable objects go through
 * Java serialization, then Base64 without line breaks, and are stored as strings under the same
 * keys. Every write uses apply, so it is queued to disk asynchronously while later reads in this
 * process already see the new value.
 */
package com.telvano.mapp.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import android.util.Log
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ObjectStreamClass
import java.io.Serializable

/** Key-value store in the SharedPreferences file "sztly"; objects are kept as Base64 of Java serialization. */
object SPUtils {

    private const val FILE_NAME = "sztly"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun putString(context: Context, key: String, value: String?) {
        prefs(context).edit().putString(key, value).apply()
    }

    @JvmStatic
    @JvmOverloads
    fun getString(context: Context, key: String, defValue: String = ""): String {
        // The elvis guards the platform's nullable return, so callers always get a non-null
        // String; an absent key yields defValue.
        return prefs(context).getString(key, defValue) ?: defValue
    }

    /** Stores [value] serialized; null removes the key. */
    @JvmStatic
    fun putSerializable(context: Context, key: String, value: Serializable?) {
        // Null removes the key instead of storing anything, so getSerializable then returns null
        // for that key.
        if (value == null) {
            remove(context, key)
            return
        }
        try {
            val bytes = ByteArrayOutputStream()
            // use closes the stream, flushing its buffered data, before toByteArray reads the
            // bytes; reading any earlier could give a truncated stream.
            ObjectOutputStream(bytes).use { it.writeObject(value) }
            val text = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
            prefs(context).edit().putString(key, text).apply()
        } catch (e: Exception) {
            // On failure, such as a non-serializable field inside value, nothing is written and
            // the previous value stays.
            Log.e("SPUtils", "putSerializable $key", e)
        }
    }

    /** The object stored under [key], or null when absent or unreadable. */
    @JvmStatic
    fun getSerializable(context: Context, key: String): Any? {
        val text = prefs(context).getString(key, null)
        if (text.isNullOrEmpty()) {
            return null
        }
        return try {
            val bytes = Base64.decode(text, Base64.NO_WRAP)
            // A class that changed incompatibly since the object was written fails here and is
            // reported as null, just like a corrupt entry.
            AppObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() }
        } catch (e: Exception) {
            Log.e("SPUtils", "getSerializable $key", e)
            null
        }
    }

    @JvmStatic
    fun remove(context: Context, key: String) {
        prefs(context).edit().remove(key).apply()
    }

    @JvmStatic
    fun clear(context: Context) {
        prefs(context).edit().clear().apply()
    }

    /** Resolves classes with the app's own class loader first. */
    private class AppObjectInputStream(input: InputStream) : ObjectInputStream(input) {
        override fun resolveClass(desc: ObjectStreamClass): Class<*> {
            return try {
                // Passing false for initialize loads the class without running its static
                // initializers.
                Class.forName(desc.name, false, SPUtils::class.java.classLoader)
            } catch (e: ClassNotFoundException) {
                super.resolveClass(desc)
            }
        }
    }
}
