/*
 * Shared by the cancel button, the option text and the option icon of DeleteTaskDialog. The two
 * toggle codes act on the same dialogSelect view, so tapping either the text or the icon flips one
 * value, which the dialog's confirm handler later reads.
 */
package com.milavia.app.browser.dialog

import android.view.View

/**
 * Click handler of the delete task dialog: action 0 closes it, actions 1 and 2 toggle the check box.
 */
class DeleteTaskAction(
    private val action: Int,
    private val dialog: DeleteTaskDialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                dialog.dismiss()
                return
            }

            1 -> {
                val imageView = dialog.binding?.dialogSelect
                // Without a binding the state stays as it is, but the handler still returns.
                if (imageView != null) {
                    imageView.isSelected = !imageView.isSelected
                }
                return
            }

            2 -> {
                val imageView = dialog.binding?.dialogSelect
                if (imageView != null) {
                    imageView.isSelected = !imageView.isSelected
                }
                return
            }

            else -> throw NullPointerException()
        }
    }

}
