/*
 * Lists bookmarks in a RecyclerView, one row each with title and URL. In normal mode a tap opens
 * the bookmark's URL in BrowserActivity. When selectMode is set, rows show a selector, taps add or
 * remove the bookmark in selectedBookmarks, and mClickItemListener fires after each toggle.
 */
package com.milavia.app.browser.record

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.database.entity.BookMark
import com.milavia.app.browser.browser.BrowserActivity
import com.milavia.app.browser.databinding.ItemBookmarkBinding

class BookmarkAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var bookmarks: MutableList<BookMark>? = mutableListOf()
    var selectedBookmarks: MutableSet<BookMark>? = mutableSetOf()
    var selectMode = false
    /**
     * Must be assigned before any tap in select mode, or invoking it throws.
     */
    lateinit var mClickItemListener: () -> Unit

    fun isAllSelected(): Boolean {
        val selected = selectedBookmarks
        // Compares the selected count with the row count. For example, 3 of 3 gives true, a null
        // set gives false, and an empty list with an empty set gives true, since 0 equals 0.
        return selected != null && selected.size == itemCount
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return bookmarks?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bookmark = bookmarks?.get(position)
        if (holder is BookmarkHolder) {
            holder.mItemBinding.run {
                select.visibility = if (selectMode) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // Restores the selector from the set, because a recycled holder may still show
                // another row's state.
                select.isSelected = selectedBookmarks?.contains(bookmark) == true
                titleText.text = bookmark?.title
                urlText.text = bookmark?.url
                favImage.visibility = View.GONE
                // A new listener on every bind captures this row's bookmark and replaces the
                // holder's previous one.
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (selectMode) {
                            // Flips the view first, then mirrors the new state into the set.
                            select.isSelected = !select.isSelected
                            if (select.isSelected) {
                                if (bookmark != null) {
                                    selectedBookmarks?.add(bookmark)
                                }
                            } else {
                                if (selectedBookmarks?.contains(bookmark) == true) {
                                    selectedBookmarks?.remove(bookmark)
                                }
                            }
                            mClickItemListener()
                        } else {
                            BrowserActivity.start(context, bookmark?.url)
                        }

                    }

                })
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = ItemBookmarkBinding.inflate(LayoutInflater.from(context), parent, false)
        return BookmarkHolder(inflate)
    }

    class BookmarkHolder(val mItemBinding: ItemBookmarkBinding) : RecyclerView.ViewHolder(mItemBinding.root)

}
