/*
 * Shows the configuration edits that are still pending and writes them to the controller over BLE.
 * An item counts as pending when tempX is set and differs from x. onViewCreated first calls
 * synchronizeConfigurations, which re-reads every configuration request into AppManager.rt and
 * then sets synchronized. Each change to viewModel.tabs is sampled every 250 ms and redraws the
 * list through updateEpoxy, but only after that sync has succeeded. The OK button retries the sync
 * if it failed; otherwise it writes each pending item with 06 requests on the IO dispatcher and
 * may also rename a newly created controller. The two flags and the shared Item objects are read
 * and changed by the buttons, the row listeners and both coroutines.
 */
package com.garlador.hvr.ui.ble

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.color
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.garlador.hvr.R
import com.garlador.hvr.databinding.FragmentBleWriteBinding
import com.garlador.hvr.helper.ByteHelper
import com.garlador.hvr.helper.NoTitleDialogFragment
import com.garlador.hvr.helper.Request03
import com.garlador.hvr.helper.Request06
import com.garlador.hvr.helper.makeRequestOfCustomName
import com.garlador.hvr.manager.AppManager
import com.garlador.hvr.model.Item
import com.garlador.hvr.worker.makeRequestOfConfig
import com.garlador.hvr.worker.offsetOfDateRegister
import com.garlador.hvr.worker.offsetOfTimeRegister
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.update

/**
 * Built through instance(), which puts the item key and the create-new flag into the arguments;
 * every requireArguments() call below relies on that bundle being there.
 */
class BleWriteFragment : NoTitleDialogFragment(R.layout.fragment_ble_write) {

    private val vb: FragmentBleWriteBinding by viewBinding(FragmentBleWriteBinding::bind)

    /**
     * Becomes true only after every configuration read has succeeded. Until then the OK button
     * retries the sync instead of writing, and tabs updates do not redraw the list.
     */
    private var synchronized = false
    /**
     * True while the write coroutine runs. Each row receives it, and it is cleared 500 ms after
     * the writes and the optional rename finish.
     */
    private var ifWriting = false

