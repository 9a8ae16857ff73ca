package com.milavia.app.browser.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.browser.parrot.hnzht.R
import com.milavia.app.browser.view.TitleBar

/**
 * Shows one web page, such as the user agreement or the privacy policy, under a title bar.
 */
class WebActivity : AppCompatActivity() {

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)

        val titleBar = findViewById<TitleBar>(R.id.title_bar)!!
        titleBar.setTitle(intent.getStringExtra(EXTRA_TITLE))

        webView = findViewById<WebView>(R.id.web_view)!!
        // Links inside the page open in this WebView instead of an outside app.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_TITLE = "title"

        const val EXTRA_URL = "url"

        @JvmStatic
        fun launch(context: Context, title: String, url: String) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_URL, url)
            context.startActivity(intent)
        }
    }
}
