/*
 * Checks the rules that editing and writing rest on. These are how the two number editors convert
 * scaled text and enforce their bounds, and how Item formats PF and password values. They also
 * cover which items keep their editor shut (unread, locked, or disabled by another setting), and
 * the refusal of a value already used in its group. Finally, they cover the order in which a
 * 32-bit value is written, and what the write list shows and how it recovers from a failed read.
 * The first test builds the editors directly; the others work the app's screens.
 */
package com.garlador.hvr

import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import com.garlador.hvr.manager.AppManager
import com.garlador.hvr.model.DataType
import com.garlador.hvr.model.Item
import com.garlador.hvr.model.UiBlockType
import com.garlador.hvr.ui.ble.BleWriteFragment
import com.garlador.hvr.widget.DialogValueOptimizeView
import com.garlador.hvr.widget.PFControlOptimizeView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The rules the config and write jobs rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class ConfigRulesTest : OnController() {
    /**
     * Passes only when no dialog is showing; the tests call it right after a tap that must not
     * open an editor.
     */
    private fun noEditor() = assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })

    @Test
    fun editorsConvertScaledTextAndRefuseWhatIsOutOfRange() {
        // The app theme lets the Material input views inflate outside an activity.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_HVR1000)
        var got: Long? = 0
        fun View.texts(vararg ids: Int) = ids.map { findViewById<TextView>(it).text.toString() }
        DialogValueOptimizeView(context).apply {
            // With k 0.1 and b -40, the bounds 400 and 600 show as 0 and 20.
            setValue(500, 500, 600, 400, 0.1f, -40f, 1, "V") { got = it }
            val edit = findViewById<EditText>(R.id.et_value)
            assertEquals(listOf("10", "0", "20"), texts(R.id.et_value, R.id.tv_min_value, R.id.tv_max_value))
            // (12.3 + 40) / 0.1 = 523, so the callback gets 523.
            edit.setText("12.3")
            assertEquals(523L, got)
            // 25 maps back to 650, which is above the max of 600, so the callback gets null and
            // the field shows the error.
            edit.setText("25")
            assertNull(got)
            assertEquals("Invalid result", findViewById<TextInputLayout>(R.id.layout_input).error)
            edit.setText("ten")
            assertNull(got)
            // Because "ten" did not parse, the working value is still 650. Increase clamps 651 to
            // the max, 600.
            findViewById<View>(R.id.btn_increase).performClick()
            assertEquals(600L, got)
            findViewById<View>(R.id.btn_undo).performClick()
            assertEquals(500L, got)
            // The seekbar's key step lands on 502, which shows as 502 × 0.1 − 40 = 10.2.
            findViewById<SeekBar>(R.id.seekbar_value).onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
            assertEquals(listOf("10.2"), texts(R.id.et_value))
            assertEquals(502L, got)
        }
        PFControlOptimizeView(context).apply {
            // With k 0.01, 100 is PF 1. 110 shows as 0.9C (2 − 1.1), min 80 as 0.8L and max 120 as
            // 0.8C, so values above 100 are mirrored onto the capacitive side.
            setValue(110, 100, 120, 80, 0.01f, null, 1, "") { got = it }
            assertEquals(listOf("0.9C", "0.8L", "0.8C"), texts(R.id.et_value, R.id.tv_min_value, R.id.tv_max_value))
            val edit = findViewById<EditText>(R.id.et_value)
            // Parsing is the inverse: 0.95L gives 95, 0.95C gives 105 and a bare 1 gives 100. 0.5C
            // lies outside 80..120 and a lone C does not parse, so both give null.
            listOf("0.95L" to 95L, "0.95C" to 105L, "1" to 100L, "0.5C" to null, "C" to null).forEach { (text, value) ->
                edit.setText(text)
                assertEquals(text, value, got)
            }
        }
        // Other scales read back the value they show, with or without an offset.
        listOf(0.02f to null, 0.01f to 0.1f).forEach { (k, b) ->
            PFControlOptimizeView(context).apply {
                setValue(55, 55, 60, 40, k, b, 1, "") { got = it }
                findViewById<View>(R.id.btn_increase).performClick()
                assertEquals(56L, got)
            }
        }
        // string() formats x, 120 as 0.8C, and string(true) formats the pending tempX, 90 as 0.9L.
        val pf = Item(title = "PF", unit = "", range = 0, offset = 1403, dataType = DataType.U16, k = 0.01f,
            x = 120, tempX = 90, uiBlockType = UiBlockType.Number)
        assertEquals(listOf("0.8C", "0.9L"), listOf(pf.string(), pf.string(true)))
        // At offset 1801 the current value is masked, while the pending 4321 is shown in full.
        val password = pf.copy(offset = 1801, k = null, x = 1234, tempX = 4321)
        assertEquals(listOf("****", "4321"), listOf(password.string(), password.string(true)))
    }

    @Test
    fun unreadAndLockedItemsKeepTheirEditorShutAndLinksMoveLocks() {
        start(1000 to 1, 1016 to 1, 2200 to 8, 2219 to 1, 2234 to 1, 2249 to 1, 1429 to 1, 1439 to 2, 1449 to 3)
        // With the controller silent, the Config read fails, values show as "- -", and such an
        // item opens no editor.
        controller.slaveId = 99
        tap("Config", 2000)
        tap("Value: - -s")
        noEditor()
        controller.slaveId = 17
        tap("System", 1500)
        tap("Value: CT on U")
        noEditor()
        // Choosing 1-phase W-U also stages the CT item from U to V. The CT item opens its editor
        // only after 3-phase is chosen.
        tap("Value: 1-phase U-V")
        tap("1-phase W-U")
        tap("OK")
        assertTrue("Value: CT on U => CT on V" in shown())
        tap("Value: 1-phase U-V => 1-phase W-U")
        tap("3-phase")
        tap("OK")
        tap("Value: CT on U")
        assertTrue("CT wiring" in shown())
        tap("Cancel")
        tap("Input", 1500)
        tap("Contact: Normally open")
        noEditor()
        tap("Excitation Mode Control", 1500)
        tap("Voltage input: 0")
        type("4")
        tap("OK")
        assertTrue("Voltage input: 0 => 4" in shown())
        // Turning on PF by digital input drops the staged voltage input change, and that item then
        // opens no editor.
        tap("PF by digital input: Off")
        tap("On")
        tap("OK")
        assertFalse("Voltage input: 0 => 4" in shown())
        tap("Voltage input: 0")
        noEditor()
        tap("Droop compensation: Off")
        tap("On")
        tap("OK")
        tap("Cross-current compensation: Off")
        tap("On")
        tap("OK")
        // Staging cross-current On drops the droop On that was staged before it, so only the later
        // of the two stays pending.
        assertTrue(shown().containsAll(listOf("Droop compensation: Off", "Cross-current compensation: Off => On")))
    }

    @Test
    fun aValueUsedElsewhereInItsGroupIsRefused() {
        start(1427 to 1, 1447 to 2, 2200 to 8, 2230 to 1, 2245 to 2)
        tap("Config", 1500)
        tap("Excitation Mode Control", 1500)
        // Another digital input already uses 1, so 1 is refused with a toast and nothing is
        // staged. 3 is free and is staged.
        tap("Digital input: 0")
        type("1")
        tap("OK")
        assertEquals("This function is already used by another digital input", toast())
        assertFalse("Digital input: 0 => 1" in shown())
        tap("Digital input: 0")
        type("3")
        tap("OK")
        assertTrue("Digital input: 0 => 3" in shown())
        tap("Input", 1500)
        // The same rule holds for the analog inputs' Function choice.
        tap("Function: None")
        tap("Voltage input")
        tap("OK")
        assertEquals("This function is already used by another input", toast())
        assertFalse("Function: None => Voltage input" in shown())
    }

    @Test
    fun thirtyTwoBitValuesAreWrittenLowRegisterFirst() {
        start()
        tap("Setting", 2000)
        tap("Run time: 0h")
        // 70000 spans two registers: the low word, 4464, goes to 114, and the high word, 1, goes
        // to 115.
        type("70000")
        tap("Write")
        type("1234")
        tap("OK", 2500)
        // A refused high register keeps the value pending until both registers are written.
        controller.locked += 115
        tap("Write", 2500)
        assertNotEquals("Write complete", toast())
        controller.locked.clear()
        tap("Write", 2500)
        // Only the retry, made with 115 unlocked, completes, and the pair reads back as 70000.
        assertEquals(listOf(4464, 1), listOf(controller.registers[114], controller.registers[115]))
        assertTrue("Run time: 70000h" in shown())
    }

    @Test
    fun writeListsTheEditedGroupOnlyWhereItDiffersAndRetriesAFailedRead() {
        start(130 to 25, 131 to 1, 132 to 9, 134 to 9)
        // Items from all config groups, keyed by register offset, so that pending values can be
        // set here without opening the editors.
        val items = AppManager.rt.config.values.flatMap { it.values }.associateBy { it.offset }
        mapOf(130 to 26L, 131 to 1L, 132 to 10L, 133 to 5L, 134 to 10L)
            .forEach { (offset, value) -> items.getValue(offset).tempX = value }
        // Opens the write list for the item at one offset and returns its title lines, the ones
        // that end in a colon.
        fun open(offset: Int): List<String> {
            BleWriteFragment.instance(items[offset]?.itemKey ?: -1, false).show(activity.supportFragmentManager, "w")
            Phone.pass(2500)
            return shown().filter { it.endsWith(":") }
        }
        // From 130, only Year and Day are listed; Month is left out because its pending 1 equals
        // the register. From 134, only Hour is listed.
        assertEquals(listOf("Year/Date and time:", "Day/Date and time:"), open(130))
        tap("Cancel")
        assertEquals(listOf("Hour/Date and time:"), open(134))
        tap("Cancel")
        // With the controller silent, the list's read fails: the list is empty and a "Sync failed"
        // toast shows. After id 17 is restored, Sync lists all four items that differ.
        controller.slaveId = 99
        assertEquals(emptyList<String>(), open(-1))
        assertEquals("Sync failed", toast())
        controller.slaveId = 17
        tap("Sync", 2500)
        assertEquals(listOf("Year/Date and time:", "Day/Date and time:", "Week/Date and time:", "Hour/Date and time:"),
            shown().filter { it.endsWith(":") })
        // Revert all clears the pending value of every listed item.
        tap("Revert all")
        assertTrue(listOf(130, 132, 133, 134).all { items.getValue(it).tempX == null })
    }
}
