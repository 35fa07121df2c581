/*
 * The app's settings store, one SharedPreferences file.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import jzfd.hbgrzn.aktsgxm.App

object PrefsHelper {
    /**
     * Looks up the file through App.getInstance() on every call, so it works only after
     * App.onCreate has set the instance.
     */
    fun getPrefs(): SharedPreferences = App.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE)

    /**
     * apply() updates the in-memory values at once and writes the file in the background.
     */
    fun putBoolean(key: String, value: Boolean) = getPrefs().edit().putBoolean(key, value).apply()

    fun putString(key: String, value: String) = getPrefs().edit().putString(key, value).apply()
}
