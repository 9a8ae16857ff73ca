/*
 * Shows the home screen and hands off to the browser. onCreateView inflates the layout into a
 * binding. onViewCreated runs after it and wires the search box, so a tap launches BrowserActivity
 * with a null URL and the box's current text.
 */
package com.milavia.app.browser.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.milavia.app.browser.base.BaseFragment
import com.milavia.app.browser.browser.BrowserActivity
import com.milavia.app.browser.databinding.FragmentHomeBinding

class HomeFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: FragmentHomeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentHomeBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping the search box opens the browser with the box's current text
        mBinding.searchBox.setOnClickListener {
            BrowserActivity.start(requireContext(), null, mBinding.searchBox.text.toString())
        }
    }
}
