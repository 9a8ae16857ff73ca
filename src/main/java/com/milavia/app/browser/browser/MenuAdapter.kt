/*
 * Shows a fixed list of menu entries, each an icon resource id paired with a title, and passes
 * taps to a callback the owner sets. Every row uses the same layout, filled from the pair at its
 * position. The callback must be set before any row is tapped, since reading an unset lateinit
 * property throws.
 */
package com.milavia.app.browser.browser

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.browser.parrot.hnzht.R
import com.milavia.app.browser.databinding.ItemWebMenuBinding

import app.util.AppUtils

class MenuAdapter(private val context: Context, private val items: List<Pair<Int, String>>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var mClickItemListener: (Pair<Int, String>) -> Unit

    fun setOnClickItemListener(itemClickListener: (Pair<Int, String>) -> Unit) {
        this.mClickItemListener = itemClickListener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        if (holder is ItemMenuHolder) {
            holder.mBinding.apply {
                icon.setImageResource(item.first)
                title.text = item.second
                // Only the entry with this exact title, and only in night mode, gets the accent
                // tint; the else branch resets the icon filter and text color so a recycled row
                // does not keep the tint.
                if (item.second == "无痕模式" && AppUtils.isNightMode()) {
                    icon.setColorFilter(Color.parseColor("#556AEA"))
                    title.setTextColor(Color.parseColor("#556AEA"))
                } else {
                    icon.clearColorFilter()
                    title.setTextColor(ContextCompat.getColor(context, R.color.text))
                }
            }
        }

        // Captures the pair bound here, so the callback receives the entry shown in that row.
        holder.itemView.setOnClickListener {
            mClickItemListener.invoke(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemMenuHolder(
            ItemWebMenuBinding.bind(
                LayoutInflater.from(context).inflate(
                    R.layout.item_web_menu,
                    parent,
                    false
                )
            )
        )
    }

    class ItemMenuHolder(mItemBinding: ItemWebMenuBinding) : RecyclerView.ViewHolder(mItemBinding.root) {
        val mBinding = mItemBinding
    }
}
