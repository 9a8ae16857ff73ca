/*
 * Ties the inputFast bar's visibility to the soft keyboard being shown or hidden; keyboardHeight
 * is ignored.
 */
package app.browser.ui

import android.view.View
import app.callback.keyboard.FastInputCallback
import com.milavia.app.browser.browser.BrowserActivity

class FastInputListener(private val activity: BrowserActivity) : FastInputCallback {
    override fun onInputHidden(keyboardHeight: Int) {
        activity.binding.inputFast.visibility = View.GONE
    }

    override fun onInputShown(keyboardHeight: Int) {
        // isInputDisabled keeps the bar hidden even while the keyboard is shown.
        if (!activity.isInputDisabled) {
            activity.binding.inputFast.visibility = View.VISIBLE
        }
    }

}
