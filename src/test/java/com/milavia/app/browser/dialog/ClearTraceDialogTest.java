/*
 * Drives the clear-trace dialog from the browser menu after seeding one visited page, one search
 * entry and one cookie, checking that only the ticked kinds are cleared. The dialog opens with
 * history and search ticked, so tapping them unticks them. Confirming with nothing ticked closes
 * the dialog silently. Confirming with ticks clears those kinds and shows a single toast.
 */
package com.milavia.app.browser.dialog;

import static app.browser.ui.MenuActionHandlerTest.menu;
import static app.browser.ui.MenuActionHandlerTest.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;

import com.milavia.app.browser.browser.BrowserActivity;
import com.milavia.app.browser.database.AppDatabase;
import com.milavia.app.browser.databinding.LayoutDialogClearTraceBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.browser.web.WebViewRegistry;
import app.database.entity.SearchHistory;
import app.settings.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class ClearTraceDialogTest {

    @Test
    public void clearsTheSelectedKindsAndToastsOnce() {
        // Clearing the settings singleton, every registered web view and all tables starts this
        // test from a fresh state, whatever earlier tests in the same process left behind.
        SettingsStore.instance = null;
        WebViewRegistry.destroyAll();
        AppDatabase db = AppDatabase.Companion.getInstance();
        db.clearAllTables();
        ActivityController<BrowserActivity> c = Robolectric.buildActivity(BrowserActivity.class).setup();
        BrowserActivity activity = c.get();
        activity.loadUrl("http://127.0.0.1/page");
        // Robolectric's WebView loads nothing, so the test calls the tab's client itself; that
        // records the one history row asserted below.
        shadowOf(activity.currentWebView).getWebViewClient().onPageFinished(activity.currentWebView, "http://127.0.0.1/page");
        SearchHistory search = new SearchHistory();
        search.content = "kw";
        db.searchDao().insert(search);
        CookieManager.getInstance().setCookie("http://127.0.0.1/", "k=v");

        ClearTraceDialog dialog = taps(open(activity), "浏览历史", "搜索历史", "确定");
        assertFalse(dialog.isShowing());
        assertEquals(0, ShadowToast.shownToastCount());
        // Nothing is ticked: the history row survives and no toast appears.
        assertEquals(1, db.historyDao().loadAll().size());

        dialog = open(activity);
        LayoutDialogClearTraceBinding b = dialog.getBinding();
        assertTrue(b.historyItem.getCheckIcon().isSelected() && b.searchItem.getCheckIcon().isSelected());
        assertFalse(b.pageCacheItem.getCheckIcon().isSelected() || b.cookieItem.getCheckIcon().isSelected());
        taps(dialog, "页面缓存", "Cookies", "确定");
        assertFalse(dialog.isShowing());
        assertTrue(db.historyDao().loadAll().isEmpty() && db.searchDao().getAll().isEmpty());
        assertNull(CookieManager.getInstance().getCookie("http://127.0.0.1/"));
        // Clearing the page cache calls clearCache on the current tab's web view.
        assertTrue(shadowOf(activity.currentWebView).wasClearCacheCalled());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("痕迹已清除", ShadowToast.getTextOfLatestToast());

        // No tab open: page cache alone still clears and toasts.
        activity.closeTab(activity.currentWebView);
        taps(open(activity), "浏览历史", "搜索历史", "页面缓存", "确定");
        assertEquals(2, ShadowToast.shownToastCount());
        c.pause().stop().destroy();
    }

    /**
     * Casts what the shared menu helper returns for this entry; a ClassCastException means the
     * entry opened some other dialog.
     */
    private static ClearTraceDialog open(BrowserActivity activity) {
        return (ClearTraceDialog) menu(activity, "清除痕迹");
    }

    private static ClearTraceDialog taps(ClearTraceDialog dialog, String... texts) {
        // Searches only the dialog's own view tree, so the labels are tapped inside the dialog in
        // the given order.
        for (String text : texts) {
            tap(dialog.getWindow().getDecorView(), text);
        }
        return dialog;
    }
}
