/*
 * Builds its two children in code: a back label pinned to the left edge and a one-line title
 * centred in the whole bar, both in the text colour. A click on the back label walks the view's
 * context chain up to the hosting activity and finishes it. setTitle changes only the title text.
 */
package com.milavia.app.browser.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.AppUtils
import com.browser.parrot.hnzht.R

/**
 * Top bar of the secondary screens: a back button on the left, which finishes the hosting
 * activity, and a centred title.
 */
class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val backView: TextView = TextView(context)

    val titleView: TextView = TextView(context)

    init {
        val padding = AppUtils.dp2px(16f)
        backView.text = context.getString(R.string.back_tips)
        backView.gravity = Gravity.CENTER_VERTICAL
        // The padding goes on both sides and the label spans the bar's full height, so the whole
        // left strip takes the tap.
        backView.setPadding(padding, 0, padding, 0)
        backView.setTextColor(ContextCompat.getColor(context, R.color.text))
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        addView(backView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START or Gravity.CENTER_VERTICAL))

        titleView.setTextColor(ContextCompat.getColor(context, R.color.text))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        titleView.maxLines = 1
        // Gravity CENTER places the title in the middle of the entire bar, not of the space beside
        // the back label.
        addView(titleView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))

        backView.setOnClickListener {
            findActivity()?.finish()
        }
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    private fun findActivity(): Activity? {
        // Views may be inflated with a ContextThemeWrapper around the activity.
        var ctx: Context? = context
        // The walk stops at the first Activity in the chain. If the chain ends in a context that
        // is not a ContextWrapper without meeting one, null is returned and the back click does
        // nothing.
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return ctx
            }
            ctx = ctx.baseContext
        }
        return null
    }
}
