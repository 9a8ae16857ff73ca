package com.milavia.app.browser

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.callback.ResultCallback
import app.settings.SettingsStore
import app.ui.dialog.PrivacyStep1Dialog
import app.ui.dialog.PrivacyStep2Dialog
import com.milavia.app.browser.databinding.ActivityMainBinding
import com.milavia.app.browser.home.HomeFragment
import com.milavia.app.browser.record.BookmarkFragment

/**
 * The launcher: a page container with two tabs, home and bookmarks. On the first start it asks for
 * consent to the user agreement and privacy policy before anything else.
 */
class MainActivity : AppCompatActivity() {

    lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.firstTab.setOnClickListener { showTab(TAG_HOME) }
        binding.secondTab.setOnClickListener { showTab(TAG_BOOKMARK) }
        showTab(TAG_HOME)

        if (!SettingsStore.getInstance().store.getBoolean(KEY_PRIVACY_AGREED, false)) {
            showPrivacyDialog()
        }
    }

    /**
     * Shows the page of one tab and hides the other. Each page is created once and kept, so the
     * bookmark page keeps listening for bookmark changes while hidden.
     */
    private fun showTab(tag: String) {
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.forEach { transaction.hide(it) }
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            val page = if (tag == TAG_HOME) HomeFragment() else BookmarkFragment()
            transaction.add(binding.layout.id, page, tag)
        } else {
            transaction.show(fragment)
        }
        transaction.commit()

        binding.firstTab.isSelected = tag == TAG_HOME
        binding.secondTab.isSelected = tag == TAG_BOOKMARK
    }

    /**
     * Step 1 accepted stores the consent. Step 1 rejected asks again in step 2, whose reject
     * closes the app.
     */
    private fun showPrivacyDialog() {
        PrivacyStep1Dialog(this, object : ResultCallback<Boolean> {
            override fun onResult(result: Boolean) {
                if (result) {
                    SettingsStore.getInstance().store.putBoolean(KEY_PRIVACY_AGREED, true)
                } else {
                    PrivacyStep2Dialog(this@MainActivity, object : ResultCallback<Boolean> {
                        override fun onResult(result: Boolean) {
                            if (result) {
                                SettingsStore.getInstance().store.putBoolean(KEY_PRIVACY_AGREED, true)
                            } else {
                                finish()
                            }
                        }
                    }).show()
                }
            }
        }).show()
    }

    companion object {
        const val KEY_PRIVACY_AGREED = "key_privacy_agreed"

        private const val TAG_HOME = "home"

        private const val TAG_BOOKMARK = "bookmark"
    }
}
