/*
 * Builds two screens with Robolectric controllers. One is a web screen started through
 * WebActivity.launch, whose title bar and web view must show the title and address passed in. The
 * other is the settings screen, whose title bar back view must finish it.
 */
package com.milavia.app.browser.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.browser.parrot.hnzht.R;
import com.milavia.app.browser.view.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void launchShowsTitleAndLoadsUrl() {
        // A plain created Activity is enough as the caller; its shadow records the intent that
        // launch starts.
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        WebActivity.launch(caller, "用户协议", "http://127.0.0.1/a.html");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        WebActivity activity = controller.get();
        TitleBar bar = activity.findViewById(R.id.title_bar);
        assertEquals("用户协议", bar.getTitleView().getText().toString());
        WebView webView = activity.findViewById(R.id.web_view);
        // Robolectric's WebView records the last URL passed to it instead of loading it.
        assertEquals("http://127.0.0.1/a.html", shadowOf(webView).getLastLoadedUrl());
        controller.pause().stop().destroy();
    }

    @Test
    public void settingsBackFinishes() {
        ActivityController<BrowserSettingActivity> controller =
                Robolectric.buildActivity(BrowserSettingActivity.class).setup();
        BrowserSettingActivity activity = controller.get();
        assertEquals("基础设置", activity.binding.titleBar.getTitleView().getText().toString());
        // Only a click is simulated; isFinishing shows that the back view ends the screen.
        activity.binding.titleBar.getBackView().performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
