/*
 * Calls MainActivity's WebViewClient, WebChromeClient and network callback directly with
 * hand-built requests, errors, networks and messages. It then checks where the main WebView
 * navigates, which activities start, and which dialogs and toasts appear. In
 * shouldOverrideUrlLoading, true means the app handled the URL itself and false leaves it to the
 * WebView. Apps are made resolvable by registering ResolveInfo with the shadow PackageManager.
 */
package com.minelin.app

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Network
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.JsResult
import android.webkit.WebResourceError
import android.webkit.WebViewClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebPageTest {

    /**
     * Supplies only an error code and a description, so the client's choice can rest only on these
     * two values.
     */
    private fun error(code: Int) = object : WebResourceError() {
        override fun getErrorCode() = code
        override fun getDescription() = "error $code"
    }

    /**
     * Passes the URL as a main-frame GET with a gesture.
     */
    private fun MainActivity.open(url: String) = client().shouldOverrideUrlLoading(webView, request(url))

    @Test
    fun offlinePageDefinesCloseOfflineAndRetriesThroughTheBridge() {
        // Reads the bundled offline page and checks that it defines the hook the app calls and
        // retries through the bridge.
        val page = app.assets.open("offline.html").bufferedReader().readText()
        assertTrue(page.contains("function closeOffline()"))
        assertTrue(page.contains("onclick=\"AndroidApp.retryNative()\""))
    }

    @Test
    fun mainFrameNetworkErrorShowsOfflinePage() {
        val main = startMain()
        // Sub-frame errors and ERROR_BAD_URL leave the site loaded; only the main-frame connection
        // error below swaps in the offline page.
        main.client().onReceivedError(main.webView, request(main.SITE_URL, mainFrame = false), error(WebViewClient.ERROR_HOST_LOOKUP))
        main.client().onReceivedError(main.webView, request(main.SITE_URL), error(WebViewClient.ERROR_BAD_URL))
        assertEquals(main.SITE_URL, main.webView.url)
        main.client().onReceivedError(main.webView, request(main.SITE_URL), error(WebViewClient.ERROR_CONNECT))
        assertEquals(main.OFFLINE_URL, main.webView.url)
    }

    @Test
    fun networkLostShowsOfflinePageAfterThreeSecondsAndBackReloadsSite() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen.get()
        // Exactly one network callback is registered while the activity lives.
        val callback = connectivity.networkCallbacks.single()
        val network = app.getSystemService(android.net.ConnectivityManager::class.java).activeNetwork as Network

        // Lost and back within 3 s: the offline page never shows
        callback.onLost(network)
        callback.onAvailable(network)
        idle(3000)
        assertEquals(main.SITE_URL, main.webView.url)

        setOnline(false)
        callback.onLost(network)
        // While offline, the switch waits the full 3000 ms: nothing has changed at 2900 ms, and
        // the offline page shows at 3000 ms.
        idle(2900)
        assertEquals(main.SITE_URL, main.webView.url)
        idle(100)
        assertEquals(main.OFFLINE_URL, main.webView.url)

        setOnline(true)
        callback.onAvailable(network)
        // When the network returns, the page is told to close its offline view, and the site
        // reloads 300 ms later.
        assertEquals("closeOffline()", shadowOf(main.webView).lastEvaluatedJavascript)
        idle(300)
        assertEquals(main.SITE_URL, main.webView.url)

        screen.destroy()
        // Destroying the activity unregisters the callback.
        assertTrue(connectivity.networkCallbacks.isEmpty())
    }

    @Test
    fun newWindowOpensThroughItsOwnWebViewIntoTheMainOne() {
        val main = startMain()
        val transport = main.webView.WebViewTransport()
        val chrome = shadowOf(main.webView).webChromeClient
        // onCreateWindow returns true and hands a fresh WebView back through the transport.
        assertTrue(chrome.onCreateWindow(main.webView, false, true, Message.obtain(Handler(Looper.getMainLooper()), 0, transport)))
        val popup = transport.webView
        assertNotSame(main.webView, popup)
        assertTrue(shadowOf(popup).webViewClient.shouldOverrideUrlLoading(popup, request("https://app.lucky-star.example/results")))
        // Navigations in the popup load into the main WebView instead, and app links from the
        // popup still start an activity.
        assertEquals("https://app.lucky-star.example/results", main.webView.url)
        assertTrue(shadowOf(popup).webViewClient.shouldOverrideUrlLoading(popup, request("upi://pay?pa=shop@bank")))
        assertEquals("upi://pay?pa=shop@bank", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun pageConfirmShowsDialogAndSettlesTheResult() {
        val main = startMain()
        val confirmed = mutableListOf<Boolean>()
        fun confirm(settle: (android.app.Dialog) -> Unit): JsResult {
            // Each JsResult reports its confirm or cancel to this receiver, which records the
            // result.
            val result = JsResult { confirmed.add(it.result) }
            assertTrue(shadowOf(main.webView).webChromeClient.onJsConfirm(main.webView, main.SITE_URL, "Place bet?", result))
            settle(latestDialog())
            idle()
            return result
        }
        confirm {
            assertEquals("Confirm", it.text(R.id.dialog_title))
            assertEquals("Place bet?", it.text(R.id.dialog_message))
            it.click(R.id.btn_positive)
            // The positive button confirms the page call with true and dismisses the dialog.
            assertFalse(it.isShowing)
        }
        assertEquals(listOf(true), confirmed)
        for (settle in listOf<(android.app.Dialog) -> Unit>({ it.click(R.id.btn_negative) }, { it.click(R.id.btn_close_dialog) }, { it.cancel() })) {
            // The negative button, the close button and cancelling the dialog all cancel the page
            // call.
            assertTrue(shadowOf(confirm(settle)).wasCancelled())
        }
    }

    @Test
    fun whatsAppLinkOpensInstalledAppElseToast() {
        val main = startMain()
        shadowOf(main).nextStartedActivity // the notification permission request
        val link = "https://wa.me/911234567890"
        // With nothing able to handle the wa.me link, the link is still consumed and a toast
        // explains why.
        assertTrue(main.open(link))
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast())

        val info = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.whatsapp"; name = "Chat" } }
        // Registering a resolver for the same VIEW intent lets the link open in that package, with
        // the link as its data.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)), info)
        assertTrue(main.open(link))
        val started = shadowOf(main).nextStartedActivity
        assertEquals("com.whatsapp", started.`package`)
        assertEquals(link, started.dataString)
    }

    @Test
    fun upiAndPhoneLinksOpenAppsAndUpiWithoutAppToasts() {
        val main = startMain()
        assertTrue(main.open("upi://pay?pa=shop@bank&am=10"))
        // A UPI link starts an activity that carries the whole URI.
        assertEquals("upi://pay?pa=shop@bank&am=10", shadowOf(main).nextStartedActivity.dataString)
        // A WhatsApp link about paying falls through to the web view
        assertFalse(main.open("https://wa.me/pay"))
        // tel: links open as ACTION_VIEW, while the site's own pages return false and stay in the
        // WebView.
        assertTrue(main.open("tel:+911234567890"))
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).nextStartedActivity.action)
        assertFalse(main.open("https://app.lucky-star.example/games"))

        // checkActivities(true) makes startActivity throw when nothing resolves, and the app turns
        // that into the toast below.
        shadowOf(app).checkActivities(true)
        assertTrue(main.open("phonepe://pay?pa=shop@bank"))
        assertEquals("No UPI app found", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun intentLinkOpensBrowsableAppElseFallbackElseStore() {
        val main = startMain()
        val target = "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;"
        assertTrue(main.open(target + "S.browser_fallback_url=https%3A%2F%2Fexample.com%2Fscan;end"))
        // An https fallback is decoded and loaded into the WebView.
        assertEquals("https://example.com/scan", main.webView.url)
        // Only a web fallback is loaded; else the store page
        assertTrue(main.open(target + "S.browser_fallback_url=file%3A%2F%2F%2Fdata%2Flocal%2Ftmp;end"))
        assertEquals("https://example.com/scan", main.webView.url)
        // The WebView keeps the earlier page, and the market details page for the intent's package
        // opens.
        assertEquals("market://details?id=com.example.scanner", shadowOf(main).nextStartedActivity.dataString)

        assertTrue(main.open(target + "end"))
        // Without any fallback, the store page opens directly.
        assertEquals("market://details?id=com.example.scanner", shadowOf(main).nextStartedActivity.dataString)

        val app = Intent.parseUri(target + "end", Intent.URI_INTENT_SCHEME).addCategory(Intent.CATEGORY_BROWSABLE)
        val info = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.scanner"; name = "Scan" } }
        shadowOf(main.packageManager).addResolveInfoForIntent(app, info)
        // When a browsable activity resolves, it is started with the link's data URI, without the
        // link's component and with the browsable category added.
        assertTrue(main.open(target + "component=com.example.scanner/.Scan;end"))
        val started = shadowOf(main).nextStartedActivity
        assertEquals("zxing://scan/", started.dataString)
        assertNull(started.component)
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE))
    }

    @Test
    fun dashboardAsksForPinUntilMaybeLater() {
        val main = startMain()
        main.client().onPageFinished(main.webView, "https://app.lucky-star.example/games")
        assertNull(ShadowDialog.getLatestDialog())

        // The dashboard page prompts the user to secure the app, while the page before it showed
        // nothing.
        main.client().onPageFinished(main.webView, "https://app.lucky-star.example/Dashboard")
        val dialog = latestDialog()
        assertEquals("Secure Your App", dialog.text(R.id.dialog_title))
        dialog.click(R.id.btn_positive)
        // The positive button opens the PIN screen in setup mode.
        val setup = shadowOf(main).nextStartedActivity
        assertEquals(ComponentName(app, MpinActivity::class.java), setup.component)
        assertTrue(setup.getBooleanExtra("setup_mode", false))

        main.client().onPageFinished(main.webView, "https://app.lucky-star.example/profile")
        latestDialog().click(R.id.btn_negative)
        main.client().onPageFinished(main.webView, "https://app.lucky-star.example/home")
        // After the negative button, no later page load shows the prompt.
        assertFalse(latestDialog().isShowing)
    }

    @Test
    fun backGoesBackInWebViewElseAsksToExit() {
        val main = startMain()
        shadowOf(main.webView).setCanGoBack(true)
        main.onBackPressedDispatcher.onBackPressed()
        // With history available, back goes back in the WebView and shows no dialog.
        assertEquals(1, shadowOf(main.webView).goBackInvocations)
        assertNull(ShadowDialog.getLatestDialog())

        shadowOf(main.webView).setCanGoBack(false)
        main.onBackPressedDispatcher.onBackPressed()
        // Without history, back asks whether to exit, and the negative button keeps the activity
        // running.
        latestDialog().click(R.id.btn_negative)
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        val dialog = latestDialog()
        assertEquals("Exit App", dialog.text(R.id.dialog_title))
        assertNotEquals(null, dialog.findViewById(R.id.btn_positive))
        dialog.click(R.id.btn_positive)
        // Confirming the exit finishes the activity.
        assertTrue(main.isFinishing)
    }
}
