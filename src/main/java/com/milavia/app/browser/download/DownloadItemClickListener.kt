/*
 * Handles the two clicks a download row can receive, chosen by the `mode` number it was built
 * with. Mode 0 flips an Aria task between stopped and running and swaps the button icon at once.
 * Mode 1 toggles the row's selection in edit mode, writing into the adapter's `selectedEntities`
 * and then calling its `mClickItemListener`. Outside edit mode, mode 1 opens a completed file in
 * another app through an `ACTION_VIEW` intent.
 */
package com.milavia.app.browser.download

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.common.AbsEntity
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.inf.IEntity
import com.browser.parrot.hnzht.R
import com.milavia.app.browser.databinding.LayoutItemDownloadBinding
import app.util.AppUtils
import java.io.File

class DownloadItemClickListener(
    private val mode: Int,
    private val binding: LayoutItemDownloadBinding,
    private val adapter: DownloadAdapter,
    private val entity: AbsEntity,
    private val holder: DownloadAdapter.DownloadHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        // Only 0 and 1 are handled, and any other mode makes a click do nothing.
        when (mode) {
            // 下载暂停按钮
            0 -> {
                //如果下载中，暂停；如果下载未完成就开始下载
                //02: 任务停止，03: 任务等待， 04: 任务执行中
                when {
                    // The state is read again at click time. Waiting, failed and completed tasks
                    // match neither branch, so the button does nothing for them.
                    Aria.download(adapter.context).load((entity as DownloadEntity).id).taskState == IEntity.STATE_STOP -> {
                        Aria.download(adapter.context).load(entity.id).resume()
                        // The icon is updated here without waiting for the adapter to rebind the
                        // row.
                        binding.pause.setImageResource(R.drawable.ic_pause)
                    }

                    Aria.download(adapter.context).load(entity.id).taskState == IEntity.STATE_RUNNING -> {
                        Aria.download(adapter.context).load(entity.id).stop()
                        binding.pause.setImageResource(R.drawable.ic_play)
                    }
                }
            }

            // 下载列表项
            1 -> {
                if (adapter.editMode) {
                    // The view's selected flag is the source of truth for this tap, and the set is
                    // made to match it.
                    binding.select.setSelected(!binding.select.isSelected())
                    if (binding.select.isSelected()) {
                        adapter.selectedEntities.add(entity)
                    }else if (adapter.selectedEntities.contains(entity)){ adapter.selectedEntities.remove(entity) }
                    // Runs after the set is updated, so the callback sees the new selection count.
                    adapter.mClickItemListener()
                }else if ((entity as DownloadEntity).isComplete) {
                    //show开启
                    val context = adapter.context
                    val filePath = entity.filePath

                    val mIntent = Intent(Intent.ACTION_VIEW)
                    // `NEW_TASK` is set because the adapter's context may not be an activity.
                    mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val contentUri =
                            FileProvider.getUriForFile(
                                context,
                                "com.browser.parrot.hnzht.BrowserFileProvider",
                                File(filePath)
                            )
                        // These grants let the receiving app read and write the content URI.
                        mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                        contentUri
                    }else {
                        Uri.fromFile(File(filePath))
                    }
                    mIntent.putExtra(Intent.EXTRA_STREAM, uri)
                    // An unknown extension makes `getMimeTypeFromExtension` return null, which
                    // leaves the intent with no type.
                    val extension = MimeTypeMap.getFileExtensionFromUrl(filePath)
                    mIntent.setDataAndType(uri, if (TextUtils.isEmpty(filePath)) "" else MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension))
                    // If no installed app can handle the intent, the exception is caught and a
                    // toast is shown instead of crashing.
                    try {
                        context.startActivity(mIntent)
                    } catch (e: Exception) {
                        AppUtils.showToast("无法打开该格式文件!")
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
