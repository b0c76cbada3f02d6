/*
 * Exercises the PIN screen in setup and verify mode, and the change flow in ChangeMpinActivity, by
 * clicking real views. Keypad digits are found by their labels and the Next button submits.
 * Results are read from the title, the four dot views, toasts, dialogs and the stored preferences.
 * Started activities and results are read from the shadows without running the next screen, except
 * where a test builds that screen itself.
 */
package com.minelin.app

import android.app.Activity
import android.app.KeyguardManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PinTest {

    /**
     * setup_mode picks the mode: true asks for a new PIN twice, and false checks the stored one.
     */
    private fun startPin(setup: Boolean) = Robolectric.buildActivity(
        MpinActivity::class.java, Intent(app, MpinActivity::class.java).putExtra("setup_mode", setup)
    ).setup().get()

    private fun MpinActivity.title() = findViewById<TextView>(R.id.txt_title).text.toString()

    /**
     * Joins the four dot views' texts, so an empty string means every slot is cleared.
     */
    private fun MpinActivity.dots() = listOf(R.id.pin_digit_1, R.id.pin_digit_2, R.id.pin_digit_3, R.id.pin_digit_4)
        .joinToString("") { findViewById<TextView>(it).text }

    private fun MpinActivity.type(digits: String) = digits.forEach { digit ->
        val found = arrayListOf<View>()
        // single() fails unless exactly one keypad view carries the digit's label.
        findViewById<View>(R.id.include_keypad).findViewsWithText(found, "$digit", View.FIND_VIEWS_WITH_TEXT)
        found.single().performClick()
    }

    private fun MpinActivity.enter(pin: String) {
        type(pin)
        findViewById<View>(R.id.btn_next).performClick()
    }

    /**
     * Consumes the next started activity, so call it once per check.
     */
    private fun MpinActivity.startedMain() = shadowOf(this).nextStartedActivity?.component == ComponentName(app, MainActivity::class.java)

    @Test
    fun setupAsksTwiceThenSavesPinAndBiometricChoice() {
        val pin = startPin(setup = true)
        assertEquals("Set New PIN", pin.title())
        // The biometric link is hidden while a PIN is being set up.
        assertEquals(View.GONE, pin.findViewById<View>(R.id.txt_biometric).visibility)
        pin.enter("1234")
        assertEquals("Confirm PIN", pin.title())
        // The first entry moves the screen to confirmation and clears the dots.
        assertEquals("", pin.dots())
        pin.enter("1234")
        val dialog = latestDialog() as AlertDialog
        assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs whatever the click posted before the stored values are checked.
        idle()
        assertTrue(SecurityManager(app).verifyPin("1234") && SecurityManager(app).isBiometricEnabled())
        assertEquals("Security Set Successfully", ShadowToast.getTextOfLatestToast())
        assertTrue(pin.isFinishing)

        val again = startPin(setup = true)
        again.enter("5678")
        again.enter("5678")
        (latestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        // Choosing No stores the biometric flag as false, while the new PIN replaces 1234.
        assertFalse(SecurityManager(app).isBiometricEnabled())
        assertTrue(SecurityManager(app).verifyPin("5678"))
    }

    @Test
    fun keypadBackspaceAndMismatch() {
        val pin = startPin(setup = true)
        pin.type("12345")
        // Entry stops at four digits, so the fifth digit is ignored.
        assertEquals("1234", pin.dots())
        pin.findViewById<View>(R.id.btn_backspace).performClick()
        assertEquals("123", pin.dots())
        // Next stays disabled until all four digits are entered.
        assertFalse(pin.findViewById<View>(R.id.btn_next).isEnabled)
        // The fourth digit completes 1234 as the first entry, so 4321 below is the mismatching
        // confirmation.
        pin.enter("4")
        pin.enter("4321")
        assertEquals("PINs do not match. Try again.", ShadowToast.getTextOfLatestToast())
        // A mismatch also starts an animation on the dot row, stores no PIN and stays on the
        // confirmation step.
        assertNotNull(pin.findViewById<View>(R.id.layout_dots).animation)
        assertFalse(SecurityManager(app).isPinSet())
        assertEquals("Confirm PIN", pin.title())
    }

    @Test
    fun verifyOpensMainOnCorrectPinOnly() {
        SecurityManager(app).setPin("2468")
        val pin = startPin(setup = false)
        assertEquals("Secure Access", pin.title())
        // A wrong PIN shows a toast, clears the dots and keeps the screen open for another try.
        pin.enter("1357")
        assertEquals("Incorrect PIN", ShadowToast.getTextOfLatestToast())
        assertEquals("", pin.dots())
        assertFalse(pin.isFinishing)
        pin.enter("2468")
        assertTrue(pin.startedMain() && pin.isFinishing)
    }

    @Test
    fun verifyScreenLinksAndBiometricPrompt() {
        SecurityManager(app).apply { setPin("2468"); setBiometricEnabled(true) }
        val pin = startPin(setup = false)
        idle(500)
        // The test idles 500 ms and then finds the biometric prompt's fragment under its library
        // tag.
        assertNotNull(pin.supportFragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment"))
        for (link in listOf(R.id.txt_forgot_pin, R.id.txt_change_pin)) {
            pin.findViewById<View>(link).performClick()
            // Both links open ChangeMpinActivity.
            assertEquals(ComponentName(app, ChangeMpinActivity::class.java), shadowOf(pin).nextStartedActivity.component)
        }
        pin.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(pin.isFinishing)
    }

    @Test
    fun changePinAsksForDeviceLockThenOpensSetup() {
        // A secure device lock makes the change flow ask for the device credential first.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        val change = Robolectric.buildActivity(ChangeMpinActivity::class.java).setup().get()
        val confirm = shadowOf(change).nextStartedActivity
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, confirm.action)
        shadowOf(change).receiveResult(confirm, Activity.RESULT_CANCELED, null)
        // A cancelled credential check shows a toast, starts nothing and closes the screen.
        assertEquals("Authentication Failed", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(change).nextStartedActivity)
        assertTrue(change.isFinishing)

        val again = Robolectric.buildActivity(ChangeMpinActivity::class.java).setup().get()
        // RESULT_OK from the credential check opens the PIN screen in setup mode.
        shadowOf(again).receiveResult(shadowOf(again).nextStartedActivity, Activity.RESULT_OK, null)
        assertTrue(shadowOf(again).nextStartedActivity.getBooleanExtra("setup_mode", false))
        assertTrue(again.isFinishing)
    }

    @Test
    fun changePinWithoutDeviceLockGoesStraightToSetup() {
        val change = Robolectric.buildActivity(ChangeMpinActivity::class.java).setup().get()
        assertEquals("No device lock detected. Proceeding directly.", ShadowToast.getTextOfLatestToast())
        val setup = shadowOf(change).nextStartedActivity
        assertEquals(ComponentName(app, MpinActivity::class.java), setup.component)
        assertTrue(setup.getBooleanExtra("setup_mode", false) && change.isFinishing)

        // A PIN that is set must be entered before setup opens
        SecurityManager(app).setPin("2468")
        val locked = Robolectric.buildActivity(ChangeMpinActivity::class.java).setup().get()
        val verify = shadowOf(locked).nextStartedActivity
        assertEquals(ComponentName(app, MpinActivity::class.java), verify.component)
        // The change screen opens the PIN screen in verify mode and stays open to receive its
        // result.
        assertFalse(verify.getBooleanExtra("setup_mode", false) || locked.isFinishing)
        // The PIN screen is built from the same intent and marked as not the task root before it
        // becomes visible. With that, a correct PIN sets RESULT_OK.
        val pin = Robolectric.buildActivity(MpinActivity::class.java, verify).create().apply { shadowOf(get()).setIsTaskRoot(false) }.visible().get()
        pin.enter("2468")
        assertEquals(Activity.RESULT_OK, shadowOf(pin).resultCode)
        // The result is handed to the change screen by hand, after which setup opens.
        shadowOf(locked).receiveResult(verify, Activity.RESULT_OK, null)
        assertTrue(shadowOf(locked).nextStartedActivity.getBooleanExtra("setup_mode", false))
    }
}
