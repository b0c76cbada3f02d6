/*
 * Four-digit PIN screen with two modes picked by the setup_mode extra: checking the stored PIN,
 * with an optional biometric shortcut, or setting a new one by entering it twice. Digit keys found
 * in the keypad layout append to inputPin, backspace trims it, and updateUI redraws the four
 * circles and enables Next only at exactly four digits; Next then runs handlePinComplete. Listener
 * objects built with this activity call the companion handlers, which work on the activity's
 * private state. Every success path ends in navigateToMain, which sets RESULT_OK so a caller
 * waiting on a result, such as ChangeMpinActivity, can act on it.
 */
package com.minelin.app

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class MpinActivity : AppCompatActivity() {

    private lateinit var securityManager: SecurityManager
    /**
     * Digits typed for the current entry, zero to four characters; it is cleared after every
     * submission, whether it matches or not.
     */
    private var inputPin = ""
    /**
     * In setup mode, the first entry waiting for confirmation; empty means the user is still on
     * the first entry.
     */
    private var firstPin = ""
    /**
     * Read once from the launching intent and defaulting to false, so a plain launch without the
     * extra checks the PIN.
     */
    private var isSettingPin = false
    
    // UI Elements
    private lateinit var txtTitle: TextView
    private lateinit var txtSubtitle: TextView
    private lateinit var btnNext: Button
    private lateinit var btnBiometric: View
    private lateinit var btnForgotPin: View
    private lateinit var btnChangePin: View
    /**
     * Index i shows the i-th digit of inputPin, so the array order must match the left-to-right
     * order of the layout.
     */
    private lateinit var pinCircles: Array<TextView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mpin)
        
        setupWindowInsets()
        
        securityManager = SecurityManager(this)
        
        isSettingPin = intent.getBooleanExtra("setup_mode", false)
        
        initViews()
        setupKeypad()
        
        if (!isSettingPin) {
            txtTitle.text = "Secure Access"
            txtSubtitle.text = "Enter your 4-digit security PIN to continue and protect your account."
            btnChangePin.visibility = View.VISIBLE
            btnForgotPin.visibility = View.VISIBLE
            
            // The prompt is shown on its own only when biometrics were enabled during setup; the
            // biometric button can open it again.
            if (securityManager.isBiometricEnabled()) {
                 // Show the biometric prompt after a short delay
                 Handler(Looper.getMainLooper()).postDelayed({
                    showBiometricPrompt()
                 }, 500)
            }
        } else {
            // Intro for setup
             txtTitle.text = "Set New PIN"
             txtSubtitle.text = "Create a 4-digit security PIN to protect your account."
             // Setup has no stored PIN for a biometric to stand in for, so the shortcut and the
             // change and forgot links are hidden.
             btnBiometric.visibility = View.GONE
             btnChangePin.visibility = View.GONE
             btnForgotPin.visibility = View.GONE
        }
    }

    private fun initViews() {
        txtTitle = findViewById(R.id.txt_title)
        txtSubtitle = findViewById(R.id.txt_subtitle)
        btnNext = findViewById(R.id.btn_next)
        btnBiometric = findViewById(R.id.txt_biometric)
        btnForgotPin = findViewById(R.id.txt_forgot_pin)
        btnChangePin = findViewById(R.id.txt_change_pin)
        
        pinCircles = arrayOf(
            findViewById(R.id.pin_digit_1),
            findViewById(R.id.pin_digit_2),
            findViewById(R.id.pin_digit_3),
            findViewById(R.id.pin_digit_4)
        )
        
        // Setup Header Buttons
        findViewById<View>(R.id.btn_back).setOnClickListener(MpinClickListener(this, 0))
        findViewById<View>(R.id.btn_backspace).setOnClickListener(MpinClickListener(this, 1))
        btnBiometric.setOnClickListener(MpinClickListener(this, 2))
        btnForgotPin.setOnClickListener(MpinClickListener(this, 3))
        btnChangePin.setOnClickListener(MpinClickListener(this, 4))
        btnNext.setOnClickListener(MpinClickListener(this, 5))
    }

    private fun setupKeypad() {
        // If include_keypad is missing or is not a ViewGroup, this returns quietly and no digit
        // key responds.
        val keypadLayout = findViewById<View>(R.id.include_keypad) as? ViewGroup ?: return
        setupKeypadRecursive(keypadLayout)
    }
    
    private fun setupKeypadRecursive(view: View) {
        // Only a TextView whose text is exactly one digit counts as a key: "7" gets a listener,
        // while a two-character label or "OK" does not; Buttons qualify because they extend
        // TextView.
        if (view is TextView && view.text.length == 1 && view.text[0].isDigit()) {
            // The key view itself is passed along so onKeyClick can read its digit.
            view.setOnClickListener(DialogClickListener(this, view, 3))
        }
        
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setupKeypadRecursive(view.getChildAt(i))
            }
        }
    }
    
    private fun setupWindowInsets() {
        val root = findViewById<View>(R.id.root_layout)
        val keypad = findViewById<View>(R.id.include_keypad)
        
        // The inset listener is installed only when both views exist, so a layout without them
        // keeps its fixed padding.
        if (root != null && keypad != null) {
            ViewCompat.setOnApplyWindowInsetsListener(root, WindowInsetsHandler(keypad, 0, this))
        }
    }

    private fun onNumberClicked(num: String) {
        // A fifth tap is ignored, which keeps inputPin at four characters or fewer.
        if (inputPin.length < 4) {
            inputPin += num
            updateUI()
        }
    }
    
    private fun updateUI() {
        // Update Circles
        pinCircles.forEachIndexed { index, view ->
            if (index < inputPin.length) {
                view.text = inputPin[index].toString()
                view.setBackgroundResource(R.drawable.pin_circle_active)
            } else {
                view.text = ""
                view.setBackgroundResource(R.drawable.pin_circle_default)
            }
        }
        
        // Update Next Button State
        if (inputPin.length == 4) {
            btnNext.isEnabled = true
            btnNext.alpha = 1.0f
        } else {
            btnNext.isEnabled = false
            btnNext.alpha = 0.5f
        }
    }

    private fun handlePinComplete() {
        if (isSettingPin) {
            // First entry, for example 1234: it is saved to firstPin and the circles are cleared
            // for the confirmation entry.
            if (firstPin.isEmpty()) {
                firstPin = inputPin
                inputPin = ""
                updateUI()
                txtTitle.text = "Confirm PIN"
                txtSubtitle.text = "Re-enter your PIN to confirm and secure your account."
            } else {
                // On a mismatch firstPin is kept, so entering 1234 and then 1243 shakes and clears
                // only the confirmation, and the user re-enters just that.
                if (inputPin == firstPin) {
                    securityManager.setPin(inputPin)
                    // Ask for Biometrics
                    showBiometricSetupDialog()
                } else {
                    shakeUI()
                    inputPin = ""
                    updateUI()
                    Toast.makeText(this, "PINs do not match. Try again.", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            // Verifying
            if (securityManager.verifyPin(inputPin)) {
                navigateToMain()
            } else {
                shakeUI()
                inputPin = ""
                updateUI()
                 Toast.makeText(this, "Incorrect PIN", Toast.LENGTH_SHORT).show()
            }
        }
    }
    
    /**
     * setCancelable(false) forces a choice of Yes or No, and both call finishSetup, so setup
     * always ends through this dialog.
     */
    private fun showBiometricSetupDialog() {
        AlertDialog.Builder(this)
            .setTitle("Enable Biometric Lock?")
            .setMessage("Would you like to use your Fingerprint or Face Lock for faster login?")
            .setPositiveButton("Yes", MpinDialogClickListener(this, 0))
            .setNegativeButton("No", MpinDialogClickListener(this, 1))
            .setCancelable(false)
            .show()
    }
    
    private fun finishSetup() {
        Toast.makeText(this, "Security Set Successfully", Toast.LENGTH_SHORT).show()
        navigateToMain()
    }

    private fun shakeUI() {
        val shake = AnimationUtils.loadAnimation(this, R.anim.shake)
        findViewById<View>(R.id.layout_dots).startAnimation(shake)
    }
    
    private fun showBiometricPrompt() {
        // Main-thread executor, so the callback can start activities and touch views directly.
        val executor = ContextCompat.getMainExecutor(this)
        val biometricPrompt = BiometricPrompt(this@MpinActivity,
            executor, object : BiometricPrompt.AuthenticationCallback() {
                // Only success is handled; failures, errors and the Use PIN button leave this
                // screen open for PIN entry.
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    navigateToMain()
                }
            })

        // With BIOMETRIC_STRONG alone and no device credential allowed, the builder requires
        // negative button text, so setNegativeButtonText cannot be removed.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle("Biometric Login")
            .setSubtitle("Use your Face or Fingerprint to access")
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            // Cancelling returns to the PIN screen
            .setNegativeButtonText("Use PIN")
            .build()

        biometricPrompt.authenticate(promptInfo)
    }

    private fun navigateToMain() {
        // When another activity in the task opened this screen, finishing hands control back to
        // it; as the task root, MainActivity is started first so the task is not left empty.
        if (isTaskRoot) {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
        }
        setResult(RESULT_OK)
        finish()
        // Called right after finish so the fade replaces the default exit animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    // Handlers that the Java dispatchers (MpinClickListener, DialogClickListener, MpinDialogClickListener,
    // WindowInsetsHandler) call
    companion object {
        @JvmStatic
        fun onBackClick(activity: MpinActivity, it: View) = activity.run { onBackPressedDispatcher.onBackPressed() }

        @JvmStatic
        fun onBackspaceClick(activity: MpinActivity, it: View) = activity.run {
            it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            // On an empty entry backspace gives only haptic feedback; otherwise dropLast(1) turns
            // "123" into "12".
            if (inputPin.isNotEmpty()) {
                inputPin = inputPin.dropLast(1)
                updateUI()
            }
        }

        @JvmStatic
        fun onBiometricClick(activity: MpinActivity, it: View) = activity.run {
            it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            showBiometricPrompt()
        }

        @JvmStatic
        fun onForgotPinClick(activity: MpinActivity, it: View) = activity.run {
            it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            // Forgot PIN -> Reset Flow. Requires Device Credentials verification.

            val intent = Intent(this, ChangeMpinActivity::class.java)
            // Forgot and Change both open ChangeMpinActivity without finishing this screen, so
            // this one stays underneath.
            startActivity(intent)
        }

        @JvmStatic
        fun onChangePinClick(activity: MpinActivity, it: View) = activity.run {
            it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            val intent = Intent(this, ChangeMpinActivity::class.java)
            startActivity(intent)
        }

        @JvmStatic
        fun onNextClick(activity: MpinActivity, it: View) = activity.run {
            it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            handlePinComplete()
        }

        @JvmStatic
        fun onKeyClick(activity: MpinActivity, view: TextView, it: View) = activity.run {
            it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            // The text is the single digit that setupKeypadRecursive checked when it attached this
            // listener.
            onNumberClicked(view.text.toString())
        }

        @JvmStatic
        fun onEnableBiometric(activity: MpinActivity, dialog: DialogInterface, which: Int) = activity.run {
            // The PIN was already saved in handlePinComplete before the dialog appeared, so only
            // the biometric flag changes here.
            securityManager.setBiometricEnabled(true)
            finishSetup()
        }

        @JvmStatic
        fun onDisableBiometric(activity: MpinActivity, dialog: DialogInterface, which: Int) = activity.run {
            securityManager.setBiometricEnabled(false)
            finishSetup()
        }

        @JvmStatic
        fun applyKeypadInsets(keypad: View, activity: MpinActivity, view: View, windowInsets: WindowInsetsCompat) =
            activity.run {
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

                // Keep the keypad above the system bars with a 16dp base padding.
                val density = resources.displayMetrics.density
                // Converts 16dp to pixels: at density 2.75 that is 44 px, so a 63 px navigation
                // bar gives a bottom padding of 107 px.
                val basePadding = (16 * density).toInt()

                // The bottom padding is rebuilt from the base value and not added to the current
                // padding, so repeated inset passes do not pile up.
                keypad.setPadding(
                    keypad.paddingLeft,
                    keypad.paddingTop,
                    keypad.paddingRight,
                    insets.bottom + basePadding
                )

                // The insets are returned unconsumed, so child views still receive them.
                windowInsets
            }
    }
}
