/*
 * Builds the clear browsing data dialog as a centered window 60dp narrower than the screen and
 * tracks which categories the user wants removed. selectedItems holds string keys that must match
 * the ones ClearTraceAction switches on; each row's callback adds or drops its key, and the
 * confirm button hands the set to ClearTraceAction. History and search start checked, both in the
 * set and on their icons.
 */
package com.milavia.app.browser.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import app.callback.ResultCallback
import app.util.AppUtils
import com.milavia.app.browser.base.BaseDialog
import com.milavia.app.browser.databinding.LayoutDialogClearTraceBinding

class ClearTraceDialog(context: Context) : BaseDialog(context) {

    var binding: LayoutDialogClearTraceBinding? = null
    /**
     * Set semantics make a repeated selection of the same row harmless, since adding an existing
     * key changes nothing.
     */
    val selectedItems: MutableSet<String> = mutableSetOf()

    init {
        val inflater = LayoutInflater.from(context)
        binding = LayoutDialogClearTraceBinding.inflate(inflater)
        setContentView(binding!!.root)
        //添加属性
        var lp: WindowManager.LayoutParams? = null
        window?.let {
            // A ColorDrawable with no color is transparent, so only the inflated layout's own
            // background shows.
            it.setBackgroundDrawable(ColorDrawable())
            lp = it.attributes
        }
        // For a 1080px wide screen where 60dp is 180px, the dialog ends up 900px wide.
        val width = AppUtils.getScreenWidth() - AppUtils.dp2px(60f)
        lp?.width = width
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.CENTER
        window?.attributes = lp

        binding?.cancel?.setOnClickListener(ClearTraceAction(0, this))

        //添加默认勾选项
        selectedItems.add("history_item")
        selectedItems.add("search_item")
        binding?.historyItem?.checkIcon?.isSelected = true
        binding?.searchItem?.checkIcon?.isSelected = true

        // 检查勾选项
        binding?.confirm?.setOnClickListener(ClearTraceAction(1, this))
        binding?.historyItem?.setCallback(object : ResultCallback<Any> {
            override fun onResult(result: Any) {
                // The row reports its new checked state as Any, so it is cast to Boolean here.
                val selected = result as Boolean
                updateSelection(this@ClearTraceDialog, selected, "history_item")
            }
        })

        binding?.searchItem?.setCallback(object : ResultCallback<Any> {
            override fun onResult(result: Any) {
                val selected = result as Boolean
                updateSelection(this@ClearTraceDialog, selected, "search_item")
            }
        })

        binding?.pageCacheItem?.setCallback(object : ResultCallback<Any> {
            override fun onResult(result: Any) {
                val selected = result as Boolean
                updateSelection(this@ClearTraceDialog, selected, "page_cache_item")
            }
        })

        binding?.cookieItem?.setCallback(object : ResultCallback<Any> {
            override fun onResult(result: Any) {
                val selected = result as Boolean
                updateSelection(this@ClearTraceDialog, selected, "cookies_item")
            }
        })
    }

    companion object {
        @JvmStatic
        fun updateSelection(dialog: ClearTraceDialog, isSelected: Boolean, itemType: String) {
            // True adds the key and false drops it; either way nothing changes if the set already
            // matches.
            if (isSelected) {
                dialog.selectedItems.add(itemType)
            } else if (dialog.selectedItems.contains(itemType)) {
                dialog.selectedItems.remove(itemType)
            }
        }
    }
}
