/*
 * Walks the app's screens in the order they start one another. It builds each activity fully,
 * idles the looper, then prints the activity's class, extras, visible texts and any WebView URL.
 * The walk ends at the first started intent whose component is absent or outside this package.
 */
package com.minelin.app

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.system.exitProcess

// Starts the app as Android does, under Robolectric: the manifest's launcher activity, then each activity that it
// starts, printing what each screen shows. The README's example of a start; not a test.
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        var next: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (next != null) {
            // The component must be explicit, as it is for the launch intent and in-package
            // starts. The class is loaded by name and must be an Activity.
            val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(type, next).setup().get()
            idle()
            val root = activity.window.decorView
            println("== ${type.simpleName}${next.extras?.let { " $it" } ?: ""}")
            root.texts().forEach { println("   $it") }
            root.findWebView()?.let { println("   WebView: ${it.url}") }
            // An activity that starts nothing, or starts only an implicit or foreign intent, ends
            // the loop.
            next = shadowOf(activity).nextStartedActivity?.takeIf { it.component?.packageName == app.packageName }
        }
    }

    /**
     * Searches depth-first and returns the first WebView in child order.
     */
    private fun android.view.View.findWebView(): WebView? = when (this) {
        is WebView -> this
        is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findWebView() }
        else -> null
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Runs the walk through JUnit, so Robolectric sets up the Android environment, then
            // prints any failure's trace and exits with 0 only on success.
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
