/*
 * Shows a live oscilloscope dialog that lets the user choose device channels, start and stop
 * capture over the BLE worker, and plot incoming frames as line series. On creation it reads the
 * current configuration from the device, builds the slot list in selected, and enables the Ok
 * button. Ok sends stop, then the channel options, then run, and only then registers a listener
 * whose frames are decoded per slot and drawn by updateChart. The slot grid is rebuilt by
 * updateEpoxy each time selected changes, and its dialogs edit selected in place.
 */
package com.garlador.hvr.ui.live

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.garlador.hvr.R
import com.garlador.hvr.databinding.FragmentLiveOscBinding
import com.garlador.hvr.helper.NoTitleDialogFragment
import com.garlador.hvr.helper.chartValueFormatter
import com.garlador.hvr.helper.colorSchemes
import com.garlador.hvr.helper.sp
import com.garlador.hvr.manager.AppManager
import com.garlador.hvr.model.Item
import com.garlador.hvr.ui.item.liveOscItemSelect
import com.garlador.hvr.widget.ChartValueFormatter
import com.garlador.hvr.worker.makeRequestOfOscilloscope
import com.garlador.hvr.worker.makeRequestOfOscilloscopeOptions
import com.garlador.hvr.worker.makeRequestOfOscilloscopeRun
import com.garlador.hvr.worker.makeRequestOfOscilloscopeStop
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @brief A [com.garlador.hvr.helper.NoTitleDialogFragment] to display the oscilloscope page.
 */
class LiveOscFragment : NoTitleDialogFragment(R.layout.fragment_live_osc) {
    companion object {
        /**
         * Creates a new fragment with no arguments.
         */
        fun instance() = LiveOscFragment()
    }

    /**
     * Binding to this fragment's view, used by every handler below to reach the chart, the grid
     * and the buttons.
     */
    private val vb by viewBinding(FragmentLiveOscBinding::bind)

    /**
     * One entry per channel slot: the item shown in that slot and whether its series is plotted.
     * The list is filled on an IO coroutine and then read on the main thread by the grid, the Ok
     * handler and the frame listener.
     */
    private var selected: MutableList<Pair<Item, Boolean>> = mutableListOf()

