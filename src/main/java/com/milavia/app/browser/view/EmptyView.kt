package com.milavia.app.browser.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.browser.parrot.hnzht.R

/**
 * Placeholder shown over an empty list: one centred grey line of text, set with setText.
 */
class EmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        setTextColor(ContextCompat.getColor(context, R.color.textGrey))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    }
}
