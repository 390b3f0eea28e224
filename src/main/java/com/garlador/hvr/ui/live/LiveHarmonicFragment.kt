/*
 * Shows a dialog with live harmonic readings for one offset, which is passed in the arguments.
 * While the view is resumed, each emission of viewModel.liveInterval filters
 * AppManager.rt.liveData down to the entries that offsetOfHarmonic lists for that offset. The
 * first entry fills the THD part of the title, and the remaining entries feed both the line chart
 * and the grid. The chart and grid are rebuilt from that snapshot on every tick.
 */
package com.garlador.hvr.ui.live

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.garlador.hvr.R
import com.garlador.hvr.databinding.FragmentLiveHarmonicBinding
import com.garlador.hvr.helper.NoTitleDialogFragment
import com.garlador.hvr.helper.chartValueFormatter
import com.garlador.hvr.helper.orElse
import com.garlador.hvr.manager.AppManager
import com.garlador.hvr.ui.item.LiveDataHarmonicModel_
import com.garlador.hvr.worker.offsetOfHarmonic
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class LiveHarmonicFragment : NoTitleDialogFragment(R.layout.fragment_live_harmonic) {
    private val vb: FragmentLiveHarmonicBinding by viewBinding(FragmentLiveHarmonicBinding::bind)

    companion object {
        private const val ARGS_OFFSET = "args_offset"

        // Create the fragment through this method, because onViewCreated reads the offset with
        // requireArguments(), which throws if no arguments were set.
        fun instance(offset: Int) = LiveHarmonicFragment().apply {
            arguments = bundleOf(ARGS_OFFSET to offset)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With four columns, ten harmonics lay out as rows of 4, 4 and 2.
        vb.epoxyRecyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        vb.buttonOk.setOnClickListener { dismissAllowingStateLoss() }
        // fitScreen resets any zoom or pan the user has applied to the chart.
        vb.buttonNeutral.setOnClickListener { vb.chartHarmonic.fitScreen() }

        vb.chartHarmonic.apply {
            setNoDataText(resources.getString(R.string.app_no_data))
            legend.isEnabled = false
            axisRight.isEnabled = false
            description.isEnabled = false
            // A granularity of 1 keeps the x labels on whole numbers, matching the integer indexes
            // used as x values.
            xAxis.granularity = 1f
            xAxis.position = XAxis.XAxisPosition.BOTTOM
        }

        lifecycleScope.launch {
            // Collection stops when the view leaves RESUMED and restarts on return, so no updates
            // touch vb while the dialog is paused.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.liveInterval
                    .map {
                        // 只保留属于当前 offset 的谐波实时数据
                        AppManager.rt.liveData.values.filter {
                            // If offsetOfHarmonic has no entry for this offset, the elvis yields
                            // false and the list is empty, so the title shows only the stored
                            // title and both the chart and the grid are empty.
                            offsetOfHarmonic[requireArguments().getInt(ARGS_OFFSET)]
                                ?.contains(it.offset) ?: false
                        }
                    }
                    .collectLatest { liveList ->
                        vb.tvTitle.text = AppManager.pref.liveData.find { it.offset == requireArguments().getInt(ARGS_OFFSET) }?.title.orElse() +
                                liveList.firstOrNull()?.let { " THD: ${it.string()}${it.unit}" }.orElse()

                        // 第一项用作 THD，其余为各次谐波
                        val harmonicDataSet = liveList.drop(1)
                        // Setting data replaces the previous set, so the chart only ever shows the
                        // latest snapshot.
                        vb.chartHarmonic.data = LineData(
                            LineDataSet(
                                harmonicDataSet.mapIndexedNotNull { index, it ->
                                    // A harmonic with no y is left out; the others keep their
                                    // order as x, as in the grid.
                                    it.y()?.toFloat()?.let { fl -> Entry(index.toFloat(), fl) }
                                },
                                "Harmonic"
                            ).apply {
                                setDrawCircles(false)
                                ContextCompat.getColor(requireContext(), R.color.blue).let {
                                    color = it
                                    valueTextColor = it
                                    highLightColor = it
                                }
                                valueFormatter = chartValueFormatter
                            }
                        )
                        // invalidate forces the chart to redraw with the new data.
                        vb.chartHarmonic.invalidate()

                        // The grid is rebuilt each tick, and each model uses its position as its
                        // id, so the same slot keeps the same id across updates.
                        vb.epoxyRecyclerView.withModels {
                            harmonicDataSet.forEachIndexed { index, item ->
                                LiveDataHarmonicModel_()
                                    .id(index.toString())
                                    .index(index)
                                    .item(item.copy())
                                    .addTo(this)
                            }
                        }
                    }
            }
        }
    }
}
