/*
 * Drives the app under Robolectric. Each test starts from pairs of register offset and value given
 * to start, then works the screens by their visible text. The tests cover tab navigation and
 * pull-to-refresh; editors that stage a value as pending, shown as "old => new"; the password
 * asked for before a write and how long it is remembered; the write list with its per-item undo;
 * writing the date and time; and creating a configuration. After a write, assertions check both
 * the screen and the registers the controller holds.
 */
package com.garlador.hvr

import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The config, write and setting jobs from the start, against the stand-in controller. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class ConfigJobsTest : OnController() {
    @Test
    fun tabsShowTheControllerAndRefreshOnPull() {
        // Register 1201 at 115 shows as "Threshold: 115%" on the Gen page, and 1900 at 120 shows
        // as "Value: 120s" on the first Config page.
        start(1200 to 1, 1201 to 115, 1900 to 120)
        tap("Config", 1500)
        assertTrue("Value: 120s" in shown())
        // tab_expand opens the layout_tab_indicator sheet. Picking Gen must close the sheet and
        // move the pager, found as the first child of the sheet's parent, to page 3.
        activity.findViewById<View>(R.id.tab_expand).performClick()
        Phone.pass(500)
        val sheet = activity.findViewById<View>(R.id.layout_tab_indicator)
        assertTrue(sheet.isShown)
        (Phone.find(sheet, "Gen")!!.parent as View).performClick()
        Phone.pass(1500)
        assertFalse(sheet.isShown)
        val pager = (sheet.parent as ViewGroup).getChildAt(0) as ViewPager2
        assertEquals(3, pager.currentItem)
        assertTrue("Threshold: 115%" in shown())
        // The first tap on the Protection header hides its rows, and the second tap shows them
        // again.
        tap("Protection")
        assertFalse("Threshold: 115%" in shown())
        tap("Protection")
        // This changes the register behind the screen, so the old 115% is still shown until a
        // refresh reads the register again.
        controller.registers[1201] = 120
        var view = Phone.find(Phone.screen(activity), "Threshold: 115%")!!
        while (view !is SwipeRefreshLayout) view = view.parent as View
        // What a pull past the spinner's distance calls.
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(view) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // After the refresh, the new value must be shown and the spinner must have stopped.
        Phone.pass(1500)
        assertTrue("Threshold: 120%" in shown())
        assertFalse(view.isRefreshing)
        // With the page set directly on the pager, the sheet must follow it: System is the checked
        // entry when the sheet reopens.
        pager.currentItem = 1
        activity.findViewById<View>(R.id.tab_expand).performClick()
        Phone.pass(500)
        assertTrue((Phone.find(sheet, "System") as CheckedTextView).isChecked)
    }

    @Test
    fun editorsStageTheirValueAsPending() {
        // 1100 at 100 appears as "Maximum: 10A", a tenth of the register. The editor shows 10 and
        // A, with 0 and 100 as its bounds.
        start(1100 to 100, 1110 to 5, 1403 to 100)
        tap("Config", 1500)
        tap("Excitation", 1500)
        tap("Maximum: 10A")
        assertTrue(shown().containsAll(listOf("10", "A", "0", "100")))
        // Text that does not parse marks the field invalid; a valid value typed afterwards is
        // still accepted.
        type("abc")
        assertTrue("Invalid result" in shown())
        type("12.5")
        tap("OK")
        assertTrue("Maximum: 10A => 12.5A" in shown())
        tap("Value: 5s")
        // btn_increase adds one step, so 5s becomes 6s.
        Phone.screen(activity).findViewById<View>(R.id.btn_increase).performClick()
        tap("OK")
        assertTrue("Value: 5s => 6s" in shown())
        tap("Excitation Mode Control", 1500)
        // PF setpoint 1 is register 1403 at 100. One step up gives 101, shown as 0.99C because
        // values above 100 are on the capacitive side.
        tap("PF setpoint: 1")
        Phone.screen(activity).findViewById<View>(R.id.btn_increase).performClick()
        tap("OK")
        assertTrue("PF setpoint: 1 => 0.99C" in shown())
        tap("Gen", 1500)
        tap("Under frequency protection: Off")
        tap("On")
        tap("OK")
        // Staging the protection On also shows its Threshold row. It reads 0Hz because start was
        // given no value for that register.
        assertTrue(shown().containsAll(listOf("Under frequency protection: Off => On", "Threshold: 0Hz")))
        tap("Module", 1500)
        tap("Value: 9600")
        tap("19200")
        tap("OK")
        assertTrue("Value: 9600 => 19200" in shown())
    }

    @Test
    fun passwordIsAskedUntilTheRightOneAndRememberedWhileItMatches() {
        start(1100 to 100)
        tap("Config", 1500)
        tap("Excitation", 1500)
        tap("Maximum: 10A")
        type("12")
        tap("Write")
        type("99")
        tap("OK")
        assertEquals("Wrong password", toast())
        assertFalse("Revert all" in shown())
        tap("Maximum: 10A => 12A")
        tap("Write")
        type("12x4")
        // Clears Robolectric's recorded toasts, so that toast() returns the one from this attempt
        // and not the earlier one.
        ShadowToast.reset()
        tap("OK")
        assertEquals("Wrong password", toast())
        assertFalse("Revert all" in shown())
        tap("Maximum: 10A => 12A")
        tap("Write")
        // The right password opens the write list, which is recognised by its "Revert all" entry.
        type("1234")
        tap("OK", 2500)
        assertTrue("Revert all" in shown())
        tap("Cancel")
        // After the password register changes to 4321, the next Write still opens the list without
        // asking. Only the Write after that asks for the password again.
        controller.registers[1801] = 4321
        tap("Maximum: 10A => 12A")
        tap("Write", 2500)
        assertTrue("Revert all" in shown())
        tap("Cancel")
        tap("Maximum: 10A => 12A")
        tap("Write")
        assertTrue("Enter password" in shown())
    }

    @Test
    fun aPasswordNotReadAtConnectRefusesEveryInput() {
        start(1100 to 100)
        tap("Config", 1500)
        tap("Excitation", 1500)
        tap("Maximum: 10A")
        type("12")
        tap("OK")
        tap("Disconnect")
        // The controller no longer answers: the password read at connect fails.
        controller.slaveId = 5
        // Reconnecting while the controller is silent leaves the password unread. After that, even
        // an empty entry is refused.
        Phone.connect(activity)
        Phone.pass(3000)
        tap("Write")
        type("")
        tap("OK")
        assertEquals("Wrong password", toast())
        assertFalse("Revert all" in shown())
        tap("Setting", 1500)
        tap("App", 1500)
        // The create-configuration path under Setting > App is refused in the same way.
        tap("Create configuration")
        tap("OK")
        ShadowToast.reset()
        tap("OK")
        assertEquals("Wrong password", toast())
    }

    @Test
    fun toolbarWriteListsWritesAndRevertsTheChanges() {
        start(1100 to 100, 1101 to 0)
        tap("Config", 1500)
        tap("Excitation", 1500)
        val write = activity.findViewById<View>(R.id.toolbar_tv_write)
        // The toolbar write action stays hidden until a value has been staged.
        assertFalse(write.isShown)
        tap("Maximum: 10A")
        type("12.5")
        tap("OK")
        tap("Minimum: 0A")
        type("1")
        tap("OK")
        assertTrue(write.isShown)
        // The toolbar write action shows only on the Config tab; it is hidden on Setting and comes
        // back on Config.
        tap("Setting")
        assertFalse(write.isShown)
        tap("Config")
        tap("Write")
        type("1234")
        tap("OK", 2500)
        // Each staged item is listed by its title path, followed by a tab-indented "old => new"
        // line.
        assertTrue(shown().containsAll(listOf("Maximum/Field current/Limits:", "\t\t10A => 12.5A", "\t\t0A => 1A")))
        (Phone.find(Phone.screen(activity), "Minimum/Field current/Limits:")!!.parent as View)
            .findViewById<View>(R.id.tv_undo).performClick()
        Phone.pass(800)
        // Undoing Minimum removes it from the list. Only 1100 is then written: 12.5A is stored as
        // 125, and 1101 stays 0.
        assertFalse("\t\t0A => 1A" in shown())
        tap("Write", 2000)
        assertEquals("Write complete", toast())
        assertEquals(125, controller.registers[1100])
        assertEquals(0, controller.registers[1101])
        assertTrue(shown().containsAll(listOf("Maximum: 12.5A", "Minimum: 0A")))
        // Once the write completes, nothing is pending, so the toolbar action hides again.
        assertFalse(write.isShown)
    }

    @Test
    fun modulePageShowsTheControllerAndWritesDateAndTime() {
        // 123 at 12 reads as software 1.2 and 124 at 20 as hardware 2.0. 130..133 read as
        // 2025/01/09, week 4, and 134..135 as 09:05. Run time is 114 plus 115 times 65536: 4464 +
        // 65536 = 70000 hours.
        start(123 to 12, 124 to 20, 125 to 24, 126 to 5, 127 to 1, 130 to 25, 131 to 1, 132 to 9, 133 to 4,
            134 to 9, 135 to 5, 110 to 3, 114 to 4464, 115 to 1)
        tap("Setting", 2000)
        assertTrue(shown().containsAll(listOf("Model: HVR-1000", "Software version: 1.2", "Hardware version: 2.0",
            "Release date: 2024/05/01", "Date: 2025/01/09 (04)", "Time: 09:05:00", "Starts: 3", "Run time: 70000h")))
        tap("Date: 2025/01/09 (04)")
        (Phone.find(Phone.screen(activity)) { it is DatePicker } as DatePicker).updateDate(2026, 2, 14)
        tap("Write")
        type("1234")
        tap("OK", 2500)
        tap("Write", 2500)
        assertEquals(listOf(26, 3, 14, 4), (130..133).map { controller.registers[it] })
        tap("Time: 09:05:00")
        (Phone.find(Phone.screen(activity)) { it is TimePicker } as TimePicker).apply { hour = 17; minute = 45 }
        // The password is remembered by now, so the editor's Write goes straight to the list, and
        // the second Write sends hour 17 and minute 45.
        tap("Write", 2500)
        tap("Write", 2500)
        assertEquals(listOf(17, 45), (134..135).map { controller.registers[it] })
        assertTrue(shown().containsAll(listOf("Date: 2026/03/14 (04)", "Time: 17:45:00")))
    }

    @Test
    fun createConfigurationModbusAddressAndVersion() {
        start(1201 to 120)
        tap("Setting", 1500)
        tap("App", 1500)
        tap("Create configuration")
        tap("OK")
        type("1234")
        // The created configuration is staged as pending items, among them backlight time going
        // from 0s to 60s.
        tap("OK", 3000)
        assertTrue(shown().containsAll(listOf("Backlight time/Module:", "\t\t0s => 60s")))
        tap("Write", 3000)
        assertEquals("Write complete", toast())
        assertEquals(listOf(60, 400, 110), listOf(1900, 1001, 1201).map { controller.registers[it] })
        // Registers 1811..1814 hold eight characters, two bytes per register, with the low byte
        // first.
        assertEquals("ETC-2000", String((0 until 8).map { (controller.registers[1811 + it / 2] shr (it % 2 * 8)).toByte() }.toByteArray()))
        tap("Modbus address: 17")
        tap("5")
        tap("OK")
        assertTrue("Modbus address: 5" in shown())
        // With the controller moved to the new address as well, reading 300s from 1900 shows that
        // the app now talks to address 5.
        controller.slaveId = 5
        controller.registers[1900] = 300
        tap("Config", 2000)
        assertTrue("Value: 300s" in shown())
        tap("Setting", 1000)
        tap("Version 1.0.0.1")
        assertTrue("HVR excitation controller app, version 1.0.0.1" in shown())
    }
}
