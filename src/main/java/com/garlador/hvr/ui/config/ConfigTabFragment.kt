/*
 * Shows one tab of the device configuration as an Epoxy list and lets the user edit its values.
 * The tab title comes from the fragment arguments and picks both the sections shown from the
 * shared viewModel.tabs flow and the requests that loadFromRemote sends over BLE. A click goes
 * from the list model's listener to onItemClicked. That method checks lock and conflict rules and
 * stores the new value as tempX on the live item in AppManager.rt. It then opens BleWriteFragment
 * after checkPassword succeeds. Every change is shown by replacing viewModel.tabs with a fresh
 * updateAt, which makes the controller rebuild.
 */
package com.garlador.hvr.ui.config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.epoxy.TypedEpoxyController
import com.airbnb.epoxy.stickyheader.StickyHeaderLinearLayoutManager
import com.garlador.hvr.R
import com.garlador.hvr.databinding.FragmentConfigTabBinding
import com.garlador.hvr.helper.MainViewModelFragment
import com.garlador.hvr.manager.AppManager
import com.garlador.hvr.model.BleState
import com.garlador.hvr.model.Item
import com.garlador.hvr.model.Tabs
import com.garlador.hvr.model.UiBlockType
import com.garlador.hvr.ui.ble.BleWriteFragment
import com.garlador.hvr.ui.item.ConfigGroupModel_
import com.garlador.hvr.ui.item.SectionHeaderModel
import com.garlador.hvr.ui.item.SectionHeaderModel_
import com.garlador.hvr.worker.makeRequestOfConfig
import com.garlador.hvr.worker.offsetOfDateRegister
import com.garlador.hvr.worker.offsetOfTimeRegister
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConfigTabFragment : MainViewModelFragment(R.layout.fragment_config_tab) {
    private val vb: FragmentConfigTabBinding by viewBinding(FragmentConfigTabBinding::bind)

    /**
     * Builds the list from a Tabs snapshot; it is rebuilt whenever viewModel.tabs emits in
     * onViewCreated.
     */
    private val controller = object : TypedEpoxyController<Tabs>() {
        // Section headers stay pinned by StickyHeaderLinearLayoutManager while their items scroll
        // beneath them.
        override fun isStickyHeader(position: Int): Boolean {
            return adapter.copyOfModels[position] is SectionHeaderModel
        }

        override fun buildModels(tabs: Tabs?) {
            tabs ?: return
            // A missing tab or tab key gives an empty list rather than an error.
            val subItems = tabs.tabs[requireArguments().getString(TAB_TITLE)] ?: return

            subItems.forEach { (section, itemsBySubtitle) ->
                if (section.title.isNotEmpty()) {
                    // A section with an empty title gets no header, so it cannot be collapsed and
                    // its items show while shown is true.
                    SectionHeaderModel_()
                        .id("${requireArguments().getString(TAB_TITLE)}_${section.title}")
                        .expanded(section.shown)
                        .title(section.title)
                        .listener {
                            // The flag is changed in place, and a new updateAt is set right after.
                            // Tabs is built with copy, so it compares by value. Without the new
                            // updateAt the flow would see an equal value, skip the emission, and
                            // the header would not toggle.
                            section.shown = !section.shown
                            viewModel.tabs.update { t -> t.copy(updateAt = System.currentTimeMillis()) }
                        }.addTo(this)
                }
                // In a collapsed section only the header is built.
                if (section.shown) {
                    itemsBySubtitle.forEach { (subtitle, items) ->
                        if (subtitle.isEmpty()) {
                            // Items with an empty subtitle each get their own group model. Items
                            // that share a subtitle are put into one model below.
                            items.forEach { item ->
                                ConfigGroupModel_()
                                    .id("${item.class0}_${item.class1}_${item.class2}_${item.title}")
                                    .title(item.title)
                                    .listener {
                                        // The item at offset 1801 is the one checkPassword reads
                                        // as the password, so editing it needs the current
                                        // password first.
                                        if (it.offset == 1801) {
                                            checkPassword {
                                                onItemClicked(it)
                                            }
                                        } else {
                                            onItemClicked(it)
                                        }
                                    }
                                    .listOfCopy(listOf(item.copy()))
                                    .connectedState(viewModel.bleState.value == BleState.Connected)
                                    .addTo(this)
                            }
                        } else {
                            // The id joins tab, section and subtitle so Epoxy can diff models
                            // across rebuilds. Two equal subtitles in one section would collide.
                            ConfigGroupModel_()
                                .id("${requireArguments().getString(TAB_TITLE)}_${section.title}_${subtitle}")
                                .title(subtitle)
                                .listener {
                                    if (it.offset == 1801) {
                                        checkPassword {
                                            onItemClicked(it)
                                        }
                                    } else {
                                        onItemClicked(it)
                                    }
                                }
                                .listOfCopy(items.map { it.copy() })
                                .connectedState(viewModel.bleState.value == BleState.Connected)
                                .addTo(this)
                        }

                    }
                }
            }
        }
    }

    /**
     * Sets up the sticky layout, the swipe-to-refresh handler and two collectors that run only
     * while the view is resumed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val manager = StickyHeaderLinearLayoutManager(requireContext())
        vb.epoxyRecyclerView.layoutManager = manager
        vb.epoxyRecyclerView.setController(controller)
        vb.swipeRefreshLayout.setColorSchemeResources(R.color.blue)
        vb.swipeRefreshLayout.setOnRefreshListener {
            loadFromRemote()
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // bleState is a StateFlow, so its current value arrives on every resume. That
                // means each resume and each connection change reloads from the device. The tabs
                // are bumped as well, because connectedState in every model depends on the BLE
                // state.
                viewModel.bleState.collectLatest {
                    loadFromRemote()
                    viewModel.tabs.update { t -> t.copy(updateAt = System.currentTimeMillis()) }
                }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // collectLatest drops a rebuild still pending when a newer Tabs value arrives.
                viewModel.tabs.collectLatest {
                    controller.setData(it)
                }
            }
        }
    }

    /**
     * Reads this tab's registers from the device on the IO dispatcher, then refreshes the list on
     * Main. The Main step also runs when disconnected, so the refresh spinner is always reset.
     */
    private fun loadFromRemote() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            if (viewModel.bleState.value == BleState.Connected) {
                // Each request for this tab title is sent in turn. AppManager.rt.flush then stores
                // the reply, so the next rebuild shows the device values.
                makeRequestOfConfig()[requireArguments().getString(TAB_TITLE)]?.forEach {
                    val data = viewModel.bleWorker.sendRequest03(it)
                    AppManager.rt.flush(it, data)
                }
            }
            withContext(Dispatchers.Main) {
                viewModel.tabs.update { t -> t.copy(updateAt = System.currentTimeMillis()) }
                // The spinner stays visible for one second after the list update before it is
                // hidden.
                delay(1000L)
                vb.swipeRefreshLayout.isRefreshing = false
            }
        }
    }

    /**
     * Returns at once for an item that has no device value (x). Otherwise it may apply the lock
     * rules, send date or time registers to their pickers, or open the editor that matches
     * uiBlockType.
     */
    private fun onItemClicked(itemOfCopy: Item) {
        itemOfCopy.x ?: return
        run {
            // Some items are locked while their controlling mode register holds certain values
            if (itemOfCopy.offset == 1016) {
                // The mode is read as the pending tempX if set, else the stored x. A pending mode
                // change therefore already locks or unlocks 1016. If the item at 1000 is missing,
                // the click is ignored.
                val modeItem = AppManager.rt.config.values.flatMap { it.values }.firstOrNull { it.offset == 1000 } ?: return
                val mode = modeItem.tempX ?: modeItem.x
                if (mode == 1L || mode == 2L) return
            }
            if (itemOfCopy.offset == 2204) {
                val modeItem = AppManager.rt.config.values.flatMap { it.values }.firstOrNull { it.offset == 2200 } ?: return
                val mode = modeItem.tempX ?: modeItem.x
                if (mode == 8L || mode == 9L) return
            }
            if (itemOfCopy.offset == 2219) {
                val modeItem = AppManager.rt.config.values.flatMap { it.values }.firstOrNull { it.offset == 2215 } ?: return
                val mode = modeItem.tempX ?: modeItem.x
                if (mode == 8L || mode == 9L) return
            }
            if (itemOfCopy.offset == 2234) {
                val modeItem = AppManager.rt.config.values.flatMap { it.values }.firstOrNull { it.offset == 2230 } ?: return
                val mode = modeItem.tempX ?: modeItem.x
                if (mode == 8L || mode == 9L) return
            }
            if (itemOfCopy.offset == 2249) {
                val modeItem = AppManager.rt.config.values.flatMap { it.values }.firstOrNull { it.offset == 2245 } ?: return
                val mode = modeItem.tempX ?: modeItem.x
                if (mode == 8L || mode == 9L) return
            }
            // Offsets 1459 and 1462 cannot be edited while the item at 1457 is true under either
            // bool check. The same 1457 value clears them in onChange.
            val reverseItem = AppManager.rt.config.values.flatMap { it.values }.firstOrNull { it.offset == 1457 }
            if ((itemOfCopy.offset == 1459 || itemOfCopy.offset == 1462) && (reverseItem?.bool(true) == true || reverseItem?.bool() == true)) {
                return@run
            }
            // Only the first date and time register start a picker. The others are set together
            // inside onDateModified and onTimeModified.
            if (itemOfCopy.offset == offsetOfDateRegister[0]) {
                onDateModified()
                return
            }
            if (itemOfCopy.offset == offsetOfTimeRegister[0]) {
                onTimeModified()
                return
            }

            // Returns true, and shows stringRes, when a nonzero newValue for an item in the offset
            // group already appears as x or tempX of another item in the group. For example,
            // setting 1437 to 3 while 1427 holds x = 3 is refused. Zero never conflicts.
            fun checkUsed(newValue: Long, itemOfCopy: Item, offset: List<Int>, stringRes: Int): Boolean {
                if (offset.contains(itemOfCopy.offset) && newValue != 0L) {
                    val itemValues = offset.filter { it != itemOfCopy.offset }.mapNotNull { index -> AppManager.rt.config.values.flatMap { it.values }.firstOrNull { it.offset == index } }.flatMap { listOfNotNull(it.x, it.tempX) }
                    if (newValue in itemValues) {
                        Toast.makeText(requireContext(), stringRes, Toast.LENGTH_SHORT).show()
                        return true
                    }
                }
                return false
            }

            // Called by the editor with the chosen value. The groups are checked in order, and the
            // first conflict stops the change with its own message.
            val onChange = { newValue: Long, withDialog: Boolean ->
                if (!checkUsed(newValue, itemOfCopy, listOf(1427, 1437, 1447, 1457), R.string.app_digit_enabled)) {
                    if (!checkUsed(newValue, itemOfCopy, listOf(1429, 1439, 1449, 1459), R.string.app_voltage_enabled)) {
                        if (!checkUsed(newValue, itemOfCopy, listOf(1432, 1442, 1452, 1462), R.string.app_resistance_enabled)) {
                            if (!checkUsed(newValue, itemOfCopy, listOf(2200, 2215, 2230, 2245), R.string.app_no_input_used)) {
                                // The change goes to the live item, not to the list's copy, so
                                // later lookups and BleWriteFragment see it.
                                val item = AppManager.rt.findItemOrNull(itemOfCopy.itemKey)
                                if (item != null) {
                                    item.tempX = newValue
                                    val itemSwitch0 = AppManager.rt.config.values.flatMap { it.values }.firstOrNull { it.offset == 1417 }
                                    val itemSwitch1 = AppManager.rt.config.values.flatMap { it.values }.firstOrNull { it.offset == 1415 }
                                    // 1415 and 1417 exclude each other: setting one to 1 clears a
                                    // pending 1 on the other. Only tempX is checked, so a stored x
                                    // of 1 is left as it is.
                                    if (item.offset == 1415 && newValue == 1L) {
                                        if (itemSwitch0?.tempX == 1L) {
                                            itemSwitch0.tempX = 0L
                                        }
                                    }
                                    if (item.offset == 1417 && newValue == 1L) {
                                        if (itemSwitch1?.tempX == 1L) {
                                            itemSwitch1.tempX = 0L
                                        }
                                    }

                                    val itemSimulateError1 = AppManager.rt.config.values.flatMap { it.values }.firstOrNull { it.offset == 1459 }
                                    val itemSimulateError2 = AppManager.rt.config.values.flatMap { it.values }.firstOrNull { it.offset == 1462 }
                                    if (item.offset == 1457 && newValue == 1L) {
                                        itemSimulateError1?.tempX = 0L
                                        itemSimulateError2?.tempX = 0L
                                    }

                                    val itemUnLockOnes = AppManager.rt.config.values.flatMap { it.values }.firstOrNull { it.offset == 1016 }
                                    // The mode at 1000 sets a pending value on 1016: mode 0 or 1
                                    // gives 1, mode 2 gives 2. Other modes leave it unchanged.
                                    if (item.offset == 1000) {
                                        if (newValue == 0L) {
                                            itemUnLockOnes?.tempX = 1L
                                        }
                                        if (newValue == 1L) {
                                            itemUnLockOnes?.tempX = 1L
                                        }
                                        if (newValue == 2L) {
                                            itemUnLockOnes?.tempX = 2L
                                        }
                                    }

                                    viewModel.tabs.update { t -> t.copy(updateAt = System.currentTimeMillis()) }

                                    // The write dialog opens only when the editor asks for it and
                                    // the value differs from the device value. Otherwise the edit
                                    // stays pending as tempX.
                                    if (withDialog && newValue != item.x) {
                                        checkPassword {
                                            BleWriteFragment.instance(itemOfCopy.itemKey, false).show(childFragmentManager, "BleWrite")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            when (itemOfCopy.uiBlockType) {
                UiBlockType.Number -> requireContext().number(itemOfCopy, onChange)
                UiBlockType.Toggle -> requireContext().toggle(itemOfCopy, onChange)
                UiBlockType.Select -> requireContext().select(itemOfCopy, onChange)
            }
        }
    }

    /**
     * Stores the picked year, month and day as pending values on the three date registers. It then
     * opens one write dialog keyed by the year item. Nothing is stored unless the year register
     * exists; month and day are skipped one by one if they are missing.
     */
    private fun onDateModified() {
        requireContext().date { year, month, day ->
            val itemYear = AppManager.rt.config.values.flatMap { it.values }.firstOrNull { it.offset == offsetOfDateRegister[0] }
            if (itemYear != null) {
                itemYear.tempX = year.toLong()

                val itemMonth = AppManager.rt.config.values.flatMap { it.values }.firstOrNull { it.offset == offsetOfDateRegister[1] }
                itemMonth?.tempX = month.toLong()

                val itemDay = AppManager.rt.config.values.flatMap { it.values }.firstOrNull { it.offset == offsetOfDateRegister[2] }
                itemDay?.tempX = day.toLong()

                checkPassword {
                    BleWriteFragment.instance(itemYear.itemKey, false).show(childFragmentManager, "BleWrite")
                }
            }
        }
    }

    /**
     * Works like onDateModified for hour and minute, with one write keyed by the hour item.
     */
    private fun onTimeModified() {
        requireContext().time { hourOfDay, minute ->
            val itemHour = AppManager.rt.config.values.flatMap { it.values }.firstOrNull { it.offset == offsetOfTimeRegister[0] }
            if (itemHour != null) {
                itemHour.tempX = hourOfDay.toLong()

                val itemMinute = AppManager.rt.config.values.flatMap { it.values }.firstOrNull { it.offset == offsetOfTimeRegister[1] }
                itemMinute?.tempX = minute.toLong()

                checkPassword {
                    BleWriteFragment.instance(itemHour.itemKey, false).show(childFragmentManager, "BleWrite")
                }
            }
        }
    }

    /**
     * Runs callback only while connected and after the device password at offset 1801 is matched.
     * A match made through the dialog is cached in AppManager.password, so later calls skip the
     * prompt until the device value changes. When disconnected, the callback is dropped without
     * notice.
     */
    private fun checkPassword(callback: () -> Unit) {
        if (viewModel.bleState.value != BleState.Connected) {
            return
        }
        val itemPassword = AppManager.rt.config.values.flatMap { it.values }.firstOrNull { it.offset == 1801 }
        // If the password item has no value, both branches fail and every entry is rejected.
        val password = itemPassword?.x
        if (AppManager.password != null && password != null && AppManager.password == password) {
            callback()
        } else {
            val view = LayoutInflater.from(requireContext()).inflate(R.layout.view_config_input, null, false)
            val editText = view.findViewById<EditText>(R.id.edit_text)
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.app_password_input)
                .setView(view)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val pwd = editText.text.trim().toString().toLongOrNull()
                    if (pwd != null && password != null && pwd == password) {
                        AppManager.password = pwd
                        callback()
                    } else {
                        Toast.makeText(requireContext(), R.string.app_password_invalid, Toast.LENGTH_SHORT).show()
                    }
                }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show()
        }
    }

    companion object {
        private const val TAB_TITLE = "tab_title"

        /**
         * Stores the title in the arguments. buildModels and loadFromRemote read it there with
         * requireArguments, so a fragment made any other way fails at its first rebuild or load.
         */
        fun instance(title: String): ConfigTabFragment {
            return ConfigTabFragment().apply {
                arguments = bundleOf(TAB_TITLE to title)
            }
        }
    }
}
