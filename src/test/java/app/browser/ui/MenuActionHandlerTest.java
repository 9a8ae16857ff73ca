/*
 * A Robolectric test that drives BrowserActivity's menu as a user would. menu presses the menu
 * button, drains the main looper so the dialog shows, then taps an item by its visible label. tap
 * climbs from the text that find locates to its nearest clickable ancestor. The test first clears
 * the tab registry and every database table, so earlier tests leave no bookmarks or open WebViews
 * behind.
 */
package app.browser.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavia.app.browser.browser.BrowserActivity;
import com.milavia.app.browser.database.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.browser.web.WebViewRegistry;
import app.database.dao.BookMarkDao;
import app.database.entity.BookMark;
import app.settings.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class MenuActionHandlerTest {

    @Test
    public void addBookmarkOncePerUrlRefusedInHotList() {
        SettingsStore.instance = null;
        WebViewRegistry.destroyAll();
        AppDatabase.Companion.getInstance().clearAllTables();
        BookMarkDao dao = AppDatabase.Companion.getInstance().bookmarkDao();
        ActivityController<BrowserActivity> c = Robolectric.buildActivity(BrowserActivity.class).setup();
        BrowserActivity activity = c.get();

        // With no page loaded, the item is expected to be refused with a toast and no bookmark
        // written.
        menu(activity, "添加收藏");
        assertEquals("当前页面不支持收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(dao.loadAll().isEmpty());

        activity.loadUrl("http://127.0.0.1/p");
        // Robolectric's WebView fetches nothing, so the title callback is fired by hand to give
        // the page a title.
        shadowOf(activity.currentWebView).getWebChromeClient().onReceivedTitle(activity.currentWebView, "Page P");
        menu(activity, "添加收藏");
        // A second tap for the same URL still reports success, yet only one row is expected to
        // exist.
        menu(activity, "添加收藏");
        assertEquals("已添加到收藏", ShadowToast.getTextOfLatestToast());
        List<BookMark> marks = dao.loadAll();
        assertEquals(1, marks.size());
        assertEquals("http://127.0.0.1/p", marks.get(0).url);
        assertEquals("Page P", marks.get(0).title);
        c.pause().stop().destroy();
        WebViewRegistry.destroyAll();
    }

    public static Dialog menu(BrowserActivity activity, String item) {
        activity.binding.menuBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a shown text where a finger would: its nearest ancestor that listens for clicks. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        // If no ancestor has a click listener, the climb reaches a parent that is not a View and
        // throws.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static TextView find(View view, String text) {
        // Only shown views match, so a hidden view with the same label is skipped. The search is
        // depth-first and returns the first match in child order.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
