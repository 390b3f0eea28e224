/*
 * Builds the settings pager the same way as the live pager, but takes its page count and tab
 * labels from R.array.tab_setting. Position 0 is a ConfigTabFragment that receives its own tab
 * title, and every other position is a SettingLocalFragment. The mediator is attached only after
 * the adapter is set, so it can build one labelled tab per adapter item.
 */
package com.garlador.hvr.ui.setting

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.garlador.hvr.R
import com.garlador.hvr.databinding.FragmentPagerSettingBinding
import com.garlador.hvr.helper.MainViewModelFragment
import com.garlador.hvr.helper.reduceDragSensitivity
import com.garlador.hvr.ui.config.ConfigTabFragment

class PagerSettingFragment : MainViewModelFragment(R.layout.fragment_pager_setting) {

    private val vb: FragmentPagerSettingBinding by viewBinding()

    companion object {
        fun instance() = PagerSettingFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        vb.pager.reduceDragSensitivity()
        val titles = resources.getStringArray(R.array.tab_setting)
        vb.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = titles.size

            override fun createFragment(position: Int): Fragment {
                return if (position == 0) {
                    // The title is handed in, so the config page gets the same text that its tab
                    // shows.
                    ConfigTabFragment.instance(titles[position])
                } else {
                    SettingLocalFragment.instance()
                }
            }
        }
        // Indexing titles by position stays in range because getItemCount returns titles.size.
        TabLayoutMediator(vb.tabLayout, vb.pager) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }
}
