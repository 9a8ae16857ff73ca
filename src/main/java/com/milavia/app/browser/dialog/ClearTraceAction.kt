/*
 * Turns the clear trace dialog's choices into data removal. On confirm it reads the dialog's
 * selectedItems set, which ClearTraceDialog keeps in step with its check boxes, and runs one
 * deletion per string key: history records, search history, all cookies or the cache of the first
 * open WebView. Keys it does not recognize are ignored.
 */
package com.milavia.app.browser.dialog

import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import app.database.dao.SearchHistoryDaoImpl
import app.browser.web.WebViewRegistry
import app.util.AppUtils
import com.browser.parrot.hnzht.R
import com.milavia.app.browser.database.AppDatabase

/**
 * Click handler of the clear trace dialog: action 0 closes it, action 1 clears the selected items.
 */
class ClearTraceAction(
    private val action: Int,
    private val dialog: ClearTraceDialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                dialog.dismiss()
                return
            }

            1 -> {
                dialog.dismiss()
                // The dialog is dismissed before clearing; with nothing selected no data is
                // touched and no toast appears.
                if (dialog.selectedItems.isNotEmpty()) {
                    //删除
                    dialog.selectedItems.forEach { type ->
                        when (type) {
                            "history_item" -> {
                                // Runs synchronously on the click thread, which the database
                                // permits through allowMainThreadQueries.
                                AppDatabase.getInstance().historyDao().deleteAll()

                            }

                            "search_item" -> {
                                (AppDatabase.getInstance().searchDao() as SearchHistoryDaoImpl).deleteAll()

                            }

                            "cookies_item" -> {
                                val cookieManager = CookieManager.getInstance()
                                // Passing null means the removal's result is not reported back.
                                cookieManager.removeAllCookies(null)
                            }

                            "page_cache_item" -> {
                                // Only the WebView at index 0 is cleared, none when no tab is
                                // open. Passing false clears the in-memory cache and keeps disk
                                // files.
                                val web: WebView? = WebViewRegistry.webViews.firstOrNull()
                                web?.clearCache(false)
                            }
                        }
                    }
                    // Shown once after all selected keys are handled, whatever their count.
                    AppUtils.showToast(R.string.clear_trace_tips)
                }
            }

            else -> throw NullPointerException()
        }
    }

}
