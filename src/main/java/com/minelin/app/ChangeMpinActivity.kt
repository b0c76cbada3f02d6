/*
 * Puts replacing the MPIN behind the device lock screen: onCreate asks KeyguardManager for a
 * confirm-credential intent and launches it through a result launcher created with the activity,
 * and the companion's onAuthenticationResult handles what comes back. A successful result opens
 * MpinActivity in setup mode and closes this screen, while any other result shows a toast and
 * closes it. Without a secure lock, a PIN that is already set must first be entered through that
 * same launcher; with no PIN set, the setup screen opens straight away.
 */
package com.minelin.app

import android.app.Activity
import android.app.KeyguardManager
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

class ChangeMpinActivity : AppCompatActivity() {
    
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED; registering later in a click or in verifyDeviceCredential
     * would throw.
     */
    @Suppress("UNCHECKED_CAST")
    private val authenticationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MultiCallback(0, this) as ActivityResultCallback<ActivityResult>
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Verify Identity (Device Credential)
        verifyDeviceCredential()
    }
    
    private fun verifyDeviceCredential() {
        val keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        
        // False when the device has no PIN, pattern or password, so there is no confirmation
        // screen to show.
        if (keyguardManager.isDeviceSecure) {
             val intent = keyguardManager.createConfirmDeviceCredentialIntent(
                 "Verify Identity", 
                 "Please enter your device password/PIN/pattern to change your Mumbai King MPIN"
             )
             if (intent != null) {
                 // This activity stays open until the result arrives in onAuthenticationResult,
                 // which finishes it on either outcome.
                 authenticationLauncher.launch(intent)
             } else {
                 // No confirmation screen available: PIN setup, after the app PIN when one is set
                 startPinSetupDirectly()
             }
        } else {
             Toast.makeText(this, "No device lock detected. Proceeding directly.", Toast.LENGTH_SHORT).show()
             startPinSetupDirectly()
        }
    }
    
    private fun startPinSetupDirectly() {
        // Without the device lock, a PIN that is set must be entered before it is replaced (result in onAuthenticationResult)
        if (SecurityManager(this).isPinSet()) return authenticationLauncher.launch(Intent(this, MpinActivity::class.java))
        // No PIN is stored, so there is nothing to check; finishing after the start keeps Back
        // from returning to this empty screen.
        val intent = Intent(this, MpinActivity::class.java).apply {
            putExtra("setup_mode", true)
        }
        startActivity(intent)
        finish()
    }

    companion object {
        // The confirm-credential screen's result, handed on by MultiCallback.onActivityResult
        @JvmStatic
        fun onAuthenticationResult(activity: ChangeMpinActivity, result: ActivityResult) = activity.run {
            // RESULT_OK comes either from the confirm-credential screen or from
            // MpinActivity.navigateToMain after a correct PIN; Back or cancel gives
            // RESULT_CANCELED and lands in the else branch.
            if (result.resultCode == Activity.RESULT_OK) {
                // Authentication Success -> Show PIN Setup
                val intent = Intent(this, MpinActivity::class.java).apply {
                    putExtra("setup_mode", true)
                }
                startActivity(intent)
                finish()
            } else {
                Toast.makeText(this, "Authentication Failed", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }
}
