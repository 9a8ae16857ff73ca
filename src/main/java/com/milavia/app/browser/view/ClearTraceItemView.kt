package com.milavia.app.browser.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.callback.ResultCallback
import com.browser.parrot.hnzht.R

/**
 * One row of the clear trace dialog: a label, taken from android:text, and a check icon. Tapping
 * the row flips the icon and reports the new selected state as a Boolean.
 */
class ClearTraceItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val labelView: TextView

    val checkIcon: ImageView

    private var callback: ResultCallback<Any>? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_clear_trace_item, this, true)
        labelView = findViewById(R.id.item_label)
        checkIcon = findViewById(R.id.check_icon)

        val typedArray = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        labelView.text = typedArray.getText(0)
        typedArray.recycle()

        setOnClickListener {
            checkIcon.isSelected = !checkIcon.isSelected
            callback?.onResult(checkIcon.isSelected)
        }
    }

    fun setCallback(callback: ResultCallback<Any>) {
        this.callback = callback
    }
}
