/*
 * Shows one history event's analysis as a dialog with a line chart and a grid of series selectors.
 * The analysis comes from setHistoryEventAnalysis or the fragment arguments, and onViewCreated
 * sizes the x axis and places the alarm line. A coroutine then reads any missing sample data over
 * the Bluetooth worker and regroups it into one series per configured item. After that,
 * updateChart redraws from the shared selected list. Each selector's dialog edits that list and
 * calls updateChart again, which rebuilds both the selector grid and the chart data.
 */
package com.garlador.hvr.ui.history

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.garlador.hvr.R
import com.garlador.hvr.databinding.FragmentHistoryRemoteEventAnalysisDetailBinding
import com.garlador.hvr.helper.NoTitleDialogFragment
import com.garlador.hvr.helper.chartValueFormatter
import com.garlador.hvr.helper.colorSchemes
import com.garlador.hvr.manager.AppManager
import com.garlador.hvr.model.HistoryEventAnalysis
import com.garlador.hvr.model.stringOfHistoryEvent
import com.garlador.hvr.ui.item.historyEventAnalysisItemSelect
import com.garlador.hvr.worker.makeRequestOfAnalysisDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryRemoteEventAnalysisDetailFragment :
    NoTitleDialogFragment(R.layout.fragment_history_remote_event_analysis_detail) {

    private val vb by viewBinding(FragmentHistoryRemoteEventAnalysisDetailBinding::bind)

    /**
     * Holds the analysis kept in memory between view creations; its items are read from the device
     * only while they are still null.
     */
    private var analysis: HistoryEventAnalysis? = null
    /**
     * One slot per selector, holding a series title and whether that series is drawn; it is filled
     * from at most the first eight series.
     */
    private var selected: MutableList<Pair<String, Boolean>> = mutableListOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Keeps an analysis already set on this instance and reads the arguments only when none is
        // held, for example after the system recreates the dialog.
        analysis = analysis ?: arguments?.getSerializable(ANALYSIS) as HistoryEventAnalysis?
        vb.epoxyRecyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        vb.buttonOk.setOnClickListener { dismissAllowingStateLoss() }
        vb.buttonNeutral.setOnClickListener { vb.chart.fitScreen() }

        vb.chart.apply {
            legend.isEnabled = false
            axisRight.isEnabled = false
            description.isEnabled = false
            xAxis.granularity = 1F
            xAxis.position = XAxis.XAxisPosition.BOTTOM
        }

        analysis?.let {
            vb.tvTitle.text = stringOfHistoryEvent(it.eventLevel, it.eventItem)
            vb.chart.apply {
                // The local before is the analysis's after count clamped into 0..10, and the local
                // after is its before count clamped into 0..50; for example after = 15 and before
                // = 60 give 10 and 50.
                val before = when {
                    it.after > 10 -> 10
                    it.after < 0 -> 0
                    else -> it.after
                }
                val after = when {
                    it.before > 50 -> 50
                    it.before < 0 -> 0
                    else -> it.before
                }
                // x position of the alarm marker line
                val alarm = if (before != 0 && after != 0) {
                    // With both counts non-zero, for example 10 and 50, the axis spans 1..60 and
                    // the alarm line sits at 50.5.
                    xAxis.axisMinimum = 1F
                    xAxis.axisMaximum = (before + after).toFloat()
                    0.5F + after
                } else if (before == 0 && after != 0) {
                    // Only the after count is set, for example 20, so the axis spans 1..21 and the
                    // alarm line sits at 20.5.
                    xAxis.axisMinimum = 1F
                    xAxis.axisMaximum = 1F + after
                    0.5F + after
                } else {
                    // With an after count of 0, the line sits at 0.5, at the start of an axis from
                    // 0 to before, or from 0 to 1 when both counts are 0.
                    if (before != 0) {
                        xAxis.axisMinimum = 0F
                        xAxis.axisMaximum = before.toFloat()
                    } else {
                        xAxis.axisMinimum = 0F
                        xAxis.axisMaximum = 1F
                    }
                    0.5F
                }
                // The label is Chinese text when AppManager.language is 0 and "Alarm" for any
                // other value.
                xAxis.addLimitLine(LimitLine(alarm, if (AppManager.language == 0) "报警点" else "Alarm").apply {
                    isEnabled = true
                    lineWidth = 1.5F
                    textColor = ContextCompat.getColor(requireContext(), R.color.red_warning)
                    lineColor = ContextCompat.getColor(requireContext(), R.color.red_warning)
                })
                xAxis.setDrawLimitLinesBehindData(true)
            }

            // The device reads block, so they run on the IO dispatcher, and each view change is
            // switched back to Main.
            lifecycleScope.launch(Dispatchers.IO) {
                if (analysis?.items == null) {
                    // These are the unclamped before and after values, and they are also added
                    // together as the total shown in the progress text.
                    val requests = makeRequestOfAnalysisDetail(it.addressOfPoint0, it.before, it.after)
                    analysis?.items = requests.mapIndexed { index, modbusRequest ->
                        if (index % 5 == 0) withContext(Dispatchers.Main) {
                            vb.tvProgress.text =
                                resources.getString(R.string.app_loading_progress)
                                    .format(index, it.after + it.before)
                        }
                        // A null response makes the whole row null, and filterNotNull drops it, so
                        // a series can have fewer points than requests.
                        viewModel.bleWorker.sendRequest03(modbusRequest)?.let { bytes ->
                            AppManager.pref.eventAnalysis.map { item ->
                                item.setX(bytes.copyOfRange(
                                    item.offset * 2,
                                    item.offset * 2 + item.numberOfRegisters() * 2
                                ))
                                // The row keeps the result of copy() rather than the pref item
                                // itself, because the next request's setX changes that pref item
                                // again.
                                item.copy()
                            }
                        }
                    }.filterNotNull().takeIf { rows -> rows.isNotEmpty() }?.let { rows ->
                        // regroup the per-request rows into one series per item; with no row
                        // read, items stays null and the next opening reads again
                        List(AppManager.pref.eventAnalysis.size) { column ->
                            List(rows.size) { row -> rows[row][column] }
                        }
                    }
                }

                // The first series starts checked and the rest start unchecked; the slot title is
                // taken from each series' first element.
                selected = (analysis?.items?.take(8)?.mapIndexed { index, list ->
                    list.first().title to (index == 0)
                } ?: emptyList()).toMutableList()
                withContext(Dispatchers.Main) {
                    vb.chart.visibility = View.VISIBLE
                    vb.tvProgress.visibility = View.GONE
                    vb.progressBar.visibility = View.GONE
                    // Runs even when no data was read, which leaves the selector list empty and
                    // the chart with no data sets.
                    updateChart()
                }
            }
        }
    }

    private fun updateChart() {
        // The selector ids are built from the slot index, so a slot keeps its id when a dialog
        // changes its title.
        vb.epoxyRecyclerView.withModels {
            selected.forEachIndexed { index, pair ->
                historyEventAnalysisItemSelect {
                    id("historyEventAnalysisItemSelect_$index")
                    index(index)
                    title(pair.first)
                    checked(pair.second)
                    listener {
                        val labels = analysis?.items?.map { it.first().title } ?: listOf()
                        // A title that is no longer among the series gives -1, which is raised to
                        // 0 so the dialog preselects the first entry.
                        var which = labels.indexOf(pair.first).coerceAtLeast(0)
                        val builder = AlertDialog.Builder(requireContext())
                            .setTitle(R.string.app_select)
                            .setSingleChoiceItems(labels.toTypedArray(), which) { _, i -> which = i }
                            .setNegativeButton(android.R.string.cancel, null)
                            .setNeutralButton(
                                if (pair.second) R.string.toolbar_oscilloscope_none else R.string.toolbar_oscilloscope_checked
                            ) { _, _ ->
                                selected[index] = labels[which] to !pair.second
                                updateChart()
                            }
                        builder.setPositiveButton(android.R.string.ok) { _, _ ->
                            selected[index] = labels[which] to pair.second
                            updateChart()
                        }.create().show()
                    }
                }
            }
        }

        vb.chart.apply {
            data = LineData(selected.mapIndexed { index, pair ->
                val items = analysis?.items?.firstOrNull { it.first().title == pair.first && pair.second }
                items?.let {
                    LineDataSet(it.mapIndexed { i, item ->
                        Entry((i + 1).toFloat(), item.y()?.toFloat() ?: .0f)
                    }, index.toString()).apply {
                        setDrawCircles(false)
                        // The colour follows the slot index, so a slot keeps its colour when a
                        // different series is chosen for it.
                        color = colorSchemes[index]
                        valueTextColor = colorSchemes[index]
                        highLightColor = colorSchemes[index]
                        valueFormatter = chartValueFormatter
                    }
                }
            }.filterNotNull())
            animateX(1000)
        }
    }

    /**
     * Returns the same instance so the call can be chained after instance() before the dialog is
     * shown.
     */
    fun setHistoryEventAnalysis(analysis: HistoryEventAnalysis): HistoryRemoteEventAnalysisDetailFragment {
        this.analysis = analysis
        // Kept in the arguments too, so a dialog the system recreates shows and loads it again.
        arguments = bundleOf(ANALYSIS to analysis)
        return this
    }

    companion object {
        private const val ANALYSIS = "analysis"

        fun instance() = HistoryRemoteEventAnalysisDetailFragment()
    }
}
