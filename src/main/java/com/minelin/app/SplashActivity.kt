/*
 * Chooses the first real screen at launch and then closes itself. The network check runs only on
 * the path without a PIN, so the PIN screen never receives a start mode.
 */
package com.minelin.app

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.minelin.app.databinding.ActivitySplashBinding

// Launcher: shows the splash, then the PIN lock when a PIN is set, else the main screen
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivitySplashBinding.inflate(layoutInflater).root)

        val next = if (SecurityManager(this).isPinSet()) {
            Intent(this, MpinActivity::class.java)
        } else {
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            // Only Wi-Fi or cellular transport counts as online. A null capabilities object or any
            // other transport gives offline.
            val online = capabilities != null &&
                    (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
            Intent(this, MainActivity::class.java).apply {
                if (!online) putExtra("start_mode", "OFFLINE")
            }
        }
        startActivity(next)
        // finish() removes the splash from the back stack, so pressing back on the next screen
        // does not return here.
        finish()
    }
}
