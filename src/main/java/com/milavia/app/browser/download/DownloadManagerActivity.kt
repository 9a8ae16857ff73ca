package com.milavia.app.browser.download

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.callback.ResultCallback
import com.arialyy.aria.core.Aria
import com.browser.parrot.hnzht.R
import com.milavia.app.browser.dialog.DeleteTaskDialog

/**
 * Lists Aria's download tasks. Without Aria's annotation processor no task callbacks reach this
 * screen, so the rows are re-read from Aria every second while it is resumed.
 */
class DownloadManagerActivity : AppCompatActivity() {

    lateinit var adapter: DownloadAdapter

    private lateinit var editText: TextView
    private lateinit var editBar: View
    private lateinit var selectAllText: TextView
    private lateinit var deleteText: TextView
    private lateinit var emptyText: TextView

    private val handler = Handler(Looper.getMainLooper())

    private val refreshTask = object : Runnable {
        override fun run() {
            refreshTasks()
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download_manager)

        editText = findViewById(R.id.edit)
        editBar = findViewById(R.id.edit_bar)
        selectAllText = findViewById(R.id.select_all)
        deleteText = findViewById(R.id.select_delete)
        emptyText = findViewById(R.id.empty)

        adapter = DownloadAdapter(this)
        adapter.mClickItemListener = { updateSelectLabels() }
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Rows are rebound every second; without this each rebind fades the row.
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView.adapter = adapter

        findViewById<View>(R.id.back).setOnClickListener { finish() }
        editText.setOnClickListener { setEditMode(!adapter.editMode) }
        selectAllText.setOnClickListener {
            // Selects everything unless everything was already selected.
            val isAllSelected = adapter.isAllSelected()
            adapter.selectedEntities.clear()
            if (!isAllSelected) {
                adapter.selectedEntities.addAll(adapter.entities)
            }
            adapter.notifyDataSetChanged()
            updateSelectLabels()
        }
        deleteText.setOnClickListener {
            if (adapter.selectedEntities.isNotEmpty()) {
                DeleteTaskDialog(this, object : ResultCallback<Boolean> {
                    override fun onResult(result: Boolean) {
                        deleteSelectedTasks(result)
                    }
                }).show()
            }
        }

        loadTasks()
    }

    override fun onResume() {
        super.onResume()
        handler.post(refreshTask)
    }

    override fun onPause() {
        handler.removeCallbacks(refreshTask)
        super.onPause()
    }

    private fun loadTasks() {
        adapter.entities.clear()
        adapter.selectedEntities.clear()
        // Aria returns null rather than an empty list when it has no tasks.
        Aria.download(this).taskList?.let { adapter.entities.addAll(it) }
        adapter.notifyDataSetChanged()
        updateSelectLabels()
        emptyText.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    /**
     * Aria's stored records are written only when a task changes state, so a running or waiting
     * task is read from Aria's queue, whose entity carries the live progress and speed.
     */
    private fun refreshTasks() {
        // updateEntity swaps in new objects, which would drop them from selectedEntities.
        if (adapter.editMode) {
            return
        }
        val receiver = Aria.download(this)
        val runningTasks = receiver.getDRunningTask() ?: emptyList()
        receiver.taskList?.forEach { entity ->
            adapter.updateEntity(runningTasks.firstOrNull { it.id == entity.id } ?: entity)
        }
    }

    private fun deleteSelectedTasks(removeFile: Boolean) {
        adapter.selectedEntities.forEach {
            Aria.download(this).load(it.id).cancel(removeFile)
        }
        // Aria cancels on its own thread, so the rows are dropped here rather than re-read
        // while the records may still exist.
        adapter.entities.removeAll(adapter.selectedEntities)
        if (adapter.itemCount == 0) {
            setEditMode(false)
        }
        adapter.selectedEntities.clear()
        adapter.notifyDataSetChanged()
        updateSelectLabels()
        emptyText.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    private fun setEditMode(editMode: Boolean) {
        adapter.editMode = editMode
        adapter.selectedEntities.clear()
        adapter.notifyDataSetChanged()
        editText.text = getString(if (editMode) R.string.done_tips else R.string.edit_tips)
        editBar.visibility = if (editMode) View.VISIBLE else View.GONE
        updateSelectLabels()
    }

    private fun updateSelectLabels() {
        val selectedSize = adapter.selectedEntities.size
        selectAllText.text = getString(
            if (selectedSize != 0 && adapter.isAllSelected()) R.string.cancel_select_all_tips else R.string.select_all_tips
        )
        if (selectedSize < 1) {
            deleteText.text = getString(R.string.delete_tips)
            deleteText.setTextColor(ContextCompat.getColor(this, R.color.textGrey))
        } else {
            deleteText.text = getString(R.string.delete_with_count_tips, selectedSize)
            deleteText.setTextColor(ContextCompat.getColor(this, R.color.text))
        }
    }
}
