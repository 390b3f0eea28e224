/*
 * Builds a tabbed pager whose page count and tab labels both come from the R.array.tab_monitor
 * string array, so the length of that array decides how many pages exist. Position 0 shows a
 * LiveDataFragment and every other position shows a LiveEventFragment. The adapter is set before
 * TabLayoutMediator.attach because the mediator reads the adapter to create one tab per item.
 */
package com.garlador.hvr.ui.live

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.garlador.hvr.R
import com.garlador.hvr.databinding.FragmentPagerLiveBinding
import com.garlador.hvr.helper.MainViewModelFragment
import com.garlador.hvr.helper.reduceDragSensitivity

class PagerLiveFragment : MainViewModelFragment(R.layout.fragment_pager_live) {

    private val vb: FragmentPagerLiveBinding by viewBinding()

    companion object {
        fun instance() = PagerLiveFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        vb.pager.reduceDragSensitivity()
        val titles = resources.getStringArray(R.array.tab_monitor)
        // Passing this fragment makes each page a child of it, so the pages follow its lifecycle.
        vb.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = titles.size

            override fun createFragment(position: Int): Fragment {
                // With a three-entry array, positions 1 and 2 would each get their own new
                // LiveEventFragment.
                return if (position == 0) {
                    LiveDataFragment.instance()
                } else {
                    LiveEventFragment.instance()
                }
            }
        }
        TabLayoutMediator(vb.tabLayout, vb.pager) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }
}
