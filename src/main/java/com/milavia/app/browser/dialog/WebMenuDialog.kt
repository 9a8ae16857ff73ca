/*
 * Builds a bottom-sheet menu of eight icon and label pairs laid out in a four-column grid, sized
 * to the screen width minus a margin and pinned to the bottom. `initData` fills `menuItems` before
 * `MenuAdapter` is built over that same list. Tapping an item dismisses the sheet and passes the
 * item's label string to the caller's callback, so the caller tells actions apart by comparing
 * labels.
 */
package com.milavia.app.browser.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.browser.parrot.hnzht.R
import com.milavia.app.browser.browser.MenuAdapter
import com.milavia.app.browser.databinding.LayoutWebMenuBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.util.AppUtils
import app.callback.ResultCallback

class WebMenuDialog(context: Context, cb: ResultCallback<String?>) : BottomSheetDialog(context) {

    val binding: LayoutWebMenuBinding
    /**
     * Each pair holds a drawable resource id and the label text. The label is what the callback
     * receives, so labels must stay unique for the caller to tell items apart.
     */
    val menuItems: ArrayList<Pair<Int, String>>

    init {
        binding = LayoutWebMenuBinding.inflate(LayoutInflater.from(context))
        menuItems = ArrayList()
        setContentView(binding.root)
        // A `ColorDrawable` built with no color is fully transparent, so only the inflated
        // layout's own background shows.
        window?.setBackgroundDrawable(ColorDrawable())
        val params = window?.attributes
        // Leaves a 30dp total side margin. For example, a 1080px-wide screen at density 3 gives
        // 1080 - 90 = 990px.
        params?.width = (AppUtils.getScreenWidth() - AppUtils.dp2px(30F))
        //而我们要适配最低高度就写ViewGroup.LayoutParams.WRAP_CONTENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        //设置弹窗位置
        params?.gravity = Gravity.BOTTOM //底部
        window?.attributes = params

        // Must run before the adapter is created, because the adapter is handed this same list
        // instance. Calling `initData` a second time would add all eight items again.
        initData(this)
        val menuAdapter = MenuAdapter(context, menuItems)
        binding.recyclerView.adapter = menuAdapter
        // Four columns with eight items give two rows.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        // The sheet is dismissed before the callback runs. The label is then compared with the
        // first menu item's label, and only that item triggers a full adapter refresh.
        menuAdapter.setOnClickItemListener { item ->
            dismiss()
            cb.onResult(item.second)
            when (item.second) {
                "无痕模式" -> menuAdapter.notifyDataSetChanged()
            }
        }

        // 父布局背景透明
        val view = binding.root.parent as ViewGroup
        // `binding.root` gets a parent only after `setContentView`, so this lookup must stay after
        // that call, or the non-null cast throws.
        view.setBackgroundResource(android.R.color.transparent)
    }

    /**
     * Appends the eight entries in display order, and grid position follows this order. It writes
     * through the dialog parameter, which is always `this` here.
     */
    private fun initData(dialog: WebMenuDialog) {
        dialog.menuItems.add(Pair(R.drawable.ic_web_menu_no_records, "无痕模式"))
        dialog.menuItems.add(Pair(R.drawable.ic_web_menu_history, "收藏/历史"))
        dialog.menuItems.add(Pair(R.drawable.ic_web_menu_add_booklist, "添加收藏"))
        dialog.menuItems.add(Pair(R.drawable.ic_web_refresh, "刷新"))
        dialog.menuItems.add(Pair(R.drawable.ic_web_menu_download, "下载管理"))
        dialog.menuItems.add(Pair(R.drawable.ic_web_menu_clear, "清除痕迹"))
        dialog.menuItems.add(Pair(R.drawable.ic_web_menu_settings, "基础设置"))
        dialog.menuItems.add(Pair(R.drawable.ic_web_menu_exit, "退出"))
    }
}