    /**
     * Picks the items in scope for this dialog. When the key matches an item, the scope is that
     * item alone, or it plus its companion registers if it is the first date or time register. An
     * unknown key widens the scope to every item in every config group. Only items with a
     * differing tempX survive the filter.
     */
    private fun findToModify(): List<Item> {
        val itemKey = requireArguments().getInt(SINGLE_WRITE_ITEM_KEY)
        val foundItem: Item? = AppManager.rt.findItemOrNull(itemKey)
        val toSearch: List<Item> = if (foundItem != null) {
            // Companion registers are looked up by offset across all groups, so date and time are
            // written together; listOfNotNull drops any companion that is not found.
            if (foundItem.offset == offsetOfDateRegister[0]) listOfNotNull(
                foundItem, AppManager.rt.config.values.flatMap { it.values }
                    .firstOrNull { it.offset == offsetOfDateRegister[1] },
                AppManager.rt.config.values.flatMap { it.values }
                    .firstOrNull { it.offset == offsetOfDateRegister[2] }
            )
            else if (foundItem.offset == offsetOfTimeRegister[0]) listOfNotNull(
                foundItem, AppManager.rt.config.values.flatMap { it.values }
                    .firstOrNull { it.offset == offsetOfTimeRegister[1] }
            )
            else listOf(foundItem)
        } else AppManager.rt.config.values.flatMap { it.values }

        // An item whose tempX equals x is treated as unchanged. The result can therefore be empty
        // even when the key matched an item.
        return toSearch.filter { it.tempX != null && it.tempX != it.x }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // cancel button listener
        vb.buttonCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // revert button listener
        vb.buttonNeutral.setOnClickListener {
            // Discards the pending values for everything in scope.
            findToModify().forEach { it.tempX = null }
            // Publishes a copy stamped with the current time, so the flow value always changes and
            // collectors redraw. Each later tabs update uses the same idiom.
            viewModel.tabs.update { it.copy(System.currentTimeMillis()) }
            dismissAllowingStateLoss()
        }

        // write button listener
        vb.buttonOk.setOnClickListener {

            // first sync data
            if (!synchronized) {
                // On the first tap after a failed sync, the button retries the sync and writes
                // nothing.
                synchronizeConfigurations()
                return@setOnClickListener
            }

            // then write data
            val toModify = findToModify()

            // a newly created controller whose name is not ETC-2000 gets renamed
            val isModifyingName = requireArguments().getBoolean(CREATE_NEW) && AppManager.name != "ETC-2000"

            // when nothing needs to be written, we just dismiss the dialog
            if (!isModifyingName && toModify.isEmpty()) {
                dismissAllowingStateLoss()
                return@setOnClickListener
            }

            // The flag is set and both buttons are disabled before launching, so another tap
            // cannot start a second write loop while this one runs.
            ifWriting = true

            vb.buttonOk.isEnabled = false
            vb.buttonNeutral.isEnabled = false

            updateEpoxy()

            // Items are written one at a time in list order. An item's x is replaced and its tempX
            // cleared only when its write reports success; failed items stay pending and remain
            // listed.
            lifecycleScope.launch(Dispatchers.IO) {

                // send 06
                for (item in toModify) {

                    // skip items without a pending value
                    val tempX = item.tempX ?: continue

                    // 32-bit values are written register by register with sendRequest06

                    // 2 registers means 32-bit
                    if (item.numberOfRegisters() == 2) {

                        // The item counts as written only once both register writes succeed.
                        val value32 = ByteHelper.UINT32_CDAB_TO_SHORTS(tempX)

                        // The value is split into shorts by UINT32_CDAB_TO_SHORTS and sent to
                        // offset and offset + 1. The break stops at the first rejected register,
                        // so the lastIndex branch never runs for that item.
                        for (index in value32.indices) {

                            val request06 = Request06(item.offset + index, value32[index])

                            if (!viewModel.bleWorker.sendRequest06(request06)) break
                            // Reached only after every register of this item has been accepted.
                            if (index == value32.lastIndex) {
                                item.x = tempX
                                item.tempX = null
                                viewModel.tabs.update { it.copy(System.currentTimeMillis()) }
                            }
                        }

                    }

                    // 16-bit
                    else {

                        // A single-register item is sent as one request carrying the pending
                        // value.
                        val request06 = Request06(item.offset, tempX.toInt())

                        // On a failed write the item keeps its tempX, so findToModify still
                        // returns it afterwards.
                        if (viewModel.bleWorker.sendRequest06(request06)) {
                            item.x = tempX
                            item.tempX = null
                            viewModel.tabs.update { it.copy(System.currentTimeMillis()) }
                        }

                    }

                }

                // Same condition as isModifyingName. The name is sent as consecutive registers
                // starting at 1811, one 06 request per value, and the result of each send is not
                // checked.
                if (requireArguments().getBoolean(CREATE_NEW) && AppManager.name != "ETC-2000") {
                    // send controller name
                    val values = makeRequestOfCustomName("ETC-2000")
                    // The value at index i goes to register 1811 + i.
                    values.forEachIndexed { index, value ->
                        viewModel.bleWorker.sendRequest06(
                            Request06(1811 + index, value)
                        )
                    }

                    // read the controller name back
                    viewModel.bleWorker.sendRequest03(Request03(1811, 10))?.let {
                        withContext(Dispatchers.Main) {
                            // The read-back bytes are taken in pairs, each pair is swapped, zero
                            // bytes are dropped, and the rest is decoded as US-ASCII. For example,
                            // [a, b, c, 0] becomes b, a, 0, c and then bac. If the read returns
                            // null, the name stays as it was and the rename row stays listed.
                            AppManager.name = it.toList().chunked(2).flatMap { xs ->
                                xs.reversed()
                            }.filterNot { xs ->
                                xs.toInt() == 0
                            }.toByteArray().toString(Charsets.US_ASCII)
                        }
                    }

                    // update UI
                    viewModel.tabs.update { it.copy(System.currentTimeMillis()) }
                }

                // findToModify rescans after the writes. If nothing is pending, the dialog
                // confirms and dismisses; otherwise it stays open, listing the items whose writes
                // failed.
                withContext(Dispatchers.Main) {

                    // alert user if finished
                    if (findToModify().isEmpty()) {
                        Toast.makeText(
                            requireContext(),
                            R.string.toolbar_write_complete,
                            Toast.LENGTH_SHORT
                        ).show()

                        dismissAllowingStateLoss()
                    }

                    // This pause happens in both cases before the flag is cleared and the buttons
                    // come back.
                    delay(500L)

                    ifWriting = false

                    vb.buttonOk.isEnabled = true
                    vb.buttonNeutral.isEnabled = true

                    updateEpoxy()
                }

            }

        }

        // adapter collector
        lifecycleScope.launch {
            // Collection runs only while the view is RESUMED and restarts on each resume.
            viewLifecycleOwner
                .repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    // sample(250L) emits at most one value per 250 ms window, and collectLatest
                    // abandons a redraw if a newer value arrives first.
                    viewModel.tabs
                        .sample(250L)
                        .collectLatest {
                            // Before the sync completes, redraws are skipped, so rows built from
                            // values not yet re-read are never shown.
                            if (synchronized) updateEpoxy()
                        }
                }
        }

