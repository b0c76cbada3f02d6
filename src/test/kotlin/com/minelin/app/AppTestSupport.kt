/*
 * Shared Robolectric helpers for the tests: they reach the application, drive the main looper,
 * toggle the shadow network, start MainActivity, reach into its WebView's bridge and client, build
 * web requests and read dialogs and views.
 */
package com.minelin.app

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

val app: Application get() = RuntimeEnvironment.getApplication()

/**
 * Advances the main looper's clock by millis and runs every task due by then; with 0, only tasks
 * already due run.
 */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

val connectivity get() = shadowOf(app.getSystemService(ConnectivityManager::class.java))

// Robolectric's device starts with a cellular network up
fun setOnline(online: Boolean) = connectivity.setDefaultNetworkActive(online)

fun startMain(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity =
    Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

/**
 * Looks up the object registered under AndroidApp; the cast throws if none is registered.
 */
fun MainActivity.bridge() = shadowOf(webView).getJavascriptInterface("AndroidApp") as MainActivity.WebAppInterface

fun MainActivity.client() = shadowOf(webView).webViewClient

/**
 * Always a GET with a gesture and no redirect, so only the URL and the main-frame flag vary
 * between tests.
 */
fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = mainFrame
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/**
 * Tests that expect no dialog call ShadowDialog.getLatestDialog() directly instead.
 */
fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

fun Dialog.click(id: Int) = findViewById<View>(id).performClick()

// Every shown text under the view, in layout order
fun View.texts(): List<String> = when {
    // A hidden view drops its whole subtree, so children of a GONE layout never appear.
    !isShown -> emptyList()
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    // Buttons are TextViews, so their labels are listed too; empty texts are skipped.
    this is TextView && text.isNotEmpty() -> listOf(text.toString())
    else -> emptyList()
}

fun prefs(name: String) = app.getSharedPreferences(name, Context.MODE_PRIVATE)
