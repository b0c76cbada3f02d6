/*
 * Wraps the remote site in a single WebView, falls back to a bundled offline page, and bridges the
 * page to native features. onCreate sets up the window, the WebView, cookies and the JavaScript
 * bridge, installs the chrome and navigation clients, chooses the first URL from the launch extra
 * and the network state, then registers a default-network callback that onDestroy unregisters.
 * siteClient routes navigation: app-scheme links become intents, main-frame network errors switch
 * to the offline page, and finished pages can raise the PIN prompt. Every dialog goes through
 * showCustomDialog, and the companion's @JvmStatic handlers take the activity as a parameter so
 * code outside the class can call them. isSecurityPromptDismissed and pinSetupDialog are shared
 * between page loads and those handlers, so the prompt never stacks and page loads stop raising it
 * once it is dismissed.
 */
package com.minelin.app

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

class MainActivity : AppCompatActivity() {

    /**
     * Assigned early in onCreate; the clients, the bridge and the companion handlers all read it,
     * so none of them may run before onCreate has set it.
     */
    lateinit var webView: WebView
    private lateinit var connectivityManager: ConnectivityManager
    /**
     * Holds the main navigation client so popup WebViews can reuse its routing; it is assigned
     * before the first loadUrl, so it is always set before any page could open a popup.
     */
    private lateinit var siteClient: WebViewClient
    /**
     * Kept so onDestroy can unregister the very instance that was registered.
     */
    private lateinit var networkCallback: ConnectivityManager.NetworkCallback
    /**
     * The last PIN prompt shown; showPinSetupDialog checks it so repeated page loads do not stack
     * prompts.
     */
    private var pinSetupDialog: AlertDialog? = null

    /**
     * Also the source of the host used by the bridge's origin check and by the cookie Domain, so
     * changing it changes both.
     */
    val SITE_URL = "https://app.lucky-star.example"
    /**
     * Compared by exact string against webView.url in the bridge gate and the network handlers, so
     * the loaded URL must match this text exactly.
     */
    val OFFLINE_URL = "file:///android_asset/offline.html"

    /**
     * Held in memory only: dismissPinPrompt sets it, and it starts false again whenever the
     * activity is created, so the prompt can return after a relaunch.
     */
    private var isSecurityPromptDismissed = false

