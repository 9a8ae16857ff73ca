/*
 * Runs the activity's search whenever the attached view is clicked, whichever view that is.
 */
package app.browser.ui

import android.view.View
import com.milavia.app.browser.browser.BrowserActivity

class SearchClickListener(private val activity: BrowserActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        BrowserActivity.doSearch(activity)
    }

}
