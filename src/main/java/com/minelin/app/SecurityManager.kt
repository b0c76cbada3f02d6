/*
 * Wraps one private SharedPreferences file. Each setter does a single edit and apply(), and each
 * getter reads with a null or false default, so callers learn that a value is unset from null or
 * false.
 */
package com.minelin.app

import android.content.Context

/**
 * Keeps the web session (token, user id, mobile), the app PIN and the biometric flag in the app's
 * SharedPreferences, so that they outlive the activity and the process.
 */
class SecurityManager(context: Context) {

    /**
     * Every instance built from any Context of the app opens this same file, so activities and
     * tests see each other's writes.
     */
    private val prefs = context.getSharedPreferences("minelin_security", Context.MODE_PRIVATE)

    /**
     * Any stored string counts, so this checks presence, not format.
     */
    fun isPinSet(): Boolean = prefs.getString(KEY_PIN, null) != null

    /**
     * apply() updates the in-memory map at once and writes to disk in the background, so a read
     * right after this sees the new PIN.
     */
    fun setPin(pin: String) = prefs.edit().putString(KEY_PIN, pin).apply()

    // False when no PIN is set
    fun verifyPin(pin: String): Boolean = prefs.getString(KEY_PIN, null)?.equals(pin) == true

    fun isBiometricEnabled(): Boolean = prefs.getBoolean(KEY_BIOMETRIC, false)

    fun setBiometricEnabled(enabled: Boolean) = prefs.edit().putBoolean(KEY_BIOMETRIC, enabled).apply()

    /**
     * All three values go through one editor, so they are applied together rather than key by key.
     */
    fun setSession(token: String, userId: String, mobile: String) = prefs.edit()
        .putString(KEY_TOKEN, token)
        .putString(KEY_USER_ID, userId)
        .putString(KEY_MOBILE, mobile)
        .apply()

    // Clears the session only: the PIN and the biometric flag stay
    fun clearSession() = prefs.edit().remove(KEY_TOKEN).remove(KEY_USER_ID).remove(KEY_MOBILE).apply()

    fun getAuthToken(): String? = prefs.getString(KEY_TOKEN, null)

    fun getUserId(): String? = prefs.getString(KEY_USER_ID, null)

    fun getUserMobile(): String? = prefs.getString(KEY_MOBILE, null)

    private companion object {
        const val KEY_PIN = "pin"
        const val KEY_BIOMETRIC = "biometric_enabled"
        const val KEY_TOKEN = "auth_token"
        const val KEY_USER_ID = "user_id"
        const val KEY_MOBILE = "mobile"
    }
}
