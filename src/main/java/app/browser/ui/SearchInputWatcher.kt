/*
 * Updates the search bar's hint chips and button label after each edit of the search text; only
 * afterTextChanged does any work.
 */
package app.browser.ui

import android.text.Editable
import android.text.TextWatcher
import com.browser.parrot.hnzht.R
import com.milavia.app.browser.browser.BrowserActivity

class SearchInputWatcher(private val activity: BrowserActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val content = s.toString()

        // Empty text restores the default hints through resetSearchHint.
        if (content == "") {
            activity.resetSearchHint()
        } else {
            val isLink = content.startsWith("https://") || content.startsWith("http://")
            activity.binding.tips1.text = (if (isLink) "www." else "/")

            activity.binding.tips2.text = "."
            activity.binding.tips3.text = ".com"
            activity.binding.tips4.text = ".cn"
        }
        // The button label is chosen on every edit, including when the text is empty.
        activity.binding.searchBtn.text =
            activity.getString(if ((content.startsWith("https://") || content.startsWith("http://"))) R.string.link_tips else R.string.search_tips)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
