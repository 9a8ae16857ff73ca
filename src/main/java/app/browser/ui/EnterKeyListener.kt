/*
 * Runs the activity's search when Enter is pressed down in the view this listener is attached to.
 */
package app.browser.ui

import android.view.KeyEvent
import android.view.View
import com.milavia.app.browser.browser.BrowserActivity

class EnterKeyListener(private val activity: BrowserActivity) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event != null
            && event.action == KeyEvent.ACTION_DOWN
        ) {
            BrowserActivity.doSearch(activity)
        }
        // Returning false leaves the key event unconsumed, so other handlers still receive it.
        return false
    }
}
