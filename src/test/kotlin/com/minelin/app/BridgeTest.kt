/*
 * Drives MainActivity's JavaScript bridge by calling the registered interface object directly. It
 * then checks the stored session, dialogs, toasts, started activities and WebView state that each
 * call leaves behind. Robolectric gives each test a fresh application, so preferences and dialogs
 * do not carry over between tests.
 */
package com.minelin.app

import android.content.ComponentName
import android.webkit.CookieManager
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BridgeTest {

    @Test
    fun loginAndSignupSaveSessionAndPromptForPinOnlyWithoutOne() {
        val main = startMain()
        main.bridge().notifyLogin("tok1", "u7", "98765")
        val session = SecurityManager(app)
        assertEquals(listOf("tok1", "u7", "98765"), listOf(session.getAuthToken(), session.getUserId(), session.getUserMobile()))
        // With no PIN stored, login ends in a dialog offering to set one.
        assertEquals("SET PIN NOW", latestDialog().text(R.id.btn_positive))
        latestDialog().dismiss()

        session.setPin("1234")
        // Clears the dialog record, so the null check below sees only dialogs shown after this
        // point.
        ShadowDialog.reset()
        main.bridge().notifySignup("tok2", "u8", "91234")
        assertEquals("tok2", session.getAuthToken())
        assertNull(ShadowDialog.getLatestDialog())

        // Pages of other origins don't reach the bridge
        main.webView.loadUrl("https://other.example/")
        main.bridge().notifyLogin("tok3", "u9", "90000")
        main.bridge().logoutNative()
        // The unchanged token and the absent dialog show that both the session write and the
        // logout prompt were skipped.
        assertEquals("tok2", session.getAuthToken())
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun logoutConfirmedClearsSessionCookiesAndHistory() {
        SecurityManager(app).setSession("tok1", "u7", "98765")
        val main = startMain()
        main.bridge().logoutNative()
        // The negative button leaves the session untouched.
        latestDialog().click(R.id.btn_negative)
        assertEquals("tok1", SecurityManager(app).getAuthToken())

        main.bridge().logoutNative()
        val dialog = latestDialog()
        assertEquals("Logout", dialog.text(R.id.dialog_title))
        // Confirming clears the stored session and the site's cookies, wipes the cache and
        // history, reloads the site and shows a toast.
        dialog.click(R.id.btn_positive)
        assertNull(SecurityManager(app).getAuthToken())
        assertNull(CookieManager.getInstance().getCookie(main.SITE_URL))
        assertTrue(shadowOf(main.webView).wasClearCacheCalled() && shadowOf(main.webView).wasClearHistoryCalled())
        assertEquals(main.SITE_URL, main.webView.url)
        assertEquals("Logged out successfully", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun securitySettingsAndChangePinOpenChangeMpin() {
        val main = startMain()
        shadowOf(main).nextStartedActivity // the notification permission request
        main.bridge().openSecuritySettings()
        main.bridge().changeMpinNative()
        repeat(2) {
            // Both bridge calls start ChangeMpinActivity, read here in call order.
            assertEquals(ComponentName(app, ChangeMpinActivity::class.java), shadowOf(main).nextStartedActivity.component)
        }
    }

    @Test
    fun fcmTokenReachesThePage() {
        val main = startMain()
        main.bridge().getFcmToken()
        // The token arrives through a task, and idling lets that task complete before the page
        // call is checked.
        idle()
        val token = FirebaseMessaging.getInstance().token.result
        assertEquals("onFcmTokenReceived('$token')", shadowOf(main.webView).lastEvaluatedJavascript)
    }

    @Test
    fun retryLoadsSiteWhenOnlineElseOfflinePage() {
        val main = startMain()
        setOnline(false)
        main.bridge().retryNative()
        assertEquals(main.OFFLINE_URL, main.webView.url)

        setOnline(true)
        main.bridge().retryNative()
        // When online, the page is first told to close its offline view, and the site loads only
        // after 300 ms.
        assertEquals("closeOffline()", shadowOf(main.webView).lastEvaluatedJavascript)
        idle(300)
        assertEquals(main.SITE_URL, main.webView.url)
    }
}
