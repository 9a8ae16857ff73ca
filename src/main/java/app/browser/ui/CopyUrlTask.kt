/*
 * Checks the clipboard and shows a copy-URL banner for its text, remembering the last offered text
 * in SettingsStore so the same clipboard value is not offered twice in a row.
 */
package app.browser.ui

import android.view.View
import app.settings.SettingsStore
import com.browser.parrot.hnzht.R
import com.milavia.app.browser.browser.BrowserActivity
import app.util.AppUtils
import java.util.regex.Pattern

class CopyUrlTask(private val activity: BrowserActivity) : Runnable {
    override fun run() {
        activity.clipUrl = AppUtils.getClipboardText(activity)

        // Runs only when nothing is stored yet or the clipboard differs from the stored value; if
        // they match, the banner keeps whatever visibility it had.
        if (SettingsStore.getInstance().store.getString("key_copy_url") == null || SettingsStore.getInstance().store.getString("key_copy_url") != activity.clipUrl) {
            if (AppUtils.isValidUrl(activity.clipUrl)) {
                // e-mail addresses are not offered as links
                if (Pattern.compile("^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+\$").matcher(
                        activity.clipUrl
                    ).matches() == false
                ) {
                    // The text is saved before the banner shows, so the next run with the same
                    // clipboard skips straight past the outer check.
                    SettingsStore.getInstance().store.putString(
                        "key_copy_url",
                        activity.clipUrl
                    )
                    activity.binding.copyUrl.copyCl.visibility = View.VISIBLE
                    activity.binding.copyUrl.copyContent.text =
                        String.format(
                            activity.getString(R.string.copy_url_tips),
                            activity.clipUrl
                        )
                    return
                }

            }
            // Reached for invalid URLs and for text matching the e-mail pattern.
            activity.binding.copyUrl.copyCl.visibility = View.GONE
        }
    }
}
