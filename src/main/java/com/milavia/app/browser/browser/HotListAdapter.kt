/*
 * Shows the saved search history as a list framed by a header row and a footer row. The list is
 * read from the app database at construction and read again after the header's clear action
 * deletes every entry through a confirmation dialog. getItemViewType maps each position to header,
 * entry or footer, and onCreateViewHolder and onBindViewHolder switch on that same type to pick
 * and fill a layout. Both callbacks must be set before the matching tap, since reading an unset
 * lateinit property throws.
 */
package com.milavia.app.browser.browser

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.browser.parrot.hnzht.R
import com.milavia.app.browser.database.AppDatabase
import com.milavia.app.browser.databinding.ItemHotListBinding
import com.milavia.app.browser.databinding.ItemSearchHistoryBinding
import com.milavia.app.browser.databinding.LayoutBottomBinding
import com.milavia.app.browser.dialog.ConfirmDialog
import com.milavia.app.browser.record.RecordActivity

import app.database.dao.SearchHistoryDaoImpl
import app.database.entity.SearchHistory
import app.callback.ResultCallback

import app.util.AppUtils

class HotListAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Runs on each tap of the clear button, before the confirmation dialog is shown.
     */
    private lateinit var mClickClearListListener: () -> Unit
    private lateinit var mClickHistoryListener: (String) -> Unit
    /**
     * In-memory copy of the stored history; adapter position p reads index p - 1 here, because
     * position 0 is the header.
     */
    private val mSearchList = arrayListOf<SearchHistory>()

    fun setClearClickListener(clickListener: () -> Unit) {
        mClickClearListListener = clickListener
    }

    fun setHistoryClickListener(clickListener: (String) -> Unit) {
        mClickHistoryListener = clickListener
    }

    /**
     * Loads the history so the first layout pass already has the entries to count.
     */
    init {
        loadSearchHistory()

        val itemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.left = 0
                    outRect.right = AppUtils.dp2px(9f)
                } else {
                    outRect.right = 0
                    outRect.left = AppUtils.dp2px(9f)
                }
            }
        }
    }

    /**
     * Clears before adding, so reloading after a delete leaves no stale entries behind.
     */
    private fun loadSearchHistory() {
        mSearchList.clear()
        mSearchList.addAll(AppDatabase.getInstance().searchDao().getAll())
    }

    /**
     * Adds the header and footer rows: an empty history gives 2, three entries give 5.
     */
    override fun getItemCount(): Int {
        return mSearchList.size + 2
    }

    // The first position is the header, the last one the footer, the rest are history entries
    override fun getItemViewType(position: Int): Int {
        // With 3 entries itemCount is 5, so position 0 gives 0, positions 1 to 3 give 1 and
        // position 4 gives 2; with none, the footer sits at position 1.
        return when (position) {
            0 -> 0
            itemCount - 1 -> 2
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                (holder as ItemHotHolder).mBinding.apply {
                    // An itemCount of 2 means no entries, so the clear button is hidden when there
                    // is nothing to clear.
                    historyClear.isVisible = itemCount != 2
                    historyClear.setOnClickListener {
                        mClickClearListListener()

                        // On confirm, every stored row is deleted, the list is reloaded empty and
                        // all rows are redrawn, so the header and footer switch to their empty
                        // states.
                        ConfirmDialog(context, object : ResultCallback<String> {
                            override fun onResult(result: String) {
                                val searchHistoryDao =
                                    AppDatabase.getInstance().searchDao() as SearchHistoryDaoImpl
                                searchHistoryDao.deleteAll()
                                loadSearchHistory()
                                notifyDataSetChanged()
                            }
                        }).apply {
                            setContentText(this@HotListAdapter.context.getString(R.string.clear_empty_content_tips))
                            setConfirmText(this@HotListAdapter.context.getString(R.string.clear_empty_tips))
                            show()
                        }
                    }

                    historyRecord.setOnClickListener {
                        RecordActivity.launch(context, 1)
                    }
                }
            }
            1 -> {
                // Skips the header row, so position 1 reads index 0.
                val realPosition = position - 1
                (holder as ItemHistoryHolder).mBinding.apply {
                    keywordText.text = mSearchList[realPosition].content
                    // Entries that pass the URL check get a link icon, all others a search icon.
                    iconImage.setImageResource(
                        if (AppUtils.isValidUrl(mSearchList[realPosition].content))
                            R.drawable.ic_item_url else R.drawable.ic_search
                    )
                }

                // The entry is looked up at tap time, using the index captured at bind time.
                holder.itemView.setOnClickListener {
                    mClickHistoryListener.invoke(mSearchList[realPosition].content)
                }
            }
            2 -> {
                (holder as BottomHolder).mBinding.apply {
                    // With no entries the divider is hidden and the empty-history text is shown;
                    // otherwise the end-of-list text is shown.
                    if (itemCount == 2) {
                        divider.isVisible = false
                        labelText.text = context.getString(R.string.no_search_record_tips)
                    } else {
                        divider.isVisible = true
                        labelText.text = context.getString(R.string.no_more_search_record_tips)
                    }
                }

            }
        }
    }

    /**
     * viewType values follow getItemViewType; any type other than 0 or 1 gets the footer layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> ItemHotHolder(
                ItemHotListBinding.bind(
                    LayoutInflater.from(context).inflate(
                        R.layout.item_hot_list,
                        parent,
                        false
                    )
                )
            )

            1 -> ItemHistoryHolder(
                ItemSearchHistoryBinding.bind(
                    LayoutInflater.from(context).inflate(
                        R.layout.item_search_history,
                        parent,
                        false
                    )
                )
            )

            else -> BottomHolder(
                LayoutBottomBinding.bind(
                    LayoutInflater.from(context).inflate(
                        R.layout.layout_bottom,
                        parent,
                        false
                    )
                )
            )
        }
    }


    /**
     * Exposes the header binding through a read-only property backed by a private field.
     */
    class ItemHotHolder(mItemBinding: ItemHotListBinding) : RecyclerView.ViewHolder(mItemBinding.root) {

        private val _binding: ItemHotListBinding = mItemBinding

        val mBinding: ItemHotListBinding
            get() = _binding
    }

    class ItemHistoryHolder(mItemBinding: ItemSearchHistoryBinding) :
        RecyclerView.ViewHolder(mItemBinding.root) {
        val mBinding = mItemBinding
    }

    class BottomHolder(var mBinding: LayoutBottomBinding) :
        RecyclerView.ViewHolder(mBinding.root)
}
