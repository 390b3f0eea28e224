/*
 * Drives the History screen of MainActivity under Robolectric against the Controller that
 * Phone.ready returns, whose registers each test fills before the activity starts. Event records
 * are packed into registers by records and read back through a paged list. The tests find that
 * list by the type of its first adapter, read the rows loaded so far, scroll it to ask for more
 * pages and fire a pull-to-refresh by hand. A second test fills one analysis slot and its points,
 * then checks the chart dialog, its selectors and how it behaves across recreation. A third only
 * checks that each local tab resumes its fragment. Setting controller.slaveId to 99 and back to 17
 * switches read failures on and off.
 */
package com.garlador.hvr

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garlador.hvr.model.HistoryEvent
import com.garlador.hvr.model.HistoryEventAnalysis
import com.garlador.hvr.ui.history.HistoryLocalDataFragment
import com.garlador.hvr.ui.history.HistoryLocalEventFragment
import com.garlador.hvr.ui.history.HistoryLocalOperationFragment
import com.garlador.hvr.ui.item.HistoryEventAdapter
import com.garlador.hvr.ui.item.HistoryEventAnalysisAdapter
import com.github.mikephil.charting.charts.LineChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.Controller
import kotlin.math.roundToInt

@RunWith(RobolectricTestRunner::class)
class HistoryTest {

    // Record i: level i % 2, item i % 5 + 1, time 2024/05/(i + 1) 08:30:15; count and head = n.
    private fun records(c: Controller, n: Int) {
        // Register 5000 holds the count and 5001 the head, both n here; the assertions below show
        // record n - 1 listed first and record 0 last.
        c.registers[5000] = n
        c.registers[5001] = n
        repeat(n) {
            // Records start at 5002 and are 6 registers apart, and only the first 4 of each are
            // written. For it = 22 this gives level 0, item 3 and day 23, which is the first row
            // checked below.
            val at = 5002 + 6 * it
            c.registers[at] = (it % 2 shl 8) or (it % 5 + 1)
            // Each register packs two fields, high byte first: 24 shl 8 or 5 puts 24 in the high
            // byte and 5 in the low.
            c.registers[at + 1] = 24 shl 8 or 5
            c.registers[at + 2] = (it + 1) shl 8 or 8
            c.registers[at + 3] = 30 shl 8 or 15
        }
    }

    /**
     * Picks the RecyclerView whose ConcatAdapter starts with an adapter of type T, which tells the
     * event list from the analysis list; the cast throws if no such list is found.
     */
    private inline fun <reified T : PagingDataAdapter<*, *>> list(activity: MainActivity) = Phone.find(Phone.screen(activity)) {
        it is RecyclerView && (it.adapter as? ConcatAdapter)?.adapters?.first() is T } as RecyclerView

    /**
     * snapshot().items holds only the rows loaded so far, so its size grows from 20 to 23 as pages
     * arrive.
     */
    private inline fun <reified T : PagingDataAdapter<*, *>> items(activity: MainActivity) =
        ((list<T>(activity).adapter as ConcatAdapter).adapters.first() as T).snapshot().items

    private fun toEnd(list: RecyclerView) {
        // The last position of the ConcatAdapter includes its load-state footer, so scrolling
        // there makes paging ask for the next page; the wait lets that read finish or fail.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Phone.pass(1000)
    }

