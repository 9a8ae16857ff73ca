/*
 * Builds a centered delete confirmation dialog 60dp narrower than the screen, with one extra
 * option stored only as the selected state of the dialogSelect icon. DeleteTaskAction toggles that
 * state from both the option text and the icon, and confirm dismisses the dialog, then passes the
 * state to the callback.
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
import com.milavia.app.browser.databinding.LayoutDialogDeleteTaskBinding

class DeleteTaskDialog(
    context: Context,
    callback: ResultCallback<Boolean>?
) : BaseDialog(context) {

    /**
     * Left public so that DeleteTaskAction can reach dialogSelect.
     */
    var binding: LayoutDialogDeleteTaskBinding? = null

    init {
        val inflater = LayoutInflater.from(context)
        binding = LayoutDialogDeleteTaskBinding.inflate(inflater)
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

        binding?.cancel?.setOnClickListener(DeleteTaskAction(0, this))
        binding?.confirm?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
                val imageView = binding?.dialogSelect
                // With no icon the callback is skipped, so confirm then behaves like cancel.
                if (imageView != null) {
                    // The state is read at the moment of confirm, after any number of toggles; an
                    // even number of taps leaves the starting state.
                    val select = imageView.isSelected
                    callback?.onResult(select)
                }
            }
        })
        binding?.dialogSelectContent?.setOnClickListener(DeleteTaskAction(1, this))
        binding?.dialogSelect?.setOnClickListener(DeleteTaskAction(2, this))
    }
}