    /**
     * @brief Override the onViewCreated to initialize the views and load the selected items.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set recycler view
        vb.epoxyRecyclerView.layoutManager = GridLayoutManager(requireContext(), 4)

        // Set buttons
        vb.buttonNeutral.setOnClickListener { vb.chart.fitScreen() }

        // Set chart
        vb.chart.apply {
            // Text and style used while the chart has no data set, before any frame has arrived.
            setNoDataText(resources.getString(R.string.app_no_data))
            getPaint(Chart.PAINT_INFO).apply {
                textSize = requireContext().sp(14).toFloat()
                color = ContextCompat.getColor(context, R.color.text_normal)
            }
            legend.isEnabled = false
            axisRight.isEnabled = false
            description.isEnabled = false
            // X values are sample numbers starting at 1, shown as seconds by dividing by 100, so x
            // = 150 is labelled "1.5s" and x = 7 is labelled "0.07s".
            xAxis.apply {
                granularity = 1.0F
                position = XAxis.XAxisPosition.BOTTOM
                valueFormatter = ChartValueFormatter {
                    DecimalFormat("#.##").format(it / 100) + "s"
                }
            }
            setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    // Tapping a point shows its y value in a toast.
                    Toast.makeText(requireContext(), e?.y.toString(), Toast.LENGTH_SHORT).show()
                }

                override fun onNothingSelected() {
                }

            })
        }

        // The device is read before the slots are built, so the configuration reflects its current
        // channel choice.
        lifecycleScope.launch(Dispatchers.IO) {
            val req = makeRequestOfOscilloscope()
            val res = viewModel.bleWorker.sendRequest03(req)
            // The runtime data is updated only when a response came back; otherwise the config
            // read next holds whatever was stored before.
            res?.also { AppManager.rt.flush(req, it) }
            val config = AppManager.rt.config
            // The section key depends on the language setting, so a lookup with the other
            // language's key would find nothing and trigger the fallback.
            val title = if (AppManager.language == 0) "示波器设置" else "Oscilloscope"
            val data = config[title]
            // The first value of the section is skipped, and each remaining value's y() is an
            // index into pref.osc, with the position used if it is null. For example, a section of
            // 5 values gives 4 slots, and only slot 0 starts checked.
            selected = if (data != null) {
                (data.values.drop(1).mapIndexed { i: Int, item: Item ->
                    val oscItem = AppManager.pref.osc[item.y()?.toInt() ?: i]
                    Pair(oscItem, i == 0)
                }).toMutableList()
            } else {
                // Fall back to the first 8 oscilloscope items
                AppManager.pref.osc.take(8).mapIndexed { i: Int, item: Item ->
                    Pair(item, i == 0)
                }.toMutableList()
            }

            // The grid and the Ok button are touched only on the main thread, once selected is
            // filled.
            withContext(Dispatchers.Main) {
                updateEpoxy()
                vb.buttonOk.isEnabled = true
            }
        }

        // Close stops the oscilloscope and shuts the dialog. After a failed first stop it sends
        // one more stop and does not check its result, so the toast and the dismissal happen
        // either way.
        vb.buttonClose.setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO) {
                // Try again if failed
                if (viewModel.bleWorker.sendRequest06(makeRequestOfOscilloscopeStop())) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            requireContext(),
                            R.string.toolbar_oscilloscope_stopped,
                            Toast.LENGTH_SHORT
                        ).show()
                        // Allowing state loss lets the dismissal go through even if the coroutine
                        // resumes after the fragment's state was saved.
                        dismissAllowingStateLoss()
                    }
                } else {
                    viewModel.bleWorker.sendRequest06(makeRequestOfOscilloscopeStop())
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            requireContext(),
                            R.string.toolbar_oscilloscope_stopped,
                            Toast.LENGTH_SHORT
                        ).show()
                        dismissAllowingStateLoss()
                    }
                }
            }
        }

        // Cancel stops the capture but keeps the dialog open, re-enabling Ok and disabling Cancel
        // so a new channel set can be started.
        vb.buttonCancel.setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO) {
                // Try again if failed
                if (viewModel.bleWorker.sendRequest06(makeRequestOfOscilloscopeStop())) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            requireContext(),
                            R.string.toolbar_oscilloscope_stopped,
                            Toast.LENGTH_SHORT
                        ).show()
                        vb.buttonOk.isEnabled = true
                        vb.buttonCancel.isEnabled = false
                    }
                } else {
                    viewModel.bleWorker.sendRequest06(makeRequestOfOscilloscopeStop())
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            requireContext(),
                            R.string.toolbar_oscilloscope_stopped,
                            Toast.LENGTH_SHORT
                        ).show()
                        vb.buttonOk.isEnabled = true
                        vb.buttonCancel.isEnabled = false
                    }
                }
            }
        }

        // Runs on the main dispatcher and hops to IO for each request; any failed step shows a
        // no-response toast and aborts the remaining steps.
        vb.buttonOk.setOnClickListener {
            // Do nothing if no selected
            if (selected.isEmpty()) return@setOnClickListener

            lifecycleScope.launch {
                // Stop the oscilloscope first
                if (!withContext(Dispatchers.IO) {
                        viewModel.bleWorker.sendRequest06(makeRequestOfOscilloscopeStop())
                    }) {
                    Toast.makeText(requireContext(), R.string.app_no_response, Toast.LENGTH_SHORT)
                        .show()
                    return@launch
                }

                // Send the selected channels
                if (!withContext(Dispatchers.IO) {
                        // Each slot is sent as its position in pref.osc, found by title, and the
                        // list keeps the slot order; a title not found there gives -1.
                        viewModel.bleWorker.sendRequest10(
                            makeRequestOfOscilloscopeOptions(
                                selected.map { item -> AppManager.pref.osc.indexOfFirst { it.title == item.first.title } })
                        )
                    }) {
                    Toast.makeText(requireContext(), R.string.app_no_response, Toast.LENGTH_SHORT)
                        .show()
                    return@launch
                }

                // Start the oscilloscope
                if (!withContext(Dispatchers.IO) {
                        viewModel.bleWorker.sendRequest06(makeRequestOfOscilloscopeRun())
                    }) {
                    Toast.makeText(requireContext(), R.string.app_no_response, Toast.LENGTH_SHORT)
                        .show()
                    return@launch
                }

                // Done
                Toast.makeText(
                    requireContext(),
                    R.string.toolbar_oscilloscope_started,
                    Toast.LENGTH_SHORT
                ).show()
                // While capturing, Ok is disabled; this also hides the channel picker in the slot
                // dialogs.
                vb.buttonOk.isEnabled = false
                vb.buttonCancel.isEnabled = true
                // Each callback carries a batch of frames, and frame j holds one raw value per
                // slot, read by slot index i.
                viewModel.bleWorker.enterListenState { values ->
                    // Update chart's data
                    lifecycleScope.launch(Dispatchers.IO) {
                        // Any exception while decoding a batch drops that update, and the chart
                        // keeps its previous data.
                        try {
                            // Each item will hold a list of values
                            val entries = selected.mapIndexed { i, item ->
                                // Frames may be built at the same time, so each decodes into its
                                // own copy of the slot's item.
                                val slot = item.first.copy()
                                Triple(
                                    item.first,
                                    item.second,
                                    values.mapIndexed { j, it ->
                                        val x = (j + 1).toFloat()
                                        slot.setX(it[i])
                                        // A value that y() cannot produce is plotted as 0.
                                        val y = slot.y()?.toFloat() ?: 0.0F
                                        Entry(x, y)
                                    }
                                )
                            }

                            // To enter the main thread
                            withContext(Dispatchers.Main) {
                                // The triples keep every slot, including unchecked ones, so that
                                // updateChart can index colours by slot.
                                updateChart(entries)
                            }
                        } catch (exc: Exception) {
                            // Ignore
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the slot grid from selected. Model ids come from the position, so each slot keeps
     * its id when its item changes.
     */
    private fun updateEpoxy() {
        vb.epoxyRecyclerView.withModels {
            selected.forEachIndexed { i, item ->
                liveOscItemSelect {
                    id("liveOscItemSelect_$i")
                    index(i)
                    checked(item.second)
                    title(item.first.title)
                    listener {
                        // An item that is missing from pref.osc makes the dialog start at the
                        // first entry, since -1 is raised to 0.
                        val titles = AppManager.pref.osc.map { o -> o.title }
                        var index = titles.indexOf(item.first.title)
                            .coerceAtLeast(0)
                        AlertDialog.Builder(requireContext())
                            .setTitle(R.string.app_select)
                            .apply {
                                // The picker is offered only while Ok is enabled. Otherwise index
                                // keeps the slot's current item, and the buttons can only toggle
                                // or keep its plotted flag.
                                if (vb.buttonOk.isEnabled) {
                                    setSingleChoiceItems(
                                        titles.toTypedArray(),
                                        index
                                    ) { _, checkedItem ->
                                        index = checkedItem
                                    }
                                }
                            }
                            .setNegativeButton(android.R.string.cancel, null)
                            .setNeutralButton(if (item.second) R.string.toolbar_oscilloscope_none else R.string.toolbar_oscilloscope_checked) { _, _ ->
                                selected[i] = Pair(AppManager.pref.osc[index], !item.second)
                                // The grid is redrawn so the checkbox and title reflect the edit;
                                // the device only sees the new channels on the next Ok.
                                updateEpoxy()
                            }
                            .setPositiveButton(android.R.string.ok) { _, _ ->
                                selected[i] = Pair(AppManager.pref.osc[index], item.second)
                                updateEpoxy()
                            }
                            .create()
                            .show()
                    }
                }
            }
        }
    }

    /**
     * Replaces the whole chart data with one series for each plotted slot.
     */
    private fun updateChart(values: List<Triple<Item, Boolean, List<Entry>>>) {
        vb.chart.apply {
            data = LineData(values.mapIndexedNotNull { i, it ->
                if (it.second) {
                    LineDataSet(it.third, it.first.title).apply {
                        setDrawCircles(false)
                        isHighlightEnabled = true
                        // Colour is picked by slot position rather than by position among the
                        // drawn series, so a slot keeps its colour when others are hidden.
                        color = colorSchemes[i]
                        valueTextColor = color
                        highLightColor = color
                        valueFormatter = chartValueFormatter
                    }
                } else {
                    // Unplotted slots are dropped by mapIndexedNotNull.
                    null
                }
            })
        }
        // Forces a redraw so the new data set appears at once.
        vb.chart.invalidate()
    }
}
