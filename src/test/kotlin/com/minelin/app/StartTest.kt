/*
 * Checks the launch path and MainActivity's start-up: the splash's routing by PIN and network, the
 * WebView's URL, cookies and settings, the notification set-up, and that every view binding
 * inflates. Network state is changed through the shadow ConnectivityManager before the screen
 * under test starts.
 */
package com.minelin.app

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.view.LayoutInflater
import android.webkit.CookieManager
import com.minelin.app.databinding.ActivityMpinBinding
import com.minelin.app.databinding.ActivitySplashBinding
import com.minelin.app.databinding.DialogCustomExitBinding
import com.minelin.app.databinding.DialogPremiumSecurityBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * Starts the splash from the real launcher intent, checks that it showed the app name and
     * finished, and returns the intent it started.
     */
    private fun launch(): Intent {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        assertEquals("MineLin", splash.findViewById<android.widget.TextView>(R.id.app_name_text).text)
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun launcherShowsSplashThenMainOnlineOrOffline() {
        val online = launch()
        assertEquals(MainActivity::class.java.name, online.component!!.className)
        // Robolectric's default cellular network counts as online, so no start mode is added.
        assertNull(online.getStringExtra("start_mode"))

        setOnline(false)
        assertEquals("OFFLINE", launch().getStringExtra("start_mode"))
    }

    @Test
    fun launcherOpensPinLockWhenPinIsSet() {
        SecurityManager(app).setPin("1234")
        val next = launch()
        assertEquals(MpinActivity::class.java.name, next.component!!.className)
        // A stored PIN routes to the PIN screen in verify mode.
        assertFalse(next.getBooleanExtra("setup_mode", false))
    }

    @Test
    fun mainLoadsSiteWithSessionCookiesAndSettings() {
        SecurityManager(app).setSession("tok1", "u7", "98765")
        val main = startMain()
        assertEquals(main.SITE_URL, main.webView.url)
        val cookies = CookieManager.getInstance().getCookie(main.SITE_URL)
        // The stored session is copied into cookies for the site; the message argument prints the
        // cookie string if the check fails.
        assertTrue(cookies, cookies.contains("auth_token=tok1") && cookies.contains("user_id=u7"))
        val settings = main.webView.settings
        assertTrue(settings.javaScriptEnabled && settings.domStorageEnabled)
        // Only the end of the user agent is checked.
        assertTrue(settings.userAgentString.endsWith("Luckystar/1.1.0"))
    }

    @Test
    fun mainShowsOfflinePageWithoutNetworkOrWhenAsked() {
        val asked = startMain(Intent(app, MainActivity::class.java).putExtra("start_mode", "OFFLINE"))
        // The start mode extra alone forces the offline page, even with the network up.
        assertEquals(asked.OFFLINE_URL, asked.webView.url)
        setOnline(false)
        val main = startMain()
        assertEquals(main.OFFLINE_URL, main.webView.url)
        // Starting offline leaves no site cookies.
        assertNull(CookieManager.getInstance().getCookie(main.SITE_URL))
    }

    @Test
    fun mainSetsUpNotifications() {
        val main = startMain()
        val nm = app.getSystemService(NotificationManager::class.java)
        assertEquals("Lucky Star Results", nm.getNotificationChannel("minelin_results").name)
        assertTrue(shadowOf(main).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
        // Topic subscriptions are read back from the firebase_messaging preferences.
        assertEquals(setOf("results", "all_users"), prefs("firebase_messaging").getStringSet("topics", null))
    }

    @Test
    fun eachLayoutInflatesThroughItsBinding() {
        val inflater = LayoutInflater.from(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        ActivitySplashBinding.inflate(inflater)
        DialogCustomExitBinding.inflate(inflater)
        DialogPremiumSecurityBinding.inflate(inflater)
        val mpin = ActivityMpinBinding.inflate(inflater)
        // The include's id resolves to the root of the keypad binding.
        assertEquals(mpin.includeKeypad.keypadContainer, mpin.root.findViewById(R.id.include_keypad))
    }
}
