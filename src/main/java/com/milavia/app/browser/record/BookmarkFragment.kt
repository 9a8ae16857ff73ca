/*
 * Shows a list of saved pages and lets the user select and delete them. The pages come from the
 * bookmark table, or from the download table when the "type" argument is "type_news". onCreate
 * reads the type, and onViewCreated registers with EventBus, builds the adapter and wires the
 * three buttons to one shared click listener. The done button toggles select mode, while
 * select-all and delete change the adapter's selectedBookmarks, and the item callback keeps the
 * button labels in step. Deleting posts a BookmarkChangeEvent that this fragment also receives, so
 * the list refreshes through the event rather than by a direct call.
 */
package com.milavia.app.browser.record

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.browser.parrot.hnzht.R
import com.milavia.app.browser.database.AppDatabase
import com.milavia.app.browser.databinding.FragmentBookmarkBinding
import com.milavia.app.browser.dialog.ConfirmDialog
import com.milavia.app.browser.view.EmptyView
import app.callback.ResultCallback
import app.database.entity.BookMark
import app.event.BookmarkChangeEvent
import app.util.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookmarkFragment : Fragment() {

    /**
     * Set from the "type" argument in onCreate; "type_news" sends both loading and deleting to the
     * download table, and any other value, null included, uses the bookmark table.
     */
    var bookmarkType: String? = null

    var adapter: BookmarkAdapter? = null

    /**
     * The placeholder now attached to the root, or null; loadBookmarks removes it before deciding
     * whether to add a new one, so at most one is attached.
     */
    var emptyView: EmptyView? = null

    /**
     * Shared by selectAll, selectDone and selectDelete; it reads binding when clicked, so it only
     * works after onCreateView has assigned it.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            if (view == binding.selectAll) {
                adapter?.run {
                    // Read before clearing, so a second tap deselects: with 3 rows and 1 selected
                    // this is false and all 3 end up selected, while with all 3 selected the set
                    // is left empty.
                    val isAllSelected = isAllSelected()

                    selectedBookmarks?.clear()
                    if (!isAllSelected) {
                        bookmarks!!.forEach {
                            selectedBookmarks?.add(it)
                        }
                    }

                    notifyDataSetChanged()

                    // Reuses the item callback so the delete label and its count follow the new
                    // selection.
                    mClickItemListener.invoke()
                }

                if (adapter?.isAllSelected() == true && adapter?.selectedBookmarks?.size != 0) {
                    binding.selectAll.text = getString(R.string.cancel_select_all_tips)
                } else {
                    binding.selectAll.text = getString(R.string.select_all_tips)
                }
            }
            else if (view == binding.selectDelete) {
                val selectedSize = adapter?.selectedBookmarks?.size!!
                if (selectedSize > 0) {
                    val ctx = requireContext()
                    val dialog = ConfirmDialog(ctx, object : ResultCallback<String> {
                        override fun onResult(result: String) {
                            // "type_news" rows live in the download table; every other type
                            // deletes from the bookmark table, matched by url.
                            adapter?.selectedBookmarks!!.forEach { data ->
                                if (bookmarkType == "type_news") {
                                    AppDatabase.getInstance().downloadDao().deleteByUrl(data.url)
                                } else {
                                    AppDatabase.getInstance().bookmarkDao().deleteByUrl(data.url)
                                }
                            }
                            // The count is read here, before the post, because the reload that the
                            // event triggers clears selectedBookmarks.
                            AppUtils.showToast(String.format(getString(R.string.delete_bookmark_success_tips), adapter?.selectedBookmarks?.size))
                            // This fragment is itself subscribed, so the post leads to
                            // loadBookmarks refreshing the list; the labels below are reset by
                            // hand because a reload does not invoke the item callback.
                            EventBus.getDefault().post(BookmarkChangeEvent())

                            binding.selectAll.text = context?.getString(R.string.select_all_tips)
                            binding.selectDelete.text = context?.getString(R.string.delete_tips)
                            binding.selectDelete.setTextColor(ContextCompat.getColor(requireContext(), R.color.textGrey))
                        }
                    })
                    dialog.setContentText(getString(R.string.delete_bookmark_record_tips))
                    dialog.setConfirmText(getString(R.string.delete_tips))
                    dialog.show()
                }
            }
            else if (view == binding.selectDone) {
                if (binding.selectDone.text == context?.getString(R.string.manager_tips) && adapter != null) {
                    // 无记录时提示
                    if (adapter!!.itemCount == 0) {
                        AppUtils.showToast(R.string.empty_bookmark_page_tips)
                        return
                    }
                }

                // selectAll is hidden outside select mode, so its visibility picks the direction:
                // hidden means enter select mode, visible means leave it.
                setSelectMode(binding.selectAll.visibility == View.INVISIBLE)
            }
        }
    }

    /**
     * Assigned in onCreateView; every other method and the click listener assume it is already
     * set.
     */
    private lateinit var binding: FragmentBookmarkBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            bookmarkType = it.getString("type")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentBookmarkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Pairs with the register call in onViewCreated, so events stop reaching the fragment once
        // its views are gone.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BookmarkChangeEvent) {
        loadBookmarks()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered per view, matching the unregister in onDestroyView each time the view is
        // recreated.
        EventBus.getDefault().register(this)

        // Runs before the adapter exists, so only the buttons are set here and the adapter's
        // selectMode keeps its initial value.
        setSelectMode(false)

        adapter = BookmarkAdapter(requireContext())
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        // Also invoked by select-all. For example, with 2 rows selected the delete button shows
        // delete_with_count_tips formatted with 2 in the normal text color; with none it shows
        // delete_tips in grey.
        adapter?.mClickItemListener = {
            val selectedSize = adapter?.selectedBookmarks?.size ?: 0
            if (adapter?.isAllSelected() == true && selectedSize != 0) {
                binding.selectAll.text = context?.getString(R.string.cancel_select_all_tips)
            } else {
                binding.selectAll.text = context?.getString(R.string.select_all_tips)
            }
            if (selectedSize < 1) {
                binding.selectDelete.text = context?.getString(R.string.delete_tips)
                binding.selectDelete.setTextColor(ContextCompat.getColor(requireContext(), R.color.textGrey))
            } else {
                binding.selectDelete.text = context?.getString(R.string.delete_with_count_tips)?.let {
                    String.format(it, selectedSize)
                }
                binding.selectDelete.setTextColor(ContextCompat.getColor(requireContext(), R.color.text))
            }
        }

        loadBookmarks()

        binding.selectAll.setOnClickListener(clickListener)
        binding.selectDone.setOnClickListener(clickListener)
        binding.selectDelete.setOnClickListener(clickListener)
    }

    private fun loadBookmarks() {
        val tempList = mutableListOf<BookMark>()
        if (bookmarkType == "type_news") {
            val list = AppDatabase.getInstance().downloadDao().loadAll()
            list.forEach {
                // News rows are copied into fresh BookMark objects carrying only url, title and
                // time, so the adapter handles both sources as one type.
                tempList.add(BookMark().also { bookmark ->
                    bookmark.url = it.url
                    bookmark.title = it.title
                    bookmark.time = it.time
                })
            }
        } else {
            val list = AppDatabase.getInstance().bookmarkDao().loadAll()
            tempList.addAll(list)
        }

        adapter?.run {
            bookmarks?.clear()
            // Every reload also empties the selection, so a stale selection never outlives the
            // rows it was made from.
            selectedBookmarks?.clear()

            bookmarks?.addAll(tempList)
            notifyDataSetChanged()
        }

        emptyView?.run {
            // Removed first so repeated reloads never stack placeholders on the root.
            binding.root.removeView(emptyView)
            emptyView = null
        }
        if (adapter?.itemCount == 0) {
            emptyView = EmptyView(requireContext()).also {
                it.setText(getString(R.string.empty_bookmark_page_tips))
            }
            // The empty view covers the whole root.
            binding.root.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    private fun setSelectMode(isSelectAll: Boolean) {
        binding.selectAll.visibility = if (isSelectAll) View.VISIBLE else View.INVISIBLE
        binding.selectDelete.visibility = if (isSelectAll) View.VISIBLE else View.INVISIBLE
        binding.selectDone.visibility = View.VISIBLE
        binding.selectDone.text = if (isSelectAll) getString(R.string.done_tips) else getString(R.string.manager_tips)

        adapter?.run {
            // Flips the adapter flag rather than copying isSelectAll; because the done button
            // alternates its argument, each tap moves the adapter in or out of select mode.
            selectMode = !selectMode
            notifyDataSetChanged()
        }
    }

}
