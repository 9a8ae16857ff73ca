/*
 * Maps the label of a chosen menu item to an action on the browser activity: bookmarking the
 * current page, reloading, opening the record, download or settings screens, toggling or clearing
 * traces, or releasing web views and finishing. Labels are matched as exact strings, so renaming a
 * menu entry without changing its branch silently disables it.
 */
package app.browser.ui

import android.content.Intent
import app.browser.web.WebViewRegistry
import app.callback.ResultCallback
import app.database.entity.BookMark
import app.settings.SettingsStore
import com.browser.parrot.hnzht.R
import com.milavia.app.browser.browser.BrowserActivity
import com.milavia.app.browser.database.AppDatabase
import com.milavia.app.browser.dialog.ClearTraceDialog
import com.milavia.app.browser.download.DownloadManagerActivity
import com.milavia.app.browser.record.RecordActivity
import com.milavia.app.browser.settings.BrowserSettingActivity
import app.util.AppUtils

class MenuActionHandler(private val activity: BrowserActivity) : ResultCallback<String?> {

    override fun onResult(item: String?) {
        // A null item throws here; a label matching no branch does nothing.
        val text: String = item as String
        when (text) {
            "添加收藏" -> {
                // While isHotList is set, bookmarking is refused with a toast.
                if (activity.isHotList) {
                    AppUtils.showToast(R.string.hot_list_no_support_bookmark)
                    return
                }
                // The success toast appears before the URL checks, so it shows even when there is
                // no URL or the page is already saved.
                AppUtils.showToast(R.string.add_bookmark_success_tips)
                val currentUrl = activity.currentWebView?.url
                currentUrl?.let {
                    // A count of zero for this URL prevents duplicate bookmarks; the title is
                    // taken from the webTitle view rather than from the web view.
                    if (AppDatabase.getInstance().bookmarkDao()
                            .countByUrl(currentUrl) == 0
                    ) {
                        val bookMark = BookMark()
                        bookMark.time = System.currentTimeMillis()
                        bookMark.title = activity.binding.webTitle.text.toString()
                        bookMark.url = activity.currentWebView?.url
                        AppDatabase.getInstance().bookmarkDao().insert(bookMark)
                    }
                }
            }
            "刷新" -> {
                if (activity.isHotList) {
                    activity.refreshHotList()
                } else {
                    // With no current URL the refresh does nothing.
                    activity.currentWebView?.url?.let {
                        activity.loadUrl(it)
                    }
                }
            }
            "收藏/历史" -> {
                activity.let {
                    val intent = Intent(activity, RecordActivity::class.java)
                    intent.putExtra("selectItem", 0)
                    activity.startActivity(intent)
                }
            }
            "无痕模式" -> {
                // The flag is flipped and stored, then re-read through isNoTrace to choose the
                // toast.
                val newNoTrace = !AppUtils.isNoTrace()
                SettingsStore.getInstance().store.putBoolean("key_no_trace", newNoTrace)
                AppUtils.showToast(if (AppUtils.isNoTrace()) R.string.open_no_trace_tips else R.string.close_no_trace_tips)
            }
            "清除痕迹" -> {
                ClearTraceDialog(activity).show()
            }
            "下载管理" -> {
                activity.startActivity(Intent(activity, DownloadManagerActivity::class.java))
            }
            "基础设置" -> {
                activity.startActivity(Intent(activity, BrowserSettingActivity::class.java))
            }
            "退出" -> {
                // Web views held by WebViewRegistry are released before the activity finishes.
                WebViewRegistry.destroyAll()
                activity.finish()
            }
        }
    }

}
