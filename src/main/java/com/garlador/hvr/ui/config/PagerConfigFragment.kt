/*
 * Shows one page for each config group. The group names are AppManager.pref.config's keys minus
 * the last two, and each page is a ConfigTabFragment for its name. A TabLayout linked through
 * TabLayoutMediator keeps its tabs in step with the pager. An expandable indicator panel jumps to
 * a page when tapped, and it is hidden and moved whenever the page changes.
 */
package com.garlador.hvr.ui.config

import android.os.Bundle
import android.view.View
import androidx.viewpager2.adapter.FragmentStateAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.garlador.hvr.R
import com.garlador.hvr.databinding.FragmentPagerConfigBinding
import com.garlador.hvr.helper.MainViewModelFragment
import com.garlador.hvr.helper.reduceDragSensitivity
import com.garlador.hvr.manager.AppManager
import com.garlador.hvr.widget.ViewPager2ChangedListener

class PagerConfigFragment : MainViewModelFragment(R.layout.fragment_pager_config) {

    private val vb: FragmentPagerConfigBinding by viewBinding(FragmentPagerConfigBinding::bind)

    companion object {
        fun instance() = PagerConfigFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The last two keys in config's iteration order are left out; with two or fewer keys there
        // are no pages.
        val titles = AppManager.pref.config.keys.toList().dropLast(2)
        vb.tabExpand.setOnClickListener {
            vb.layoutTabIndicator.toggle()
        }
        // Tapping an indicator jumps straight to its page without scroll animation.
        vb.layoutTabIndicator.setIndicators(titles) {
            vb.pager.setCurrentItem(it, false)
        }
        vb.pager.reduceDragSensitivity()
        vb.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = titles.size
            override fun createFragment(position: Int) =
                ConfigTabFragment.instance(titles[position])
        }
        vb.pager.registerOnPageChangeCallback(ViewPager2ChangedListener {
            vb.layoutTabIndicator.hide()
            vb.layoutTabIndicator.setCurrentItem(it)
        })
        TabLayoutMediator(vb.tabLayout, vb.pager) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }
}
