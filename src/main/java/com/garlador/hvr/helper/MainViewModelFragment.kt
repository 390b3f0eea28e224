/*
 * Base fragment exposing the activity-scoped MainViewModel, so fragments in one activity share an
 * instance.
 */
package com.garlador.hvr.helper

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.garlador.hvr.worker.MainViewModel

open class MainViewModelFragment(contentLayoutId: Int) : Fragment(contentLayoutId) {
    val viewModel by activityViewModels<MainViewModel>()
}
