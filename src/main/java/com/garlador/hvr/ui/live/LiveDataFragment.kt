/*
 * Shows live readings in an Epoxy list while the fragment's view is resumed. Each emission of the
 * view model's liveInterval takes a snapshot of AppManager.rt.liveData made of item copies and
 * rebuilds the models. The rebuild adds one state model for the whole snapshot, then one group
 * model for each class2 value found in a fixed key list for the current language. Tapping an item
 * in a group opens a harmonic dialog only while the BLE state is Connected.
 */
package com.garlador.hvr.ui.live

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.epoxy.EpoxyRecyclerView
import com.garlador.hvr.R
import com.garlador.hvr.helper.MainViewModelFragment
import com.garlador.hvr.manager.AppManager
import com.garlador.hvr.model.BleState
import com.garlador.hvr.model.Item
import com.garlador.hvr.ui.item.LiveDataGroupModel_
import com.garlador.hvr.ui.item.LiveDataStateModel_
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class LiveDataFragment: MainViewModelFragment(R.layout.fragment_live_data) {

    companion object {
        fun instance() = LiveDataFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            // The block is cancelled when the view drops below RESUMED and restarted on resume, so
            // rebuilds stop while the fragment is paused.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // collectLatest cancels a rebuild that is still running when a new interval value
                // arrives.
                viewModel.liveInterval.map { AppManager.rt.liveData.values.map { it.copy() } }.collectLatest { list ->
                    // Configuration values at offsets 1000 and 1016 are handed to every group model
                    val uvw = AppManager.rt.config.values.flatMap { it.values }.firstOrNull { x -> x.offset == 1000 }?.x ?: 0L
                    // Both lookups scan every config group and take the first match, and a missing
                    // offset gives 0.
                    val ct = AppManager.rt.config.values.flatMap { it.values }.firstOrNull { x -> x.offset == 1016 }?.x ?: 0L
                    view.findViewById<EpoxyRecyclerView>(R.id.epoxy_recycler_view).withModels {
                        LiveDataStateModel_().let {
                            it.id("live_data_state")
                            it.listOfCopy(list)
                            add(it)
                        }

                        // A linked map keeps the groups in the order their first item appears in
                        // the snapshot, and items with a null class2 share one empty key.
                        val dataMap: MutableMap<String, MutableList<Item>> = linkedMapOf()
                        list.forEach { item ->
                            val key = item.class2 ?: ""
                            dataMap.getOrPut(key) { mutableListOf() }.add(item)
                        }

                        dataMap.filter {
                            // Language 0 selects the first key list and any other value selects
                            // the English names, and groups whose key is not in the chosen list
                            // get no model.
                            if (AppManager.language == 0)
                                listOf("\u53d1\u7535", "\u8d1f\u8f7d", "\u52b1\u78c1", "\u8f93\u5165\u53e3", "\u8f93\u51fa\u53e3").contains(it.key)
                            else
                                listOf("Generator", "Load", "Excitation", "Input", "Output").contains(it.key)
                        }.forEach { (key, listOfItem) ->
                            LiveDataGroupModel_().let {
                                // Putting the key in the id gives each group a stable identity
                                // across rebuilds.
                                it.id("live_data_group_$key")
                                it.title(key)
                                // toInt keeps only the low 32 bits of the Long.
                                it.uvw(uvw.toInt())
                                it.ct(ct.toInt())
                                it.listOfCopy(listOfItem)
                                it.listener { item ->
                                    if (viewModel.bleState.value == BleState.Connected)
                                        // Taps made while not connected do nothing.
                                        LiveHarmonicFragment.instance(item.offset).show(childFragmentManager, "Harmonic")
                                }
                                add(it)
                            }
                        }
                    }
                }
            }
        }
    }
}
