/*
 * Open Fragment subclass that adds no behavior to Fragment.
 */
package com.milavia.app.browser.base

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment()
