package com.milavia.app.browser.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.browser.parrot.hnzht.R
import com.milavia.app.browser.databinding.ActivityBrowserSettingBinding

/**
 * The basic settings screen (menu "基础设置"). Its title bar's back button finishes it.
 */
class BrowserSettingActivity : AppCompatActivity() {

    lateinit var binding: ActivityBrowserSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBrowserSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleBar.setTitle(getString(R.string.browser_setting))
    }
}
