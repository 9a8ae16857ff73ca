/*
 * Builds and binds the tab cards shown in a StackView, one per BrowserWebView, and routes taps on
 * a card or its close button to two listener lambdas. Both lambdas are lateinit, so the owner must
 * assign them before any card is tapped, or the call throws. Each card is a CardView with the tab
 * layout inflated into it. The holder keeps its bound tab so the click handler knows which tab to
 * report.
 */
package app.browser.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.browser.parrot.hnzht.R
import com.milavia.app.browser.core.BrowserWebView
import com.milavia.app.browser.view.StackView

class TabAdapter(context: Context) : StackItemAdapter<BrowserWebView?>(context) {
    // 标签选择
    lateinit var selectTabListener: (BrowserWebView?) -> Unit

    // 标签关闭
    lateinit var closeTabListener: (BrowserWebView?) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StackView.ViewHolder {
        val content = inflater.inflate(R.layout.layout_recycler_card, parent, false)
        content as CardView
        content.cardElevation = 4.0f
        content.radius = 16.0f
        // attachToRoot set to true nests the tab layout inside the card, which stays the holder's
        // root view.
        inflater.inflate(R.layout.layout_tab_card, content, true)
        return TabViewHolder(content)
    }


    @SuppressLint("SetTextI18n")
    override fun bindItem(tab: BrowserWebView?, position: Int, viewHolder: StackView.ViewHolder) {
        val holder = viewHolder as TabViewHolder
        // A null tab leaves the holder unchanged, keeping any earlier title, preview image,
        // listeners and tab.
        tab?.let {
            holder.titleView.text = it.title
            holder.previewImage.setImageBitmap(it.capture)
            holder.closeButton.setOnClickListener(holder)
            holder.content.setOnClickListener(holder)
            holder.tab = it
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // 内部类：TabViewHolder
    inner class TabViewHolder(val content: View) : StackView.ViewHolder(content),
        View.OnClickListener {

        val titleView: TextView = content.findViewById(R.id.tvPagerUC)
        var tab: BrowserWebView? = null
        val closeButton: ImageView = content.findViewById(R.id.ivPageClose)
        val previewImage: ImageView = content.findViewById(R.id.ivPagePreview)
        override fun onClick(view: View) {
            // The clicked view is compared with the card and the close button to tell a select
            // from a close; holder.tab is passed either way.
            if (view === content) {
                selectTabListener(tab)
            } else if (view == closeButton) {
                closeTabListener(tab)
            }
        }
    }


}
