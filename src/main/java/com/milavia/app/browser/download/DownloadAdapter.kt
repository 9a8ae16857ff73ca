/*
 * Shows Aria download entities as list rows and switches each row between two layouts. In edit
 * mode, every row shows a selection marker plus its size and time. In normal mode, the row's views
 * are chosen from the task state read live from Aria by entity id. Selection lives in
 * `selectedEntities`, which `DownloadItemClickListener` changes directly before calling
 * `mClickItemListener`. Every bind attaches fresh listeners for the pause button and for the row.
 */
package com.milavia.app.browser.download

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.common.AbsEntity
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.inf.IEntity
import com.browser.parrot.hnzht.R
import com.milavia.app.browser.databinding.LayoutItemDownloadBinding
import app.util.AppUtils
import java.util.LinkedHashSet
import java.util.concurrent.CopyOnWriteArrayList

class DownloadAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Called by the row click listener after each selection toggle in edit mode. It must be
     * assigned before such a tap, or Kotlin throws `UninitializedPropertyAccessException`.
     */
    lateinit var mClickItemListener: () -> Unit
    /**
     * Read on every bind, so only rows bound after a change show the new mode.
     */
    var editMode = false
    /**
     * Membership uses the entities' `equals`. A `LinkedHashSet` keeps the order in which items
     * were selected.
     */
    var selectedEntities: MutableSet<AbsEntity> = LinkedHashSet()

    /**
     * The copy-on-write list lets `updateEntity` remove and insert while iterating, because the
     * loop walks a snapshot and never throws a concurrent-modification error.
     */
    var entities: CopyOnWriteArrayList<AbsEntity> = CopyOnWriteArrayList()

    /**
     * Compares only counts. For example, 3 selected out of 3 rows gives true, and an empty list
     * with nothing selected also gives true.
     */
    fun isAllSelected(): Boolean {
        return selectedEntities.size == itemCount
    }

    /**
     * Swaps in the fresh entity at the same position for every stored entity with a matching id,
     * then redraws just that row. If no id matches, nothing changes.
     */
    fun updateEntity(entity: AbsEntity) {
        for (e in entities) {
            if (e.id == entity.id) {
                // The position is looked up in the live list, not the snapshot being iterated, so
                // it reflects any earlier swap.
                val index = entities.indexOf(e)
                entities.remove(e)
                entities.add(index, entity)
                notifyItemChanged(index)
            }
        }
    }

    override fun getItemCount(): Int {
        return entities.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every entry is cast to `DownloadEntity` below, so any other `AbsEntity` subtype would
        // throw a `ClassCastException`.
        val entity: AbsEntity = entities[position]
        if (holder is DownloadHolder) {
            holder.binding.apply {
                val deEntity = entity as DownloadEntity
                title.text = deEntity.fileName
                // Views are recycled, so the selection marker is reset from the set on every bind
                // rather than left from a previous row.
                select.isSelected = selectedEntities.contains(entity)
                val mPause = pause
                val mProgress = progress
                val mSpeed = speed
                val mSizePS = sizeProgressState //size/progress/state 这三个合成一个
                val mTime = holder.binding.time
                if (editMode) {
                    //start edit mode
                    //select/ select
                    select.visibility = View.VISIBLE

                    //pause/ hide
                    mPause.visibility = View.GONE

                    //progress/ hide
                    mProgress.visibility = View.GONE

                    //speed/ hide
                    mSpeed.visibility = View.GONE

                    //size/progress/state/ size
                    mSizePS.visibility = View.VISIBLE

                    //time/ time
                    mTime.visibility = View.VISIBLE
                    mSizePS.text = AppUtils.formatFileSize(deEntity.fileSize)
                    // A `completeTime` of 0 marks an unfinished download, and the current time is
                    // shown in its place.
                    mTime.text = AppUtils.formatTime(
                        if (deEntity.completeTime == 0L) System.currentTimeMillis() else deEntity.completeTime
                    )
                } else {
                    //start normal  mode
                    select.visibility = View.GONE
                    // The state comes from Aria at bind time, not from the entity object, so it
                    // reflects the task as it is now.
                    when (Aria.download(context).load(deEntity.id).taskState) {
                        //                            00: 任务失败
                        IEntity.STATE_FAIL -> {
                            mSizePS.visibility = View.VISIBLE
                            mTime.visibility = View.GONE
                            mSpeed.visibility = View.GONE
                            mPause.visibility = View.GONE
                            mProgress.visibility = View.GONE
                            mSizePS.text = context.getString(R.string.status_download_error)
                            // Each of the other state branches sets grey explicitly, because a
                            // recycled view would otherwise keep this red.
                            mSizePS.setTextColor(Color.RED)
                        }

                        //                      01: 任务完成
                        IEntity.STATE_COMPLETE -> {
                            mSizePS.visibility = View.VISIBLE
                            mTime.visibility = View.VISIBLE
                            mSpeed.visibility = View.GONE
                            mPause.visibility = View.GONE
                            mProgress.visibility = View.GONE
                            mSizePS.text = AppUtils.formatFileSize(deEntity.fileSize)
                            mSizePS.setTextColor(ContextCompat.getColor(context, R.color.textGrey))
                            mTime.text = AppUtils.formatTime(deEntity.completeTime)
                        }

                        //                    02: 任务停止
                        IEntity.STATE_STOP -> {
                            mSizePS.visibility = View.VISIBLE
                            mTime.visibility = View.GONE
                            mSpeed.visibility = View.GONE
                            mPause.visibility = View.VISIBLE
                            mProgress.visibility = View.VISIBLE
                            mSizePS.text = context.getString(R.string.status_download_pause)
                            mSizePS.setTextColor(ContextCompat.getColor(context, R.color.textGrey))
                            // A stopped task shows the play icon, and tapping it resumes the
                            // download.
                            mPause.setImageResource(R.drawable.ic_play)
                            // `percent` feeds the progress bar directly.
                            mProgress.progress = deEntity.percent
                        }

                        //                   03: 任务等待
                        IEntity.STATE_WAIT -> {
                            mSizePS.visibility = View.VISIBLE
                            mTime.visibility = View.GONE
                            mSpeed.visibility = View.GONE
                            mPause.visibility = View.GONE
                            mProgress.visibility = View.GONE
                            mSizePS.text = context.getString(R.string.status_download_waiting)
                            mSizePS.setTextColor(ContextCompat.getColor(context, R.color.textGrey))
                        }

                        //                  04: 任务执行中
                        IEntity.STATE_RUNNING -> {
                            mSizePS.visibility = View.VISIBLE
                            mTime.visibility = View.GONE
                            mSpeed.visibility = View.VISIBLE
                            mPause.visibility = View.VISIBLE
                            mProgress.visibility = View.VISIBLE
                            // Shows downloaded bytes and total bytes joined by a slash, each
                            // formatted by `AppUtils.formatFileSize`.
                            mSizePS.text =
                                AppUtils.formatFileSize(deEntity.currentProgress) + "/" + AppUtils.formatFileSize(deEntity.fileSize)
                            mSizePS.setTextColor(ContextCompat.getColor(context, R.color.textGrey))
                            mPause.setImageResource(R.drawable.ic_pause)
                            mProgress.progress = deEntity.percent
                            mSpeed.text = deEntity.convertSpeed
                        }
                    }
                }

                // Listeners are rebuilt on each bind so a recycled view always acts on the entity
                // now at this position. Mode 0 handles the pause button and mode 1 handles the
                // whole row.
                mPause.setOnClickListener(DownloadItemClickListener(0, this, this@DownloadAdapter, entity, holder))
                holder.itemView.setOnClickListener(DownloadItemClickListener(1, this, this@DownloadAdapter, entity, holder))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LayoutInflater.from(context)
            .inflate(R.layout.layout_item_download, parent, false).let {
                DownloadHolder(LayoutItemDownloadBinding.bind(it))
            }
    }

    class DownloadHolder(val binding: LayoutItemDownloadBinding) : RecyclerView.ViewHolder(binding.root)
}
