package com.jaltatec.wasel.uni_prefs

/**
 * Key-value storage of objects. get returns what put stored under the key, as an object of the
 * given class, or the default read as stored text when nothing is stored.
 */
interface PreferencesSource {

    fun get(key: String, default: String, clazz: Class<*>): Any?

    fun put(key: String, value: Any?, clazz: Class<*>)
}
