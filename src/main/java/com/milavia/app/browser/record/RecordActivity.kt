package com.milavia.app.browser.record

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.browser.parrot.hnzht.R

/**
 * Bookmarks and history on two pages, switched by the two tabs at the top. The "selectItem" extra
 * chooses the page shown first: 0 bookmarks, 1 history.
 */
class RecordActivity : AppCompatActivity() {

    lateinit var bookmarkTab: TextView

    lateinit var historyTab: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_record)

        bookmarkTab = findViewById(R.id.bookmark_tab)
        historyTab = findViewById(R.id.history_tab)
        bookmarkTab.setOnClickListener { showPage(PAGE_BOOKMARK) }
        historyTab.setOnClickListener { showPage(PAGE_HISTORY) }

        showPage(intent.getIntExtra(EXTRA_SELECT_ITEM, PAGE_BOOKMARK))
    }

    /**
     * Shows one page and hides the other. Each page is created once and kept, so both keep
     * listening for bookmark changes while hidden.
     */
    private fun showPage(selectItem: Int) {
        val tag = if (selectItem == PAGE_HISTORY) TAG_HISTORY else TAG_BOOKMARK
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.forEach { transaction.hide(it) }
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            val page = BookmarkFragment()
            // The history page reads the downloadDao() rows; no "type" means the bookmark table.
            if (tag == TAG_HISTORY) {
                page.arguments = Bundle().apply { putString("type", "type_news") }
            }
            transaction.add(R.id.record_container, page, tag)
        } else {
            transaction.show(fragment)
        }
        transaction.commit()

        bookmarkTab.isSelected = tag == TAG_BOOKMARK
        historyTab.isSelected = tag == TAG_HISTORY
        bookmarkTab.setTextColor(ContextCompat.getColor(this,
            if (bookmarkTab.isSelected) R.color.colorAccent else R.color.text))
        historyTab.setTextColor(ContextCompat.getColor(this,
            if (historyTab.isSelected) R.color.colorAccent else R.color.text))
    }

    companion object {
        const val EXTRA_SELECT_ITEM = "selectItem"

        const val PAGE_BOOKMARK = 0

        const val PAGE_HISTORY = 1

        private const val TAG_BOOKMARK = "bookmark"

        private const val TAG_HISTORY = "history"

        @JvmStatic
        fun launch(context: Context, selectItem: Int) {
            val intent = Intent(context, RecordActivity::class.java)
            intent.putExtra(EXTRA_SELECT_ITEM, selectItem)
            context.startActivity(intent)
        }
    }
}
