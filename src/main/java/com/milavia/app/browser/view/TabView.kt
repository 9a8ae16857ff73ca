package com.milavia.app.browser.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.browser.parrot.hnzht.R

/**
 * One tab of the main screen's bottom bar. The selected tab is drawn in the primary colour, the
 * others in grey.
 */
class TabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        setTextColor(ContextCompat.getColor(context, R.color.textGrey))
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        setTextColor(ContextCompat.getColor(context, if (selected) R.color.colorPrimary else R.color.textGrey))
    }
}
