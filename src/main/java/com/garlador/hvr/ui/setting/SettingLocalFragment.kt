/*
 * Shows the local settings screen, where device actions run only while the view model reports a
 * Connected BLE state. Creating a configuration asks for confirmation, then compares
 * AppManager.password with the runtime config item at offset 1801. On a match, stored preference
 * values are copied into the runtime items' tempX fields and a BleWriteFragment is shown. The
 * device address row edits AppManager.slaveId through a Context callback and refreshes its label.
 * The version row opens the about dialog, and the oscilloscope row opens LiveOscFragment.
 */
package com.garlador.hvr.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import by.kirich1409.viewbindingdelegate.viewBinding
import com.garlador.hvr.R
import com.garlador.hvr.databinding.FragmentSettingLocalBinding
import com.garlador.hvr.helper.MainViewModelFragment
import com.garlador.hvr.manager.AppManager
import com.garlador.hvr.model.BleState
import com.garlador.hvr.ui.ble.BleWriteFragment
import com.garlador.hvr.ui.live.LiveOscFragment

class SettingLocalFragment : MainViewModelFragment(R.layout.fragment_setting_local) {

    private val vb: FragmentSettingLocalBinding by viewBinding()

    companion object {
        fun instance(): SettingLocalFragment {
            return SettingLocalFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        vb.tvCreate.setOnClickListener {
            // While the state is not Connected the tap does nothing and shows no message; the
            // address and oscilloscope rows follow the same rule.
            if (viewModel.bleState.value == BleState.Connected) {
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.set_configuration_create)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        // The item at offset 1801 holds the device password
                        val rtItem = AppManager.rt.config.flatMap { it.value.values }.find { it.offset == 1801 }

                        val rtPassword = rtItem?.x

                        val password = AppManager.password

                        // The password prompt is skipped only when both values are non-null and
                        // equal; if either is null the user must type one.
                        if (password == null || rtPassword == null || password != rtPassword) {
                            val view = LayoutInflater.from(requireContext())
                                .inflate(R.layout.view_config_input, null, false)

                            val editText = view.findViewById<EditText>(R.id.edit_text)

                            AlertDialog.Builder(requireContext())
                                .setTitle(R.string.app_password_input)
                                .setView(view)
                                .setPositiveButton(android.R.string.ok) { _, _ ->
                                    val pwd = editText.text.trim().toString().toLongOrNull()
                                    // Input is trimmed and parsed as a Long, so non-numeric text
                                    // becomes null and never matches, even an unread password.
                                    if (pwd != null && pwd == rtPassword) {
                                        // Keeping the accepted value lets the next creation pass
                                        // the earlier check without a prompt, as long as the
                                        // device password stays the same.
                                        AppManager.password = pwd

                                        // Entries come in the map's iteration order with the last
                                        // two left out. The preference at index i goes into tempX
                                        // of the runtime item at the same index under the same
                                        // key. If that key is absent, or it holds only 2 items, a
                                        // third preference is skipped by getOrNull.
                                        AppManager.pref.config.toList().dropLast(2).forEach { (k, v) ->
                                            v.forEachIndexed { index, pref ->
                                                val item = AppManager.rt.config[k]?.values?.toList()?.getOrNull(index)
                                                item?.tempX = pref.x
                                            }
                                        }

                                        // Showing it through childFragmentManager ties the write
                                        // dialog to this fragment.
                                        BleWriteFragment.instance(-1, true)
                                            .show(childFragmentManager, "NewConfig")

                                    } else {
                                        Toast.makeText(
                                            requireContext(),
                                            R.string.app_password_invalid,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                                .setNegativeButton(android.R.string.cancel, null)
                                .create()
                                .show()

                        } else {
                            // This is the same staging and write as the prompt path, reached when
                            // the remembered password already matches.
                            AppManager.pref.config.toList().dropLast(2).forEach { (k, v) ->
                                v.forEachIndexed { index, pref ->
                                    val item = AppManager.rt.config[k]?.values?.toList()?.getOrNull(index)
                                    item?.tempX = pref.x
                                }
                            }

                            BleWriteFragment.instance(-1, true)
                                .show(childFragmentManager, "NewConfig")
                        }
                    }
                    .create()
                    .show()
            }
        }

        // The label is formatted here and again after each change, so it always shows the current
        // AppManager.slaveId.
        vb.tvDeviceAddress.setValue(String.format(resources.getString(R.string.set_device_address), AppManager.slaveId))
        vb.tvDeviceAddress.setOnClickListener {
            if (viewModel.bleState.value == BleState.Connected) {
                // The value passed to the callback replaces the stored address before the label is
                // formatted again from it.
                requireContext().slaveId {
                    AppManager.slaveId = it
                    vb.tvDeviceAddress.setValue(String.format(resources.getString(R.string.set_device_address), AppManager.slaveId))
                }
            }
        }

        vb.tvVersion.setOnClickListener {
            requireContext().about()
        }

        // The version text is a fixed literal put into the format resource.
        vb.tvVersion.setValue(String.format(resources.getString(R.string.set_about_version), "1.0.0.1"))

        vb.tvOscilloscope.setOnClickListener {
            if (viewModel.bleState.value == BleState.Connected) {
                LiveOscFragment.instance()
                    .show(childFragmentManager, "Osc")
            }
        }
    }

}
