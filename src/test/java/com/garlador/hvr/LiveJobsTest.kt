/*
 * Runs the live features of MainActivity end to end under Robolectric: connecting, disconnecting,
 * live values, harmonics, events, control commands, renaming and the Chinese protocol. Each check
 * runs against the registers and coils of the Controller that Phone.ready returns. Tests go
 * through open, which writes the registers they need, builds and sets up the activity and connects
 * by default. Checks then read texts, toasts, the toolbar colour and drawable resources from the
 * view tree. ready runs before every test and close after it, and close tears down whatever
 * scenario holds at that point.
 */
package com.garlador.hvr

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlador.hvr.manager.AppManager
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.Controller
import standin.Nearby
import java.time.Duration

/** Jobs 1-8 through MainActivity and the real fragments, against the stand-in controller. */
@RunWith(RobolectricTestRunner::class)
class LiveJobsTest {
    /**
     * A fresh Controller per test, from ready; tests write its registers and coils and cut its
     * link.
     */
    private lateinit var controller: Controller
    /**
     * Set by open; close needs it initialised and alive, so a test that destroys it early must
     * build a new one.
     */
    private lateinit var scenario: ActivityController<MainActivity>

    @Before
    fun ready() {
        controller = Phone.ready()
    }

    /**
     * Registers are written before the activity is built, so the first reads after connecting
     * already see them; each Pair is register to value.
     */
    private fun open(vararg registers: Pair<Int, Int>, connect: Boolean = true): MainActivity {
        registers.forEach { (offset, value) -> controller.registers[offset] = value }
        scenario = Robolectric.buildActivity(MainActivity::class.java).setup()
        Phone.pass(300)
        return scenario.get().also { if (connect) connect(it) }
    }

    // The polling loop pauses 1.5 s after the connect reads, then fills the values.
    private fun connect(a: MainActivity) {
        Phone.connect(a)
        Phone.pass(2000)
    }

    @After
    fun close() {
        scenario.pause().stop().destroy()
    }

    private fun seen(a: MainActivity) = Phone.texts(Phone.screen(a))

    private fun toolbar(a: MainActivity) = Phone.texts(a.findViewById(R.id.toolbar))

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * The toolbar background is expected to be a ColorDrawable; the cast throws for any other
     * drawable.
     */
    private fun color(a: MainActivity) = (a.findViewById<View>(R.id.toolbar).background as ColorDrawable).color

    /**
     * True only when the view with this text is found and some part of it is visible on screen.
     */
    private fun onScreen(a: MainActivity, text: String) =
        Phone.find(a.window.decorView, text)?.getGlobalVisibleRect(Rect()) == true

    /**
     * Looks for iv_action in the parent of the text's view and returns the drawable resource it
     * was created from; throws if the text is not found.
     */
    private fun image(a: MainActivity, text: String) =
        shadowOf((Phone.find(a.window.decorView, text)!!.parent as View).findViewById<ImageView>(R.id.iv_action).drawable)
            .createdFromResId