        // sync and compare
        synchronizeConfigurations()

    }

    /**
     * Reads every request from makeRequestOfConfig in order and flushes each response into
     * AppManager.rt. The title shows progress while it runs. The first null response ends the sync
     * with synchronized still false and OK enabled for a retry; responses flushed before it stay
     * applied.
     */
    private fun synchronizeConfigurations() {

        // reading parameters
        lifecycleScope.launch(Dispatchers.IO) {

            val list = makeRequestOfConfig().values.flatten()

            for ((index, request03) in list.withIndex()) {

                // update the progress view
                withContext(Dispatchers.Main) {
                    // The index is zero-based, so three requests show 0, 1 and 2 out of 3.
                    vb.tvTitle.text = String.format(
                        resources.getString(R.string.toolbar_reading),
                        index,
                        list.size
                    )
                }

                // Each read must finish before the next one is sent.
                val response03 = viewModel.bleWorker.sendRequest03(request03)

                if (response03 == null) {
                    withContext(Dispatchers.Main) {
                        // enable UI
                        vb.buttonOk.isEnabled = true

                        vb.tvTitle.setText(R.string.toolbar_sync_fail)
                        Toast.makeText(
                            requireContext(),
                            R.string.toolbar_sync_fail,
                            Toast.LENGTH_SHORT
                        ).show()

                    }
                    // The remaining requests are skipped.
                    return@launch
                }

                // update refresh table values
                AppManager.rt.flush(request03, response03)

            }

            // Set from the IO dispatcher, before the redraw that the next tabs update triggers.
            synchronized = true

            // draw the list
            viewModel.tabs.update { it.copy(System.currentTimeMillis()) }

            // Evaluated after the flush, so an item whose freshly read value now equals tempX no
            // longer counts as pending.
            if (findToModify().isNotEmpty()) {

                withContext(Dispatchers.Main) {
                    // enable UI
                    vb.buttonOk.isEnabled = true

                    // Both branches set the same title and button text; only the toast differs.
                    vb.tvTitle.setText(R.string.toolbar_write)
                    vb.buttonOk.setText(R.string.toolbar_write)
                    Toast.makeText(
                        requireContext(),
                        R.string.toolbar_sync_success,
                        Toast.LENGTH_SHORT
                    ).show()
                }

            } else {

                withContext(Dispatchers.Main) {

                    // enable UI
                    vb.buttonOk.isEnabled = true

                    vb.tvTitle.setText(R.string.toolbar_write)
                    vb.buttonOk.setText(R.string.toolbar_write)
                    Toast.makeText(
                        requireContext(),
                        R.string.toolbar_no_modify,
                        Toast.LENGTH_SHORT
                    ).show()

                }

            }

        }

    }

    /**
     * Rebuilds the whole list on each call. It adds one row per item that findToModify returns,
     * plus a rename row when the create-new flag is set and the name differs. It runs on the main
     * thread from the tabs collector and the button handlers.
     */
    private fun updateEpoxy() {
        vb.epoxyRecyclerView.withModels {

            val toModify = findToModify()

            for (item in toModify) {
                writeItem {

                    // Ids are derived from itemKey, so each pending item keeps a stable, distinct
                    // row id across rebuilds.
                    id("to_modify_${item.itemKey}")

                    title(
                        SpannableStringBuilder().apply {
                            color(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.text_normal
                                )
                            ) {
                                // Appends the item's title, then class2, class1 and class0 each
                                // behind a slash, skipping nulls. For example, title A with class2
                                // B, class1 null and class0 C gives A/B/C:.
                                append(
                                    item.title +
                                            (item.class2?.let { "/${it}" } ?: "") +
                                            (item.class1?.let { "/${it}" } ?: "") +
                                            (item.class0?.let { "/${it}" } ?: "") +
                                            ":"
                                )
                            }
                        }
                    )

                    value(
                        SpannableStringBuilder().apply {

                            color(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.text_normal
                                )
                            ) {
                                // The current value and unit come first; the red part that follows
                                // shows the pending value through string(true).
                                append("\t\t${item.string()}${item.unit}")
                            }

                            color(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.red_warning
                                )
                            ) {
                                // The condition repeats the findToModify filter, so every row
                                // listed here shows its arrow.
                                append(
                                    if (item.tempX != null && item.x != item.tempX) " => ${
                                        item.string(true)
                                    }${item.unit}" else ""
                                )
                            }

                        }
                    )

                    ifWriting(ifWriting)

                    // revert write value
                    listener {
                        // Reverts only this row's item; the tabs update then drops the row on the
                        // next redraw.
                        item.tempX = null
                        viewModel.tabs.update { it.copy(System.currentTimeMillis()) }
                    }

                }
            }

            // modify controller name
            if (requireArguments().getBoolean(CREATE_NEW) && AppManager.name != "ETC-2000") {
                writeItem {

                    id("to_modify_name")

                    title(
                        SpannableStringBuilder().apply {
                            color(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.text_normal
                                )
                            ) {
                                append(requireContext().resources.getString(R.string.toolbar_modify_controller_name))
                            }
                        }
                    )

                    value(
                        SpannableStringBuilder().apply {

                            color(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.text_normal
                                )
                            ) {
                                // Shows the name read from AppManager next to its fixed target.
                                append("\t\t${AppManager.name}")
                            }

                            color(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.red_warning
                                )
                            ) {
                                append(" => ETC-2000")
                            }

                        }
                    )

                    ifWriting(ifWriting)

                    // refresh the list
                    listener {
                        // Tapping this row only triggers a redraw; it does not cancel the rename,
                        // which still depends on the create-new flag and the current name.
                        viewModel.tabs.update { it.copy(System.currentTimeMillis()) }
                    }

                }
            }

        }
    }

    companion object {

        private const val CREATE_NEW = "create_new"
        private const val SINGLE_WRITE_ITEM_KEY = "single_write_item_key"

        /**
         * Both values go into the arguments bundle, so they survive the fragment being recreated.
         */
        fun instance(itemKey: Int, createNew: Boolean): BleWriteFragment {
            return BleWriteFragment().apply {
                arguments = bundleOf(
                    CREATE_NEW to createNew,
                    SINGLE_WRITE_ITEM_KEY to itemKey
                )
            }
        }

    }

}
