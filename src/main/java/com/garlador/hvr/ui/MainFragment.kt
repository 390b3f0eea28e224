/*
 * Hosts a four-page pager driven by a bottom navigation bar, plus a toolbar whose buttons, title
 * and colour follow the BLE connection state held in the view model. Three flows (bleState, tabs
 * and liveEventLevel) are collected only while the view is resumed, and each emission refreshes
 * either the Write button, the toolbar texts or the toolbar colour. When the state reaches
 * Connected, configuration reads run on the IO dispatcher, and the device name read back is shown
 * in the toolbar and stored in AppManager.name. A long press on the toolbar title writes a new
 * name through the same bleWorker and then reads it back the same way.
 */
package com.garlador.hvr.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import com.garlador.hvr.MainActivity
import com.garlador.hvr.R
import com.garlador.hvr.databinding.FragmentMainBinding
import com.garlador.hvr.helper.MainViewModelFragment
import com.garlador.hvr.helper.Request03
import com.garlador.hvr.helper.Request06
import com.garlador.hvr.helper.makeRequestOfCustomName
import com.garlador.hvr.manager.AppManager
import com.garlador.hvr.model.BleState
import com.garlador.hvr.ui.ble.BleDeviceNameDialog
import com.garlador.hvr.ui.config.PagerConfigFragment
import com.garlador.hvr.ui.history.PagerHistoryFragment
import com.garlador.hvr.ui.live.LiveActionFragment
import com.garlador.hvr.ui.live.PagerLiveFragment
import com.garlador.hvr.ui.setting.PagerSettingFragment
import com.garlador.hvr.widget.ViewPager2ChangedListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainFragment : MainViewModelFragment(R.layout.fragment_main) {
    private val vb by viewBinding(FragmentMainBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup ViewPager2
        vb.viewPager.apply {
            // Swiping is off, so pages change only through navView. With offscreenPageLimit 3 and
            // four pages, every created page stays alive beside the current one.
            isUserInputEnabled = false
            offscreenPageLimit = 3
            // Positions here must match the navView mapping below: 0 live, 1 config, 2 history and
            // 3 settings.
            adapter = object : FragmentStateAdapter(this@MainFragment) {
                override fun getItemCount(): Int = 4

                override fun createFragment(position: Int): Fragment {
                    return when (position) {
                        0 -> PagerLiveFragment.instance()
                        1 -> PagerConfigFragment.instance()
                        2 -> PagerHistoryFragment.instance()
                        3 -> PagerSettingFragment.instance()
                        else -> Fragment()
                    }
                }
            }
            // Page changes matter because the Write button may show only on position 1.
            registerOnPageChangeCallback(
                ViewPager2ChangedListener(
                    onPageChanged = { position ->
                        updateToolbarButton()
                    }
                )
            )
        }

        // Setup NavView + Toolbar vb
        vb.navView.setOnItemSelectedListener { item ->
            when (item.itemId) {
                // Passing false skips the smooth scroll, so the page jumps straight to its
                // position.
                R.id.navigation_monitor -> vb.viewPager.setCurrentItem(0, false)
                R.id.navigation_config -> vb.viewPager.setCurrentItem(1, false)
                R.id.navigation_history -> vb.viewPager.setCurrentItem(2, false)
                R.id.navigation_setting -> vb.viewPager.setCurrentItem(3, false)
            }
            // Returning true marks the tapped item as selected.
            true
        }

        vb.toolbar.vb.toolbarTvWrite.setOnClickListener {
            (requireActivity() as MainActivity).write()
        }
        vb.toolbar.vb.toolbarTvConnect.setOnClickListener {
            (requireActivity() as MainActivity).connectBle()
        }
        vb.toolbar.vb.toolbarTvDisconnect.setOnClickListener {
            (requireActivity() as MainActivity).disConnectBle()
        }
        vb.toolbar.vb.toolbarTvControl.setOnClickListener {
            // The dialog is shown through childFragmentManager, so it belongs to this fragment
            // rather than to the activity.
            LiveActionFragment.instance().show(childFragmentManager, "Action")
        }
        // The title is disabled in every state except Connected, so this rename dialog is
        // reachable only while connected. Returning true consumes the long click.
        vb.toolbar.vb.toolbarTvTop.setOnLongClickListener {
            BleDeviceNameDialog.instance()
                .setListener { newName ->
                    lifecycleScope.launch(Dispatchers.IO) {
                        // Each value goes out as its own Request06 at 1811 plus its index, in
                        // order; for example, the third value goes to 1813. The read-back below
                        // starts only after every write has been sent on this same IO coroutine.
                        makeRequestOfCustomName(newName).forEachIndexed { index, value ->
                            val req = Request06(index + 1811, value)
                            viewModel.bleWorker.sendRequest06(req)
                        }
                        viewModel.bleWorker.sendRequest03(
                            Request03(
                                1811,
                                10
                            )
                        )?.let { res ->
                            withContext(Dispatchers.Main) {
                                // The text must be set on the main thread, which is why the
                                // context switches first. A null reply leaves both the title and
                                // AppManager.name unchanged. For example, reply bytes 0x42 0x41
                                // 0x00 0x43 become 0x41 0x42 0x43 0x00 and then "ABC".
                                vb.toolbar.vb.toolbarTvTop.text =
                                    res.toList()
                                        .chunked(2)
                                        .flatMap { it.reversed() } // đảo byte trong từng cặp
                                        .filter { it != 0.toByte() } // bỏ byte zero
                                        .toByteArray()
                                        .toString(Charsets.US_ASCII)
                                        .also { value ->
                                            AppManager.name = value
                                        }
                            }
                        }
                    }
                }
                .show(childFragmentManager, "Customize")
            true
        }

        // Collect BLE state for the toolbar
        lifecycleScope.launch {
            // Collection restarts each time the view resumes and is cancelled on pause.
            // collectLatest abandons the handling of an older state as soon as a newer one
            // arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.bleState.collectLatest { state ->
                    updateToolbarButton()
                    // Each branch sets every toolbar view for its own state, and any other
                    // BleState value leaves them as they are.
                    when (state) {
                        BleState.Disconnected -> {
                            vb.toolbar.vb.run {
                                toolbarTvConnect.isEnabled = true
                                toolbarTvConnect.visibility = View.VISIBLE
                                toolbarTvDisconnect.visibility = View.GONE
                                toolbarTvTop.isEnabled = false
                                toolbarTvTop.text = resources.getString(R.string.app_name)
                                toolbarTvBottom.setText(R.string.toolbar_disconnected)
                            }
                        }

                        BleState.Connecting -> {
                            vb.toolbar.vb.run {
                                toolbarTvConnect.isEnabled = false
                                toolbarTvConnect.visibility = View.VISIBLE
                                toolbarTvDisconnect.visibility = View.GONE
                                toolbarTvTop.isEnabled = false
                                toolbarTvTop.text = resources.getString(R.string.app_name)
                                toolbarTvBottom.setText(R.string.toolbar_connecting)
                            }
                        }

                        BleState.Connected -> {
                            vb.toolbar.vb.run {
                                toolbarTvConnect.isEnabled = false
                                toolbarTvConnect.visibility = View.GONE
                                toolbarTvDisconnect.visibility = View.VISIBLE
                                // The title text is not reset here, because syncConfigurations
                                // replaces it with the device name once that name has been read.
                                toolbarTvTop.isEnabled = true
                                toolbarTvBottom.setText(R.string.toolbar_connected)
                            }

                            // This runs on every Connected emission, so each reconnect rereads
                            // both the configuration and the name.
                            syncConfigurations()
                        }

                        else -> Unit
                    }
                }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // An emission from tabs only triggers a recheck of the Write button; its value is
                // not used.
                viewModel.tabs
                    .collectLatest {
                        updateToolbarButton()
                    }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The colour follows the level only while connected: 1 gives yellow, 2 gives red
                // and anything else gives blue. When not connected, the colour is blue whatever
                // the level. It is re-evaluated only when liveEventLevel emits.
                viewModel.liveEventLevel.collectLatest { level ->
                    if (viewModel.bleState.value != BleState.Connected) updateToolbarColor(R.color.blue)
                    else when (level) {
                        1 -> updateToolbarColor(R.color.yellow_warning)
                        2 -> updateToolbarColor(R.color.red_warning)
                        else -> updateToolbarColor(R.color.blue)
                    }
                }
            }
        }
    }

    /**
     * The same colour resource paints the toolbar background and, once resolved to a colour int,
     * the status bar.
     */
    private fun updateToolbarColor(@ColorRes color: Int) {
        vb.toolbar.setBackgroundResource(color)
        requireActivity().window?.let { window ->
            window.statusBarColor = ContextCompat.getColor(requireContext(), color)
        }
    }

    private fun updateToolbarButton() {
        // Write shows only when all three conditions hold: at least one config entry has a
        // non-null tempX that differs from its x, the config page is current and BLE is Connected.
        // If tempX is null or equal to x for every entry, the button stays hidden.
        vb.toolbar.vb.toolbarTvWrite.isVisible =
            (AppManager.rt.config.values
                .flatMap{ it.values }
                .any { it.tempX != null && it.tempX != it.x }
            ) && (vb.viewPager.currentItem == 1) && (viewModel.bleState.value == BleState.Connected)
    }

    private fun syncConfigurations() {
        lifecycleScope.launch(Dispatchers.IO) {
            // The two reads run one after the other in list order. flush receives each request
            // together with its reply, which can be null.
            listOf(
                Request03(1800, 5),
                Request03(1000, 17),
            ).forEach { r ->
                AppManager.rt.flush(r, viewModel.bleWorker.sendRequest03(r))
            }
            // The name is read after the configuration and decoded exactly as in the long-press
            // rename. A null reply leaves the title showing app_name.
            viewModel.bleWorker.sendRequest03(Request03(1811, 10))?.let{ res ->
                withContext(Dispatchers.Main) {
                    vb.toolbar.vb.toolbarTvTop.text =
                        res.toList()
                            .chunked(2)
                            .flatMap { it.reversed() } // đảo byte trong từng cặp
                            .filter { it != 0.toByte() } // bỏ byte zero
                            .toByteArray()
                            .toString(Charsets.US_ASCII)
                            .also { value ->
                                AppManager.name = value
                            }
                }
            }
        }
    }
}
