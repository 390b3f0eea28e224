package com.garlador.hvr

import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.github.mikephil.charting.charts.LineChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import kotlin.math.roundToInt

@RunWith(RobolectricTestRunner::class)
class OscTest {

    @Test
    fun oscilloscopeWritesRunsDrawsStopsAndCloses() {
        val controller = Phone.ready()
        // These are the sources for 40001..40008; the screen opens showing them as the eight names
        // asserted below.
        listOf(0, 3, 6, 9, 10, 1, 2, 4).forEachIndexed { i, v -> controller.registers[40001 + i] = v }
        // Sample n of source s reads s*10000+n, so frequency (source 6) streams 60000, 60001 and
        // so on, which the check below gets back by scaling each y by 100.
        controller.sample = { source, n -> source * 10000 + n }
        Robolectric.buildActivity(MainActivity::class.java).setup().use { scenario ->
            val activity = scenario.get()
            Phone.connect(activity)
            Phone.tap(activity, "Setting")
            Phone.tap(activity, "App")
            Phone.tap(activity, "Oscilloscope")
            Phone.pass(1000)
            assertEquals(listOf("Voltage U-V", "Current U", "Frequency", "Field current", "Field voltage",
                "Voltage V-W", "Voltage W-U", "Current V"), Phone.texts(Phone.screen(activity)).take(8))

            // answer ignores frames for another slave id, so this start gets no reply.
            controller.slaveId = 99
            Phone.tap(activity, "Start")
            Phone.pass(1000)
            assertEquals("No response", ShadowToast.getTextOfLatestToast())
            controller.slaveId = 17

            // The first slot now takes the frequency, which is written with the others before the run.
            Phone.tap(activity, "Voltage U-V")
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 6, 6) }
            Phone.tap(activity, "OK")
            Phone.tap(activity, "Start")
            Phone.pass(2500)
            assertEquals("Oscilloscope started", ShadowToast.getTextOfLatestToast())
            assertEquals(listOf(1, 6, 3, 6, 9, 10, 1, 2, 4), (40000..40008).map { controller.registers[it] })
            val set = (Phone.find(Phone.screen(activity)) { it is LineChart } as LineChart).data!!.dataSets.single()
            assertEquals("Frequency", set.label)
            val values = set.entries.map { (it.y * 100).roundToInt() }
            // There are at least ten points, the first within the first thousand samples, with
            // none skipped or repeated across frames.
            assertTrue(values.size >= 10 && values.first() in 60000..61000 && values.zipWithNext().all { (a, b) -> b == a + 1 })

            Phone.tap(activity, "Stop")
            Phone.pass(1500)
            assertEquals("Oscilloscope stopped", ShadowToast.getTextOfLatestToast())
            assertEquals(0, controller.registers[40000])
            assertTrue((Phone.find(Phone.screen(activity), "Start") as Button).isEnabled)

            Phone.tap(activity, "Close")
            Phone.pass(1000)
            assertEquals(activity.window.decorView, Phone.screen(activity))
            // Register 40 = 2300 must appear on Monitor as 230V for Voltage V-W.
            controller.registers[40] = 2300
            Phone.tap(activity, "Monitor")
            Phone.pass(2000)
            assertNotNull(Phone.find(Phone.screen(activity), "Voltage V-W: 230V"))
        }
    }
}