    /**
     * Order matters: the WebView is created and attached before it is configured, both clients are
     * installed before the first loadUrl, and the network callback is registered only after the
     * initial URL has been chosen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 1. UI Setup (Edge-to-Edge & Status Bar)
        // Clear TRANSLUCENT_STATUS so the status bar color applies
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // The window needs this flag before the status and navigation bar colors set below are
        // actually drawn.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = android.graphics.Color.parseColor("#FF9800") // Orange Status Bar
        window.navigationBarColor = android.graphics.Color.BLACK // Pure Black Navigation Bar

        // 2. Main Root Container
        val mainContainer = FrameLayout(this).apply {
            setBackgroundColor(android.graphics.Color.parseColor("#0C0C0C"))
        }
        // The dark container sits behind the transparent WebView and receives the system-bar
        // padding, so the page never draws under the bars.
        setContentView(mainContainer)

        // Pad the container by the system bar insets
        ViewCompat.setOnApplyWindowInsetsListener(mainContainer) { view, insets -> applySystemBarPadding(view, insets) }

        // 3.WebView Setup
        webView = WebView(this)
        // Transparent, so the container's dark color shows while a page is blank or still loading.
        webView.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        mainContainer.addView(webView)

        // Request Notification Permission (Android 13+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The request code only tags the result. If the user declines, notifications stay
            // blocked, but channel creation and topic subscription below still go ahead.
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 101)
        }

        // Create Notification Channel (Required for Android 8.0+)
        createNotificationChannel()

        // Subscribe to FCM Topics
        FirebaseMessaging.getInstance().subscribeToTopic("results")

        // Both subscriptions return Tasks that are not observed, so a failed subscription goes
        // unnoticed here.
        FirebaseMessaging.getInstance().subscribeToTopic("all_users")
        // Network Monitor
        connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // 3. WebView Hard Settings
        val settings = webView.settings

        // JavaScript must be on for the AndroidApp bridge and for the viewport script injected in
        // onPageFinished.
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.javaScriptCanOpenWindowsAutomatically = true // Allow new windows
        // With multiple windows supported, target=_blank links and window.open call onCreateWindow
        // instead of loading in place; the chrome client then folds them back into the main
        // WebView.
        settings.setSupportMultipleWindows(true) // Support multiple windows
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false
        settings.displayZoomControls = false
        // Pins text scaling at 100 percent, so the system font size does not resize the page.
        settings.textZoom = 100

        // Modern Browser Agent
        val cleanOS = "Android ${Build.VERSION.RELEASE}" // Clean OS Version
        // A hard-coded literal that is not read from the installed package, so the version sent in
        // the user agent changes only when it is edited here.
        val appVersion = "1.1.0" // App Version
        @Suppress("DEPRECATION")
        val userAgent =
            "Mozilla/5.0 (Linux; ${cleanOS}; Mobile; rv:121.0) Gecko/121.0 Firefox/121.0 Chrome/121.0.0.0 Mobile Safari/537.36 Luckystar/${appVersion}"
        settings.userAgentString = userAgent

        // Cache use follows the HTTP headers of each response.
        settings.cacheMode =
            WebSettings.LOAD_DEFAULT

        // Mixed Content & File Access
        settings.allowFileAccess = true
        settings.allowContentAccess = true
        // Media can start playing without a tap.
        settings.mediaPlaybackRequiresUserGesture = false

        // Allow Mixed Content (HTTPS + HTTP Images)
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

        // 3. Cookie settings
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Third-party cookies are enabled per WebView, so the call needs this instance; popup
        // WebViews do not get the setting.
        cookieManager.setAcceptThirdPartyCookies(webView, true)

        // 4. JS Interface & Clients
        webView.addJavascriptInterface(WebAppInterface(), "AndroidApp")

        webView.webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // The transport arrives in resultMsg.obj. The popup is given a throwaway WebView
                // that is never shown: its first navigation goes through siteClient against the
                // main webView, and if siteClient does not claim the URL (returns false), the main
                // view loads it. For example, window.open of an https page loads in the main view,
                // while a upi: link is launched as an intent and the main view stays where it is.
                val transport = resultMsg?.obj as? WebView.WebViewTransport
                // The new window gets a WebView of its own, which hands its link on to the main WebView
                transport?.webView = WebView(this@MainActivity).apply {
                    webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(popup: WebView?, request: WebResourceRequest?): Boolean {
                            if (!siteClient.shouldOverrideUrlLoading(webView, request)) webView.loadUrl(request?.url.toString())
                            // Posting defers destroy until this callback has returned, so the
                            // popup is not torn down while still inside its own callback.
                            webView.post { popup?.destroy() }
                            return true
                        }
                    }
                }
                // Hands the transport back to the engine, which starts the popup load; this has to
                // come after transport.webView is set.
                resultMsg?.sendToTarget()
                // Returning true reports that a window was created, so the engine goes on with the
                // transport and does not treat the request as refused.
                return true
            }

            override fun onJsConfirm(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                // Returning true makes the app responsible for the JsResult, and the page's
                // confirm() stays blocked until it is resolved. The dialog's cancel listener calls
                // the negative supplier, so dismissing with back or an outside tap still resolves
                // it the same way as No.
                showCustomDialog(
                    title = "Confirm",
                    message = message ?: "",
                    positiveBtnText = "Yes",
                    negativeBtnText = "No",
                    customLayoutRes = R.layout.dialog_custom_exit,
                    onNegativeClick = JsResultSupplier(result, 1),
                    onPositiveClick = JsResultSupplier(result, 0)
                )
                return true
            }
        }

        webView.webViewClient = object : WebViewClient() {

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
            }

            // HANDLE PAGE FINISHED (Set or inject the viewport meta tag)
            @Suppress("DEPRECATION")
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Runs on every main-frame finish, and on some pages more than once, so the
                // isShowing guard in showPinSetupDialog prevents a second prompt.
                val securityManager = SecurityManager(this@MainActivity)
                // Trigger PIN Setup only if on specific screens and not yet set/dismissed
                if (!securityManager.isPinSet() && !isSecurityPromptDismissed) {
                    // Matching is by lowercase substring anywhere in the URL. For example, a path
                    // ending /User/Dashboard or a query containing home both trigger the prompt,
                    // while the offline page does not.
                    val lowerUrl = url?.lowercase() ?: ""
                    if (lowerUrl.contains("dashboard") || lowerUrl.contains("home") || lowerUrl.contains(
                            "index.php"
                        ) || lowerUrl.contains("profile")
                    ) {
                        showPinSetupDialog()
                    }
                }
                // Runs after every load and overwrites or adds the viewport tag, so pinch zoom is
                // disabled even on pages that allow it. The result callback is null, so the native
                // side ignores what the script returns.
                view?.evaluateJavascript(
                    """
                    (function() {
                        var meta = document.querySelector("meta[name='viewport']");
                        if (meta) {
                            meta.setAttribute('content', 'width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no');
                        } else {
                            meta = document.createElement('meta');
                            meta.name = 'viewport';
                            meta.content = 'width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no';
                            document.getElementsByTagName('head')[0].appendChild(meta);
                        }
                    })();
                    """.trimIndent(),
                    null
                )
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Only main-frame failures count; failed images or scripts leave the page where it
                // is.
                if (request?.isForMainFrame == true) {
                    @Suppress("DEPRECATION")
                    val errorCode = error?.errorCode ?: 0
                    val isNetworkError =
                        errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_TIMEOUT

                    // For example, ERROR_HOST_LOOKUP while Wi-Fi is up still switches to the
                    // offline page. A non-network error such as an SSL failure with connectivity
                    // up leaves the WebView's own error page showing.
                    if (!isNetworkAvailable() || isNetworkError)
                        webView.loadUrl(OFFLINE_URL)
                }
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                return super.shouldInterceptRequest(view, request)
            }

            // Returning true means the app handled the URL and the WebView must not load it; false
            // lets the WebView load it. The checks run in order, and the first match wins.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // A null request gives the string "null", which matches none of the checks, so the
                // method returns false.
                val rawUrl = request?.url.toString()

                // 1. WhatsApp Handler
                if (rawUrl.startsWith("whatsapp://") || rawUrl.contains("wa.me") || rawUrl.contains("api.whatsapp.com")) {
                    if (rawUrl.contains("upi") || rawUrl.contains("pay")) {
                        // Fallen through to UPI logic
                    } else {
                        handleWhatsAppLink(rawUrl)
                        return true
                    }
                }

                // 2. UPI Scheme Handler
                if (rawUrl.startsWith("upi:") ||
                    rawUrl.startsWith("phonepe:") ||
                    rawUrl.startsWith("paytmmp:") ||
                    rawUrl.startsWith("gpay:") ||
                    rawUrl.startsWith("tez:") ||
                    rawUrl.startsWith("paytm:") ||
                    rawUrl.startsWith("bharatpe:") ||
                    rawUrl.startsWith("bhim:")
                ) {

                    // Any of the listed payment schemes goes to the system as a VIEW intent, and
                    // the WebView never tries to load it.
                    handleUpiLink(rawUrl)
                    return true
                }

                // 3. Intent Scheme Handler
                if (rawUrl.startsWith("intent:")) {
                    // intent: URIs are parsed and restricted in handleIntentScheme and are never
                    // loaded as pages.
                    handleIntentScheme(rawUrl)
                    return true
                }

                // 4. Standard Schemes
                if (rawUrl.startsWith("tel:") || rawUrl.startsWith("mailto:")) {
                    // A failed launch, for example with no dialer or mail app installed, is
                    // swallowed, and true is still returned so the WebView does not try to load
                    // the scheme.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, rawUrl.toUri())
                        startActivity(intent)
                    } catch (e: Exception) {
                        // Ignore
                    }
                    return true
                }
                // Everything else, including ordinary http and https links, loads inside this
                // WebView.
                return false
            }

        }.also { siteClient = it }

        // 5. Initial Load Logic
        if (intent.getStringExtra("start_mode") == "OFFLINE") {
            // The OFFLINE start_mode extra forces the offline page even when a network is
            // available.
            webView.loadUrl(OFFLINE_URL)
        } else if (isNetworkAvailable()) {
            // Sync cookies from SecurityManager to WebView before loading
            syncCookies()
            // Cookies are synced first so the very first request already carries the stored
            // session.
            webView.loadUrl(SITE_URL)
        } else {
            webView.loadUrl(OFFLINE_URL)
        }

        // 6. Network callback
        networkCallback = object : ConnectivityManager.NetworkCallback() {

            // ConnectivityManager delivers these callbacks on its own thread, so a main-looper
            // Handler is used to schedule the delayed work on the UI thread.
            private val handler = Handler(Looper.getMainLooper())
            // Only the most recent pending offline task is remembered, so onAvailable can cancel
            // it.
            private var offlineRunnable: Runnable? = null

            override fun onAvailable(network: Network) {
                // Network wapas aaya -> Pending offline task cancel karo
                offlineRunnable?.let { handler.removeCallbacks(it) }

                // onAvailable also fires right after registration when a default network already
                // exists. The work is moved to the UI thread because this callback does not run
                // there.
                runOnUiThread(WebAppTaskRunnable(this@MainActivity, 6))
            }

            override fun onLost(network: Network) {
                // Network gaya -> Wait 3s then show offline if still disconnected
                offlineRunnable = WebAppTaskRunnable(this@MainActivity, 8)
                // A 3000 ms grace period: if onAvailable arrives within it, the task is removed
                // and the offline page never appears.
                handler.postDelayed(offlineRunnable!!, 3000)
            }
        }
        // Registered after the initial load decision, so an immediate onAvailable runs against a
        // page that has already been chosen.
        connectivityManager.registerDefaultNetworkCallback(networkCallback)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // WebView history is used first; the exit dialog appears only once there is
                // nothing to go back to.
                if (webView.canGoBack()) webView.goBack() else showExitDialog()
            }
        })
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops callbacks from reaching a destroyed activity.
        connectivityManager.unregisterNetworkCallback(networkCallback)
        super.onDestroy()
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "Lucky Star Results"
            val descriptionText = "Channel for instant market result notifications"
            val importance = NotificationManager.IMPORTANCE_HIGH
            // Posted notifications must use this same channel id. Creating a channel that already
            // exists only updates its name and description, so a changed importance here has no
            // effect on existing installs.
            val channel = NotificationChannel("minelin_results", name, importance).apply {
                description = descriptionText
                enableLights(true) // Enable LED indicator
                lightColor = android.graphics.Color.parseColor("#FF9800") // Set LED color to Orange
                enableVibration(true) // Enable vibration
            }
            val notificationManager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    // --- Helper Functions ---

    private fun handleIntentScheme(url: String) {
        try {
            // URI_INTENT_SCHEME parses the intent:...#Intent;...;end form, and a malformed URI
            // throws into the catch below, where it is logged.
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            // Only let the link reach browsable activities, resolved by action/data/package
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            // Masks out the four URI-grant flags and keeps the rest. For example, flags of
            // NEW_TASK plus GRANT_READ (0x10000001) become 0x10000000.
            intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // An app handler takes priority; the fallback URL is used only when nothing resolves.
            if (packageManager.resolveActivity(intent, 0) != null) {
                startActivity(intent)
                return
            }
            val fallbackUrl = intent.getStringExtra("browser_fallback_url")
            // isNetworkUrl accepts only http and https fallbacks, and those load in the WebView
            // itself.
            if (fallbackUrl != null && URLUtil.isNetworkUrl(fallbackUrl)) {
                webView.loadUrl(fallbackUrl)
                return
            }
            // No app and no fallback: open the target app's store page
            val targetPackage = intent.`package`
            if (targetPackage != null) {
                // If no store app handles market:, startActivity throws, and the exception is
                // logged by the catch below.
                startActivity(Intent(Intent.ACTION_VIEW, "market://details?id=$targetPackage".toUri()))
            }
        } catch (e: Exception) {
            Log.e("IntentError", "Failed to parse intent URI: $url", e)
        }
    }

    private fun showCustomDialog(
        title: String,
        message: String,
        positiveBtnText: String,
        negativeBtnText: String,
        customLayoutRes: Int,
        onNegativeClick: () -> Any?,
        onPositiveClick: () -> Any?
    ): AlertDialog {
        // Inflated with no parent because the dialog supplies the container. The layout must
        // contain every id bound below except biometric_icon, or setting the text throws.
        val dialogView = layoutInflater.inflate(customLayoutRes, null)
        val dialogBuilder = AlertDialog.Builder(this).apply {
            setView(dialogView)
            // Cancelable means back or an outside tap fires the cancel listener and so the
            // negative callback.
            setCancelable(true) // Allow WebView JS Confirm to be cancelled by clicking outside
        }

        // The dialog is created before the listeners are bound because each listener needs it in
        // order to dismiss it.
        val dialog = dialogBuilder.create()

        // Transparent background for rounded corners using system drawable
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // Bind Views
        val tvTitle = dialogView.findViewById<TextView>(R.id.dialog_title)
        val tvMessage = dialogView.findViewById<TextView>(R.id.dialog_message)
        val btnPos = dialogView.findViewById<Button>(R.id.btn_positive)
        val btnNeg = dialogView.findViewById<Button>(R.id.btn_negative)
        val btnClose = dialogView.findViewById<View>(R.id.btn_close_dialog)

        // Set Data Dynamically
        tvTitle.text = title
        tvMessage.text = message
        btnPos.text = positiveBtnText
        btnNeg.text = negativeBtnText

        // Optional: Animate biometric icon if it exists in this layout
        dialogView.findViewById<ImageView>(R.id.biometric_icon)
            ?.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pulse))

        // Actions
        btnPos.setOnClickListener(DialogClickListener(onPositiveClick, dialog, 0))
        btnNeg.setOnClickListener(DialogClickListener(onNegativeClick, dialog, 1))

        // Close button acts as Negative
        btnClose.setOnClickListener(DialogClickListener(onNegativeClick, dialog, 2))

        // If dialog is cancelled by back button or outside touch, treat it as negative
        dialog.setOnCancelListener {
            // Buttons close the dialog with dismiss(), which does not fire this listener, so each
            // way of closing runs the negative callback at most once.
            onNegativeClick()
        }

        dialog.show()
        // Returned so callers such as showPinSetupDialog can keep the dialog and check isShowing.
        return dialog
    }

    private fun showPinSetupDialog() {
        // One prompt at a time
        if (pinSetupDialog?.isShowing == true) return
        // The reference is replaced on every call, so only the latest prompt is tracked.
        pinSetupDialog = showCustomDialog(
            title = "Secure Your App",
            message = "Protect your Lucky Star account with a 4-digit PIN and Fingerprint lock.",
            positiveBtnText = "SET PIN NOW",
            negativeBtnText = "MAYBE LATER",
            customLayoutRes = R.layout.dialog_premium_security,
            onNegativeClick = MainActivityFieldSupplier(this, 0),
            onPositiveClick = MainActivityFieldSupplier(this, 1)
        )
    }

    // Handle UPI Deep Links
    private fun handleUpiLink(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, url.toUri())
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // There is no chooser; the system picks or asks. With no handler installed, the
            // exception is caught and the toast is shown.
            startActivity(intent)
        } catch (e: Exception) {
            Log.e("UPI_INTENT", "Error: ${e.message}")
            // UI Toast dikhane ke liye
            Toast.makeText(this, "No UPI app found", Toast.LENGTH_SHORT).show()
        }
    }

    // Handle WhatsApp Links Safely
    private fun handleWhatsAppLink(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, url.toUri())
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // Get all WhatsApp related packages
            val apps = packageManager.queryIntentActivities(intent, 0)
            val waPackages =
                apps.filter { it.activityInfo.packageName == "com.whatsapp" || it.activityInfo.packageName == "com.whatsapp.w4b" }

            if (waPackages.isNotEmpty()) {
                // Package set karein agar ek se zyada hain toh pehla dikhega
                intent.setPackage(waPackages[0].activityInfo.packageName)
                startActivity(intent)
            } else {
                Toast.makeText(this, "WhatsApp is not installed", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Log.e("WhatsApp", "Error opening WhatsApp: ${e.message}")
            Toast.makeText(this, "Unable to open WhatsApp", Toast.LENGTH_SHORT).show()
        }
    }

    // Check if app is installed
    private fun isAppInstalled(packageName: String): Boolean {
        return try {
            // getPackageInfo throws when the package is absent, which maps to false.
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    // Injected Interface for Website to Control App
    @Suppress("DEPRECATION")
    inner class WebAppInterface {
        // Runs a call's action on the UI thread, for the site's pages and the offline page only
        private fun fromSite(action: Runnable) = runOnUiThread {
            val url = webView.url ?: ""
            if (url == OFFLINE_URL || url.toUri().let { it.scheme == "https" && it.host == SITE_URL.toUri().host }) action.run()
        }

        @JavascriptInterface
        fun retryNative() {
            fromSite(WebAppTaskRunnable(this@MainActivity, 1))
        }

        // --- IMP: SESSION TRIGGER FROM WEB ---
        @JavascriptInterface
        fun notifyLogin(token: String, userId: String, mobile: String) {
            fromSite(WebAppArgsRunnable(this@MainActivity, token, userId, mobile, this, 1))
        }

        @JavascriptInterface
        fun notifySignup(token: String, userId: String, mobile: String) {
            fromSite(WebAppArgsRunnable(this@MainActivity, token, userId, mobile, this, 0))
        }

        fun handleSecurityPrompt() {
            runOnUiThread(WebAppTaskRunnable(this@MainActivity, 0))
        }

        // --- SECURE ACTION: FRONTEND LOGOUT REQUEST ---
        @JavascriptInterface
        fun logoutNative() {
            fromSite(WebAppTaskRunnable(this@MainActivity, 3))
        }

        @JavascriptInterface
        fun openSecuritySettings() {
            fromSite(WebAppTaskRunnable(this@MainActivity, 4))
        }

        @JavascriptInterface
        fun changeMpinNative() {
            fromSite(WebAppTaskRunnable(this@MainActivity, 5))
        }
        @Suppress("UNCHECKED_CAST")
        @JavascriptInterface
        fun getFcmToken() {
            // The page gets no return value from this call; any token has to reach it later
            // through a script call.
            fromSite { FirebaseMessaging.getInstance().token.addOnCompleteListener(MultiCallback(0, this@MainActivity) as OnCompleteListener<String>) }
        }
    }

    /**
     * Only Wi-Fi or cellular transports count, so for example a device on Ethernet alone reports
     * false and gets the offline page. Validation is not checked, so a connected network without
     * internet still counts.
     */
    fun isNetworkAvailable(): Boolean {
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }

