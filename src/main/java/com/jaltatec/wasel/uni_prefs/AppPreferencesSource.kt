package com.jaltatec.wasel.uni_prefs

import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * PreferencesSource on the app's shared preferences; objects are stored as JSON text, so a list
 * of objects comes back as a list of Gson's LinkedTreeMap. An empty default reads as null.
 */
class AppPreferencesSource(private val preferences: SharedPreferences) : PreferencesSource {

    private val gson = Gson()

    override fun get(key: String, default: String, clazz: Class<*>): Any? =
        gson.fromJson(preferences.getString(key, default), clazz)

    override fun put(key: String, value: Any?, clazz: Class<*>) {
        preferences.edit().putString(key, gson.toJson(value, clazz)).apply()
    }
}