    @Test
    fun startShowsDisconnectedToolbarAndTheFourPages() {
        val a = open(connect = false)
        // Disconnected toolbar texts in order: the default name, the state, the connect button and
        // Control.
        assertEquals(listOf("HVR1000", "Disconnected", "Connect", "Control"), toolbar(a))
        assertEquals(a.getColor(R.color.blue), color(a))
        val nav = a.findViewById<BottomNavigationView>(R.id.nav_view)
        // Each navigation item should bring its own page on screen, and Live data should be
        // visible only on the monitor page.
        mapOf(R.id.navigation_config to "Module", R.id.navigation_history to "Event analysis",
            R.id.navigation_setting to "Module Set", R.id.navigation_monitor to "Live data").forEach { (id, page) ->
            nav.selectedItemId = id
            Phone.pass(100)
            assertTrue(page, onScreen(a, page))
            assertEquals(id == R.id.navigation_monitor, onScreen(a, "Live data"))
        }
        // Closing the app stops its ticker with the rest of the view model.
        val model = a.viewModel
        // The scenario is destroyed here so the view model's executor can be checked, and a new
        // one is built so close has a live activity to tear down.
        scenario.pause().stop().destroy()
        assertTrue(model.intervalExecutor.isShutdown)
        scenario = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    // In Chinese the app loads the asset "protocol", whose config keys name the config tabs.
    @Test
    @Config(qualifiers = "zh")
    fun startInChineseLoadsTheChineseProtocol() {
        val a = open(connect = false)
        // Under the zh qualifier AppManager.language is 0, and the tabs show the config titles
        // from that protocol.
        assertEquals(0, AppManager.language)
        assertTrue(Phone.texts(a.window.decorView).containsAll(listOf("系统设置", "励磁设置", "模块信息")))
    }

    @Test
    fun connectListsTheControllerThenShowsItsNameAndReadsConfig() {
        // A device that advertises no name is listed too.
        Controller.nearby.add(Nearby(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:FF:EE:00:00:02"), -70, null))
        // Registers 1800 and 1000 are set before launch, so the config read after connecting
        // returns 2 and 1.
        Phone.tap(open(1800 to 2, 1000 to 1, connect = false), "Connect")
        Phone.pass(300)
        // Turned while the list shows: the list the system recreates still connects.
        scenario.recreate()
        val a = scenario.get()
        Phone.pass(1100)
        val scan = Phone.screen(a)
        // The list shows the controller's name and address, plus the nameless device as - - with
        // its address.
        assertTrue(Phone.texts(scan).containsAll(listOf("HVR-1000", Phone.ADDRESS, "- -", "C0:FF:EE:00:00:02")))
        // The first signal icon in the list has level 60.
        assertEquals(60, scan.findViewById<ImageView>(R.id.iv_signal).drawable.level)
        Phone.tap(a, "Connect")
        Phone.pass(100)
        // Right after the tap the state reads Connecting… and the default name stays; 2.5 s later
        // the controller's name replaces it.
        assertEquals(listOf("HVR1000", "Connecting…", "Connect", "Control"), toolbar(a))
        Phone.pass(2500)
        assertEquals(listOf("HVR-1000", "Connected", "Disconnect", "Control"), toolbar(a))
        assertEquals("HVR-1000", AppManager.name)
        // Config items are grouped in nested maps; flattening them lets each be found by register
        // offset.
        val config = AppManager.rt.config.values.flatMap { it.values }
        assertEquals(2L, config.first { it.offset == 1800 }.x)
        assertEquals(1L, config.first { it.offset == 1000 }.x)
    }

    @Test
    fun connectStopsOnEachMissingConditionAndTimesOut() {
        val app = RuntimeEnvironment.getApplication()
        // Each condition is failed in turn and then met, so the next Connect tap reaches the next
        // check: LE support, scan permission, location, Bluetooth on, and finally the timeout.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false)
        val a = open(connect = false)
        Phone.tap(a, "Connect")
        assertEquals("Bluetooth LE is not supported", toast())

        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN)
        Phone.tap(a, "Connect")
        val asked = shadowOf(a).lastRequestedPermission
        // The denied result is fed back by hand, with one PERMISSION_DENIED for each permission
        // the activity asked for.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        Phone.pass(100)
        assertEquals("Permission denied", toast())

        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        Phone.tap(a, "Connect")
        // With location off, Connect opens the location settings instead of scanning.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).nextStartedActivity.action)

        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        Phone.tap(a, "Connect")
        // With Bluetooth off, Connect starts the system request to turn it on.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(a).nextStartedActivity.action)

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        Phone.tap(a, "Connect")
        Phone.pass(1100)
        // With nothing nearby, idling the main looper for 11 s lets the connect attempt time out,
        // and the toolbar goes back to Disconnected.
        Controller.nearby.clear()
        Phone.tap(a, "Connect")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals("Connection timed out", toast())
        assertEquals(listOf("HVR1000", "Disconnected", "Connect", "Control"), toolbar(a))
    }

    @Test
    fun disconnectAndLinkDropReturnToDisconnected() {
        // open connects, and register 40 = 2300 shows as Voltage V-W: 230V once the app is
        // connected again.
        val a = open(40 to 2300)
        Phone.tap(a, "Disconnect")
        Phone.pass(500)
        assertEquals(listOf("HVR1000", "Disconnected", "Connect", "Control"), toolbar(a))
        connect(a)
        assertTrue(seen(a).contains("Voltage V-W: 230V"))
        // dropLink cuts the link from the controller's side; the app shows a toast and blanks the
        // values to - -.
        controller.dropLink()
        Phone.pass(1000)
        assertEquals("Disconnected", toast())
        assertEquals(listOf("HVR1000", "Disconnected", "Connect", "Control"), toolbar(a))
        assertTrue(seen(a).contains("Voltage V-W: - -V"))
    }

    /**
     * The tall screen qualifier gives room for every row, so the texts read from the screen
     * include the lower ones.
     */
    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    fun liveDataShowsTheControllerValuesAsTheProtocolScalesThem() {
        // Worked values: 96 = 2305 shows as 230.5, registers 137 to 139 as 1 h 2 min 3 s and 42 =
        // 2310 as 231V. 62 = 65516 is the signed -20, 64 = 850 shows as 0.85, 90 = 123 as 12.3A
        // and 92 = 456 as 45.6V.
        val a = open(0 to 16, 96 to 2305, 137 to 1, 138 to 2, 139 to 3, 140 to 77, 40 to 2300, 42 to 2310,
            44 to 2320, 46 to 5000, 53 to 2400, 54 to 1200, 56 to 100, 57 to 200, 58 to 300, 60 to 50,
            62 to 65516, 64 to 850, 90 to 123, 92 to 456, 20 to 5, 22 to 2, 1000 to 1, 1016 to 2)
        val texts = seen(a)
        assertTrue(texts.toString(), texts.containsAll(listOf("Mode: AVR 230.5", "Duration: 1 h 2 min 3 s",
            "Accumulation: 77", "Voltage U-V: 231V", "Frequency: 50Hz", "Phase sequence: U-W-V", "Current V: 20A",
            "Active power: 50kW", "Reactive power: -20kvar", "Power factor: 0.85", "Field current: 12.3A",
            "Field voltage: 45.6V", "Input 1: 1", "Input 2: 0", "Output 2: 1")))
        // Config 1000 = 1 keeps only U-V of the voltages, 1016 = 2 only V of the currents.
        assertFalse(texts.any { it.startsWith("Voltage V-W") || it.startsWith("Voltage W-U") })
        assertFalse(texts.any { it.startsWith("Current U") || it.startsWith("Current W") })
        // Inputs use switch icons and outputs LED icons. Register 20 = 5 has bit 0 set and bit 1
        // clear, as Input 1: 1 and Input 2: 0 show. Register 22 = 2 has only bit 1 set, as Output
        // 2: 1 shows.
        assertEquals(R.drawable.switch_on, image(a, "Input 1: 1"))
        assertEquals(R.drawable.switch_off, image(a, "Input 2: 0"))
        assertEquals(R.drawable.led_round_off, image(a, "Output 1: 0"))
        assertEquals(R.drawable.led_round_on, image(a, "Output 2: 1"))
    }

    @Test
    fun harmonicRowOpensItsThdChartAndGrid() {
        // Registers 158 to 172 hold 10 to 150 and 203 holds 35; at a scale of 0.1 these read as
        // harmonics of 1% to 15% and a THD of 3.5%.
        val a = open(40 to 2300, 203 to 35, *Array(15) { 158 + it to (it + 1) * 10 })
        // Tapping the V-W row opens its harmonic dialog.
        Phone.tap(a, "Voltage V-W: 230V")
        Phone.pass(700)
        val dialog = Phone.screen(a)
        val texts = Phone.texts(dialog)
        assertEquals("Voltage V-W THD: 3.5%", texts.first())
        assertTrue(texts.toString(), texts.containsAll(listOf("01: 1%", "08: 8%", "12: 12%")))
        // There is one grid cell per harmonic, 15 in all, and a single chart series whose y values
        // run from 1 to 15.
        assertEquals(15, dialog.findViewById<RecyclerView>(R.id.epoxy_recycler_view).adapter!!.itemCount)
        val points = dialog.findViewById<LineChart>(R.id.chart_harmonic).data!!.dataSets.single().entries
        assertEquals((1..15).map { it.toFloat() }, points.map { it.y })
    }

    @Test
    fun liveEventsListFaultsAndColourTheToolbarByTheHighestLevel() {
        val a = open()
        Phone.tap(a, "Events")
        Phone.pass(700)
        assertTrue(seen(a).contains("No event"))
        // Register 24 = 1 raises the warning Over voltage and register 25 = 2 the fault Loss of
        // excitation. The toolbar is red with a fault, yellow with only a warning and blue with
        // none.
        controller.registers[24] = 1
        controller.registers[25] = 2
        Phone.pass(1000)
        assertEquals(a.getColor(R.color.red_warning), color(a))
        val texts = seen(a)
        assertTrue(texts.toString(), texts.containsAll(listOf("Warning", "Over voltage", "Fault", "Loss of excitation")))
        // Each listed event carries a timestamp in yyyy-MM-dd HH:mm:ss form.
        assertTrue(texts.any { it.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")) })
        controller.registers[25] = 0
        Phone.pass(1000)
        assertEquals(a.getColor(R.color.yellow_warning), color(a))
        assertFalse(seen(a).contains("Loss of excitation"))
        controller.registers[24] = 0
        Phone.pass(1000)
        assertEquals(a.getColor(R.color.blue), color(a))
        assertTrue(seen(a).contains("No event"))
    }

    @Test
    fun controlButtonsWriteTheirCoilsAndFailWithoutTheController() {
        val a = open()
        // Each button is paired with the coil it writes; the on and off buttons of an output share
        // one coil, and off buttons write false.
        listOf("AVR" to 0, "FCR" to 1, "VAR" to 2, "PF" to 3, "Start" to 4, "Stop" to 5, "Up" to 6, "Down" to 7,
            "Reset" to 17, "Output 1 on" to 20, "Output 1 off" to 20, "Output 2 on" to 21, "Output 2 off" to 21
        ).forEach { (button, coil) ->
            val on = !button.endsWith("off")
            // The coil starts at the opposite value, so the check below proves the tap wrote it.
            controller.coils[coil] = !on
            // The Control panel is opened again for every button; the last check shows it has
            // closed after each command.
            Phone.tap(a, "Control")
            Phone.tap(a, button)
            Phone.pass(700)
            assertEquals(button, "Command sent", toast())
            assertEquals(button, on, controller.coils[coil])
            assertFalse(seen(a).contains("Output 1 on"))
        }
        // After dropLink a command fails with a toast, and AVR is enabled again afterwards.
        controller.dropLink()
        Phone.pass(300)
        Phone.tap(a, "Control")
        Phone.tap(a, "AVR")
        Phone.pass(300)
        assertEquals("Command failed", toast())
        assertTrue(Phone.find(Phone.screen(a), "AVR")!!.isEnabled)
    }

    @Test
    fun renameRefusesBadNamesAndShowsTheNameReadBack() {
        val a = open()
        // A long press on the name opens the rename dialog.
        Phone.tap(a, "HVR-1000", long = true)
        // An empty name and a name with a space are both refused with the same toast.
        listOf("", "Gen 7").forEach { name ->
            (Phone.find(Phone.screen(a)) { it is EditText } as EditText).setText(name)
            Phone.tap(a, "OK")
            assertEquals("Use letters, digits and _ only", toast())
        }
        (Phone.find(Phone.screen(a)) { it is EditText } as EditText).setText("Gen_7")
        Phone.tap(a, "OK")
        Phone.pass(1500)
        // Gen_7 is written two characters to a register from 1811 on, and the fourth register is
        // 0.
        assertEquals(listOf(0x6547, 0x5F6E, 0x37, 0), (1811..1814).map { controller.registers[it] })
        assertEquals("Gen_7", a.findViewById<TextView>(R.id.toolbar_tv_top).text.toString())
    }
}
