/*
 * Shows a centered yes/no dialog 60dp narrower than the screen whose message and confirm label can
 * be changed by chained setters. Cancel only closes it; confirm closes it and then calls the
 * optional callback with an empty string, so callers learn only that the user agreed.
 */
package com.milavia.app.browser.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.callback.ResultCallback
import app.util.AppUtils
import com.milavia.app.browser.base.BaseDialog
import com.milavia.app.browser.databinding.LayoutDialogConfirmBinding

class ConfirmDialog(
    context: Context,
    callback: ResultCallback<String>?
) : BaseDialog(context) {

    var binding: LayoutDialogConfirmBinding? = null

    init {
        val inflater = LayoutInflater.from(context)
        binding = LayoutDialogConfirmBinding.inflate(inflater)
        setContentView(binding!!.root)
        //添加属性
        var lp: WindowManager.LayoutParams? = null
        window?.let {
            it.setBackgroundDrawable(ColorDrawable())
            lp = it.attributes
        }
        val width = AppUtils.getScreenWidth() - AppUtils.dp2px(60f)
        lp?.width = width
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.CENTER
        window?.attributes = lp

        binding?.cancel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
            }
        })
        binding?.confirm?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Dismissal comes first, and with a null callback confirm acts just like cancel.
                dismiss()
                callback?.onResult("")
            }
        })
    }

    /**
     * 重设确认按钮 Text
     */
    fun setConfirmText(text: String): ConfirmDialog {
        binding?.confirm?.text = text
        // Returning this lets calls chain, e.g. ConfirmDialog(ctx,
        // cb).setContentText(msg).setConfirmText(label).show().
        return this
    }

    /**
     * The binding exists from init, so both setters work before or after the dialog is shown.
     */
    fun setContentText(text: String): ConfirmDialog {
        binding?.dialogContent?.text = text
        return this
    }

}