    // A pull ends by calling the layout's refresh listener once its spinner animation ends, which
    // never happens without drawing, so the listener is called here.
    private fun pull(view: SwipeRefreshLayout) = (SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        .apply { isAccessible = true }.get(view) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    @Test
    fun eventsArePagedRetriedAndRefreshed() {
        val controller = Phone.ready()
        // 23 records: the first page holds 20, and the other 3 need a second read.
        records(controller, 23)
        Robolectric.buildActivity(MainActivity::class.java).setup().use { scenario ->
            val activity = scenario.get()
            Phone.connect(activity)
            Phone.tap(activity, "History")
            Phone.pass(1500)
            val texts = Phone.texts(Phone.screen(activity))
            // Record 22 (level 0, item 3) renders as 1/23 Event with Stop, and record 21 (level 1,
            // item 2) as 2/23 Fault with Under voltage.
            assertTrue(texts.containsAll(listOf("1/23 Event", "Stop", "2024/05/23 08:30:15", "2/23 Fault", "Under voltage")))
            assertEquals(20, items<HistoryEventAdapter>(activity).size)
            assertEquals(HistoryEvent(23, 0, 3, "2024/05/23 08:30:15"), items<HistoryEventAdapter>(activity).first())

            // The second page's read gets no answer: the footer offers a retry, which reloads it.
            controller.slaveId = 99
            // Two scrolls to the end, each with a wait, request the next page while reads fail,
            // which leaves the error footer showing.
            repeat(2) { toEnd(list<HistoryEventAdapter>(activity)) }
            controller.slaveId = 17
            // The id is restored before Retry is tapped, so the reloaded page succeeds.
            assertTrue(Phone.tap(activity, "Retry"))
            Phone.pass(1500)
            assertEquals(23, items<HistoryEventAdapter>(activity).size)
            // Record 0 (item 1, day 1) ends the list once all 23 rows are loaded.
            assertEquals(HistoryEvent(23, 0, 1, "2024/05/01 08:30:15"), items<HistoryEventAdapter>(activity).last())
            assertNull(Phone.find(Phone.screen(activity), "Retry"))

            // Writing 24 records adds record 23 (level 1, item 4, day 24), which should become the
            // first row after the refresh.
            records(controller, 24)
            // Scrolling to the top keeps the refreshed first row on screen for the text check.
            list<HistoryEventAdapter>(activity).scrollToPosition(0)
            // The list's direct parent is taken to be the SwipeRefreshLayout; the cast throws
            // otherwise.
            pull(list<HistoryEventAdapter>(activity).parent as SwipeRefreshLayout)
            Phone.pass(2000)
            assertTrue(Phone.texts(Phone.screen(activity)).containsAll(listOf("1/24 Fault", "Over excitation", "2024/05/24 08:30:15")))
        }
    }

    @Test
    fun analysisOpensWithPointsAlarmAndSelectors() {
        val controller = Phone.ready()
        // One slot: 3 points before the alarm, 2 after, level 1 item 1, then U-V and field voltage per point.
        listOf(11500 to 1, 11501 to 1, 11502 to 3, 11503 to 2, 11504 to 257, 11505 to 6149, 11506 to 3080, 11507 to 7695)
            .forEach { (at, v) -> controller.registers[at] = v }
        // Points start at 11508 and are 70 registers apart. With 3 points before and 2 after, the
        // points written are indices 47 to 51. Each point gets U-V at its first register and field
        // voltage 10 registers further on.
        listOf(11508 + 47 * 70, 11508 + 48 * 70, 11508 + 49 * 70, 11508 + 3500, 11508 + 3570).forEachIndexed { i, at ->
            controller.registers[at] = listOf(4000, 4010, 4020, 4500, 4600)[i]
            controller.registers[at + 10] = listOf(500, 480, 470, 300, 200)[i]
        }
        Robolectric.buildActivity(MainActivity::class.java).setup().use { scenario ->
            val activity = scenario.get()
            Phone.connect(activity)
            Phone.tap(activity, "History")
            Phone.tap(activity, "Event analysis")
            Phone.pass(1500)
            // The slot's time registers unpack as in records: 6149 = 24 shl 8 or 5, 3080 = 12 shl
            // 8 or 8 and 7695 = 30 shl 8 or 15; 257 = 1 shl 8 or 1 gives level 1, item 1.
            assertTrue(Phone.texts(Phone.screen(activity)).containsAll(listOf("Fault", "Over voltage", "2024/05/12 08:30:15")))
            // The single analysis row carries level 1, item 1, the time, 3 and 2 points, and
            // 11508, the register the point data starts at.
            assertEquals(listOf(HistoryEventAnalysis(1, 1, "2024/05/12 08:30:15", 3, 2, 11508)), items<HistoryEventAnalysisAdapter>(activity))

            // With every point read failing the dialog stays empty, and opening it again reads again.
            controller.slaveId = 99
            // With reads failing, the 4 s wait lets every point read fail before OK dismisses the
            // empty dialog.
            Phone.tap(activity, "Over voltage")
            Phone.pass(4000)
            Phone.tap(activity, "OK")
            controller.slaveId = 17
            Phone.tap(activity, "Over voltage")
            Phone.pass(1500)
            val chart = Phone.find(Phone.screen(activity)) { it is LineChart } as LineChart
            // series multiplies each y by 10 and rounds, so values shown at a scale of 0.1 compare
            // equal to the raw register values written above.
            fun series() = chart.data!!.dataSets.map { set -> set.entries.map { (it.y * 10).roundToInt() } }
            assertEquals(listOf(listOf(4000, 4010, 4020, 4500, 4600)), series())
            // single() fails if the chart has no limit line or more than one.
            assertEquals(3.5f, chart.xAxis.limitLines.single().limit)
            val texts = Phone.texts(Phone.screen(activity))
            // The first three texts are the dialog title and the two selectors, which default to
            // U-V and V-W.
            assertEquals(listOf("Over voltage", "Voltage U-V", "Voltage V-W"), texts.take(3))
            assertTrue("Active power" in texts && "Reactive power" !in texts)

            // The second selector chooses field voltage and shows it; the first one hides its series.
            Phone.tap(activity, "Voltage V-W")
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 10, 10) }
            // Show on the second selector adds its series after the U-V one, so the chart now
            // holds two lists; item 10 was picked, and field voltage sits at offset 10 within each
            // point.
            Phone.tap(activity, "Show")
            assertEquals(listOf(listOf(4000, 4010, 4020, 4500, 4600), listOf(500, 480, 470, 300, 200)), series())
            assertTrue("Field voltage" in Phone.texts(Phone.screen(activity)))
            Phone.tap(activity, "Voltage U-V")
            // Hide on the first selector removes U-V and leaves only the field voltage series.
            Phone.tap(activity, "Hide")
            assertEquals(listOf(listOf(500, 480, 470, 300, 200)), series())

            // Turned, the app drops the link; the recreated dialog still shows its event and reads again.
            scenario.recreate()
            // scenario.get() is called again because recreate replaces the activity instance.
            Phone.pass(4000)
            assertEquals("Over voltage", Phone.texts(Phone.screen(scenario.get())).first())
        }
    }

    /**
     * Lists each fragment followed, depth first, by its child fragments, so pages hosted inside
     * other fragments are found.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun localPagesOpen() {
        // No connect is made, so the local tabs must open without a link.
        Phone.ready()
        Robolectric.buildActivity(MainActivity::class.java).setup().use { scenario ->
            val activity = scenario.get()
            Phone.tap(activity, "History")
            mapOf("Local data" to HistoryLocalDataFragment::class.java, "Local events" to HistoryLocalEventFragment::class.java,
                "Local operations" to HistoryLocalOperationFragment::class.java).forEach { (tab, page) ->
                assertTrue(Phone.tap(activity, tab))
                Phone.pass(300)
                // A page counts as open only when an instance of its class is resumed and its view
                // is shown; it.view!! throws for a resumed fragment that has no view.
                assertNotNull(fragments(activity.supportFragmentManager).find { page.isInstance(it) && it.isResumed && it.view!!.isShown })
            }
        }
    }
}
