/*
 * Hosts five history screens in a ViewPager2 with a tab strip above it. The string array
 * tab_history supplies the tab titles and sets the page count. Its length must therefore match the
 * positions handled in createFragment.
 */
package com.garlador.hvr.ui.history

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.garlador.hvr.R
import com.garlador.hvr.databinding.FragmentPagerHistoryBinding
import com.garlador.hvr.helper.MainViewModelFragment
import com.garlador.hvr.helper.reduceDragSensitivity

class PagerHistoryFragment : MainViewModelFragment(R.layout.fragment_pager_history) {

    private val vb: FragmentPagerHistoryBinding by viewBinding()

    companion object {
        fun instance() = PagerHistoryFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        vb.pager.reduceDragSensitivity()

        // The page count is the length of this array. For example, five titles give positions 0 to
        // 4.
        val tabs = requireContext().resources.getStringArray(R.array.tab_history)
        // Passing the fragment makes the pages children of this fragment and ties them to its
        // lifecycle.
        vb.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabs.size

            // Each position maps to one screen. If the array held more than five titles, the extra
            // positions would show an empty Fragment.
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> HistoryRemoteEventFragment.instance()
                1 -> HistoryRemoteEventAnalysisFragment.instance()
                2 -> HistoryLocalDataFragment.instance()
                3 -> HistoryLocalEventFragment.instance()
                4 -> HistoryLocalOperationFragment.instance()
                else -> Fragment()
            }
        }

        // attach reads the pager's adapter, so it has to run after the adapter is set. Each tab's
        // title is taken from the same array index as its page.
        TabLayoutMediator(vb.tabLayout, vb.pager) { tab, position ->
            tab.text = tabs[position]
        }.attach()
    }
}