    /**
     * Padding the container shrinks the WebView's area by the bar sizes. Returning CONSUMED stops
     * the insets from reaching the WebView, so they are not applied twice.
     */
    private fun applySystemBarPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Apply padding to the MainContainer so the WebView starts AFTER the status bar (Safe Layout)
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        return WindowInsetsCompat.CONSUMED
    }

    // Inject existing session cookies from SecurityManager into the WebView CookieManager
    private fun syncCookies() {
        val sm = SecurityManager(this)
        val token = sm.getAuthToken()
        val user = sm.getUserId()
        val mobile = sm.getUserMobile()

        // Nothing is written without a stored token. A null user id or mobile is written as the
        // text null because of string interpolation.
        if (token != null) {
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)

            // Set session cookies for the site's host
            val host = SITE_URL.toUri().host ?: ""
            // Secure limits these cookies to https requests; the Domain comes from SITE_URL's
            // host.
            cookieManager.setCookie(SITE_URL, "auth_token=$token; Domain=$host; Path=/; Secure")
            cookieManager.setCookie(SITE_URL, "user_id=$user; Domain=$host; Path=/; Secure")
            cookieManager.setCookie(SITE_URL, "mobile=$mobile; Domain=$host; Path=/; Secure")
            // Persists the cookies to storage, so the first load after this call can send them.
            cookieManager.flush()
        }
    }

    private fun showExitDialog() {
        // Reached only from the back handler once WebView history is empty.
        showCustomDialog(
            title = "Exit App",
            message = "Do you really want to exit Lucky Star?",
            positiveBtnText = "YES, EXIT",
            negativeBtnText = "NO, CANCEL",
            customLayoutRes = R.layout.dialog_custom_exit,
            onNegativeClick = MainActivityValueSupplier(), // Cancelled
            onPositiveClick = MainActivityFieldSupplier(this, 2)
        )
    }

    // Handlers that the Java dispatchers (DialogClickListener, JsResultSupplier, MainActivityFieldSupplier,
    // MainActivityValueSupplier, WebAppArgsRunnable, WebAppTaskRunnable, MiscTaskRunnable, MultiCallback) call
    companion object {
        @JvmStatic
        fun invokeAndDismiss(onPositiveClick: () -> Any?, dialog: AlertDialog, it: View) {
            // The callback runs while the dialog is still showing, and only then is the dialog
            // dismissed.
            onPositiveClick()
            dialog.dismiss()
        }

        /**
         * Takes the same path as the positive button: callback first, then dismiss.
         */
        @JvmStatic
        fun onNegativeClick(onNegativeClick: () -> Any?, dialog: AlertDialog, it: View) =
            invokeAndDismiss(onNegativeClick, dialog, it)

        @JvmStatic
        fun onCloseClick(onNegativeClick: () -> Any?, dialog: AlertDialog, it: View) =
            invokeAndDismiss(onNegativeClick, dialog, it)

        // Explicitly sending "true" to the website
        @JvmStatic
        fun confirmResult(result: JsResult?) = result?.confirm()

        // Explicitly sending "false" to the website
        @JvmStatic
        fun cancelResult(result: JsResult?) = result?.cancel()

        /**
         * Affects only the automatic prompt in onPageFinished. The value returned is Unit, typed
         * as Any.
         */
        @JvmStatic
        fun dismissPinPrompt(activity: MainActivity): Any = activity.run { isSecurityPromptDismissed = true }

        @JvmStatic
        fun launchPinSetup(activity: MainActivity): Any = activity.run {
            val intent = Intent(this, MpinActivity::class.java)
            // Starts MpinActivity with setup_mode set to true; this activity stays underneath, so
            // returning resumes the WebView.
            intent.putExtra("setup_mode", true)
            startActivity(intent)
        }

        /**
         * Finishes only this activity.
         */
        @JvmStatic
        fun finishApp(activity: MainActivity): Any = activity.run { finish() }

        /**
         * A no-op result for actions that need nothing done.
         */
        @JvmStatic
        fun returnUnit(): Any = Unit

        @JvmStatic
        fun saveLoginOrSignupSession(
            activity: MainActivity, token: String, userId: String, mobile: String, bridge: WebAppInterface
        ) = activity.run {
            // The session is stored before the security prompt is queued, so the prompt is
            // evaluated against a saved login.
            SecurityManager(this).setSession(token, userId, mobile)
            // Goes through the bridge's unannotated method, which posts to the UI thread.
            bridge.handleSecurityPrompt()
        }

        @JvmStatic
        fun saveLoginSessionInBackground(
            activity: MainActivity, token: String, userId: String, mobile: String, bridge: WebAppInterface
        ) = saveLoginOrSignupSession(activity, token, userId, mobile, bridge)

        /**
         * Unlike onPageFinished, this does not check isSecurityPromptDismissed; only the isShowing
         * guard in showPinSetupDialog limits it.
         */
        @JvmStatic
        fun promptPinSetupIfMissing(activity: MainActivity) = activity.run {
            // Check if MPIN is already set
            val securityManager = SecurityManager(this)
            val isPinSet = securityManager.isPinSet()

            if (!isPinSet) {
                showPinSetupDialog()
            }
        }

        @JvmStatic
        fun retryConnection(activity: MainActivity) = activity.run {
            if (isNetworkAvailable()) {
                // Try to go to website (main origin)
                webView.evaluateJavascript("closeOffline()", null)
                // The next step waits 300 ms after the closeOffline() call.
                webView.postDelayed(WebAppTaskRunnable(this, 2), 300)
            } else {
                // Without a network the offline page is simply loaded again.
                webView.loadUrl(OFFLINE_URL)
            }
        }

        @JvmStatic
        fun reloadSite(activity: MainActivity) = activity.run { webView.loadUrl(SITE_URL) }

        @JvmStatic
        fun showLogoutDialog(activity: MainActivity) = activity.run {
            showCustomDialog(
                title = "Logout",
                message = "Are you sure you want to logout from Lucky Star?",
                positiveBtnText = "YES, LOGOUT",
                negativeBtnText = "NO, STAY",
                customLayoutRes = R.layout.dialog_custom_exit,
                onNegativeClick = MainActivityValueSupplier(),
                onPositiveClick = MainActivityFieldSupplier(this, 3)
            )
        }

        /**
         * Order: native session first, then WebView cache (including disk), history and cookies,
         * and only then the fresh load of SITE_URL.
         */
        @JvmStatic
        fun performLogout(activity: MainActivity): Any = activity.run {
            // 1. Clear native session
            SecurityManager(this).clearSession()

            // 2. Clear WebView session data (Deep Cleaning)
            webView.clearCache(true)
            webView.clearHistory()
            val cookieManager = CookieManager.getInstance()
            // Passing null means no completion callback; flush then writes the cookie store.
            cookieManager.removeAllCookies(null)
            cookieManager.flush()

            // 3. Navigate to fresh site start
            webView.loadUrl(SITE_URL)
            Toast.makeText(
                this,
                "Logged out successfully",
                Toast.LENGTH_SHORT
            ).show()
        }

        // Security Settings activity open karega (Same as Change MPIN)
        @JvmStatic
        fun openSecurityScreen(activity: MainActivity) = openChangeMpin(activity)

        @JvmStatic
        fun openChangeMpin(activity: MainActivity) = activity.run {
            // openSecurityScreen reaches this same screen.
            val intent = Intent(this, ChangeMpinActivity::class.java)
            startActivity(intent)
        }

        @JvmStatic
        fun onTaskComplete(activity: MainActivity, task: Task<*>) = activity.run {
            // Failed token fetches are dropped with no report to the page.
            if (task.isSuccessful) {
                val token = task.result
                // Task listeners added without an executor run on the main thread, so
                // runOnUiThread runs the task right away.
                runOnUiThread(MiscTaskRunnable(this, 0, token))
            }
        }

        @JvmStatic
        fun evaluateScript(activity: MainActivity, token: String) = activity.run {
            // The token is placed inside a single-quoted JavaScript string and passed to the
            // page's global onFcmTokenReceived; if the function is missing, the error stays in the
            // page.
            webView.evaluateJavascript("onFcmTokenReceived('$token')", null)
        }

        @JvmStatic
        fun handleNetworkAvailable(activity: MainActivity) = activity.run {
            // Check if we are currently on offline page
            if (webView.url == OFFLINE_URL) {
                // Only acts on the offline page, so regaining the network never reloads a site
                // page the user is already on.
                webView.evaluateJavascript("closeOffline()", null)
                // Reload the main site when internet becomes available
                webView.postDelayed(WebAppTaskRunnable(this, 7), 300)
            }
        }

        /**
         * Same as reloadSite: loads SITE_URL.
         */
        @JvmStatic
        fun reloadSiteAfterNetwork(activity: MainActivity) = reloadSite(activity)

        @JvmStatic
        fun handleNetworkLost(activity: MainActivity) = activity.run {
            // Checks again after the delay, so if another network took over in the meantime, the
            // current page stays.
            if (!isNetworkAvailable()) {
                webView.loadUrl(OFFLINE_URL)
            }
        }
    }
}
