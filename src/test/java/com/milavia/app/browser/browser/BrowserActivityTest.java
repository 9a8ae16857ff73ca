/*
 * Tests BrowserActivity end to end: opening by URL or text, input tips and button label, searches
 * and their history rows, and the history hot list. It also covers page events from the web
 * clients and the event bus, the menu, no-trace mode, the copied-URL banner, the quick input bar
 * and the tab stack. Every test opens screens through start, which calls BrowserActivity.start and
 * builds the activity from the intent it fired, and collects the controllers so tearDown can end
 * them all. Tabs live in the static WebViewRegistry and history in the app database, so both are
 * cleared before each test and the registry again after.
 */
package com.milavia.app.browser.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.ui.MenuActionHandlerTest;
import app.browser.web.BrowserWebViewClient;
import app.browser.web.WebViewChromeClient;
import app.browser.web.WebViewRegistry;
import app.database.dao.SearchHistoryDaoImpl;
import app.database.entity.SearchHistory;
import app.event.FullscreenEvent;
import app.event.MessageEvent;
import app.settings.SettingsStore;
import app.util.AppUtils;

import com.milavia.app.browser.core.BrowserWebView;
import com.milavia.app.browser.database.AppDatabase;
import com.milavia.app.browser.dialog.WebMenuDialog;
import com.milavia.app.browser.download.DownloadManagerActivity;
import com.milavia.app.browser.record.RecordActivity;
import com.milavia.app.browser.settings.BrowserSettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    /**
     * The application is used both to launch screens and to read back the intents they start.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every screen a test opens, in order; tearDown ends each, and tests use get(0) to drive the
     * first screen's lifecycle.
     */
    private final List<ActivityController<BrowserActivity>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        // Makes the next access reopen the settings store instead of reusing an instance from an
        // earlier test.
        SettingsStore.instance = null;
        // Removes tabs left by earlier tests, since the registry is static and the assertions
        // count its tabs.
        WebViewRegistry.destroyAll();
        ((SearchHistoryDaoImpl) AppDatabase.Companion.getInstance().searchDao()).deleteAll();
    }

    @After
    public void tearDown() {
        for (ActivityController<BrowserActivity> controller : controllers) {
            controller.pause().stop().destroy();
        }
        // Also destroys the tabs this test opened so their web views do not outlive the
        // activities.
        WebViewRegistry.destroyAll();
    }

    /** Opens the screen through BrowserActivity.start, as its callers do. */
    private BrowserActivity start(String url, String text) {
        // The static start helper fires an intent on the application; the test takes that intent
        // from the shadow and builds the activity with it, so the extras match what real callers
        // pass.
        BrowserActivity.start(app, url, text);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<BrowserActivity> controller =
                Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        controllers.add(controller);
        // Runs work posted during setup, such as the first page load or filling the hot list.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static String loaded(BrowserActivity activity) {
        // The shadow keeps the last URL given to loadUrl on the current tab.
        return shadowOf(activity.currentWebView).getLastLoadedUrl();
    }

    private static void layout(View view) {
        // RecyclerView creates its child views only after measure and layout, so tests call this
        // before getChildAt; 720 by 1280 is a fixed portrait size.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    private void tapMenu(BrowserActivity activity, String label) {
        // MenuActionHandlerTest.menu gets the activity and a label and returns the menu dialog;
        // the checks after each call show the labelled action ran, and this line asserts the menu
        // has eight items.
        WebMenuDialog dialog = (WebMenuDialog) MenuActionHandlerTest.menu(activity, label);
        assertEquals(8, dialog.getBinding().recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void startOpensUrlInNewWiredTabOrTextInHotList() {
        BrowserActivity activity = start("http://127.0.0.1/a", null);
        BrowserWebView tab = activity.currentWebView;
        // A URL start adds exactly one tab to the registry and makes it the current one.
        assertEquals(1, WebViewRegistry.count());
        assertSame(tab, WebViewRegistry.getWebView(0));
        assertEquals("http://127.0.0.1/a", loaded(activity));
        assertFalse(activity.isHotList);
        assertTrue(shadowOf(tab).getWebViewClient() instanceof BrowserWebViewClient);
        assertTrue(shadowOf(tab).getWebChromeClient() instanceof WebViewChromeClient);
        // The new tab must be wired with the browser's own view client, its chrome client and a
        // download listener.
        assertTrue(shadowOf(tab).getDownloadListener() != null);

        // With text and no URL, the screen opens the hot list with no tab and puts the text in the
        // search box.
        BrowserActivity hot = start(null, "天气");
        assertTrue(hot.isHotList);
        assertNull(hot.currentWebView);
        assertEquals("天气", hot.binding.searchInput.getText().toString());
    }

    @Test
    public void typingSetsTipsAndButtonLabel() {
        BrowserActivity activity = start(null, null);
        activity.binding.searchInput.setText("https://a");
        assertEquals("www.", activity.binding.tips1.getText().toString());
        assertEquals(".cn", activity.binding.tips4.getText().toString());
        assertEquals("进入", activity.binding.searchBtn.getText().toString());
        activity.binding.searchInput.setText("abc");
        assertEquals("/", activity.binding.tips1.getText().toString());
        assertEquals("搜索", activity.binding.searchBtn.getText().toString());
        activity.binding.searchInput.setText("");
        assertEquals("http://", activity.binding.tips2.getText().toString());
    }

    @Test
    public void searchLoadsUrlOrSearchPageAndKeepsOneHistoryRowPerText() {
        BrowserActivity activity = start(null, null);
        // Searching with empty input loads nothing and creates no tab.
        activity.binding.searchBtn.performClick();
        assertNull(activity.currentWebView);

        activity.binding.searchInput.setText("hello world");
        // Enter submits like the button; text that is not a URL goes to the search page with the
        // space encoded as +.
        activity.binding.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("https://www.baidu.com/s?wd=hello+world", loaded(activity));
        assertFalse(activity.isHotList);
        assertEquals(View.GONE, activity.binding.hotList.getVisibility());

        activity.binding.searchInput.setText("example.com");
        activity.binding.searchBtn.performClick();
        assertEquals("http://example.com", loaded(activity));
        activity.binding.searchInput.setText("hello world");
        // Searching "hello world" again must not add a row: two distinct texts give two rows, and
        // the repeated text is the first row returned.
        activity.binding.searchBtn.performClick();

        List<SearchHistory> rows = AppDatabase.Companion.getInstance().searchDao().getAll();
        assertEquals(2, rows.size());
        assertEquals("hello world", rows.get(0).content);
    }

    @Test
    public void hotListShowsHistoryAndItsActions() {
        BrowserActivity first = start(null, null);
        first.binding.searchInput.setText("old");
        first.binding.searchBtn.performClick();
        first.binding.searchInput.setText("new");
        first.binding.searchBtn.performClick();

        // A new screen reads the two stored searches into its hot list.
        BrowserActivity activity = start(null, null);
        RecyclerView list = activity.binding.hotList;
        layout(list);
        // Four items: a header, the two history rows with "new" first, and a footer carrying the
        // 没有更多记录了 label.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("new", ((TextView) list.getChildAt(1).findViewById(com.browser.parrot.hnzht.R.id.keyword)).getText().toString());
        assertEquals("没有更多记录了", ((TextView) list.getChildAt(3).findViewById(com.browser.parrot.hnzht.R.id.label)).getText().toString());

        // Tapping a history row runs its text as a search again.
        list.getChildAt(2).performClick();
        assertEquals("https://www.baidu.com/s?wd=old", loaded(activity));

        BrowserActivity other = start(null, null);
        layout(other.binding.hotList);
        View header = other.binding.hotList.getChildAt(0);
        // The header's record button opens RecordActivity with selectItem 1, while the menu's
        // record item passes 0.
        header.findViewById(com.browser.parrot.hnzht.R.id.history_record).performClick();
        Intent record = shadowOf(app).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(1, record.getIntExtra("selectItem", -1));

        header.findViewById(com.browser.parrot.hnzht.R.id.history_clear).performClick();
        // Confirming the clear dialog empties the table, leaving only header and footer, and the
        // header's clear button is then gone.
        ShadowDialog.getLatestDialog().findViewById(com.browser.parrot.hnzht.R.id.confirm).performClick();
        assertTrue(AppDatabase.Companion.getInstance().searchDao().getAll().isEmpty());
        assertEquals(2, other.binding.hotList.getAdapter().getItemCount());
        layout(other.binding.hotList);
        assertEquals(View.GONE, other.binding.hotList.getChildAt(0).findViewById(com.browser.parrot.hnzht.R.id.history_clear).getVisibility());
    }

    @Test
    public void pageEventsReachTheScreen() {
        BrowserActivity activity = start("http://127.0.0.1/p", null);
        BrowserWebView tab = activity.currentWebView;
        // Events are fired straight into the tab's chrome client, as the web view would call them.
        shadowOf(tab).getWebChromeClient().onReceivedTitle(tab, "标题");
        assertEquals("标题", activity.binding.webTitle.getText().toString());
        assertEquals("标题", tab.title);

        // Progress below 100 shows the bar with that value, and 100 hides it.
        shadowOf(tab).getWebChromeClient().onProgressChanged(tab, 40);
        assertEquals(View.VISIBLE, activity.binding.progress.getVisibility());
        assertEquals(40, activity.binding.progress.getProgress());
        shadowOf(tab).getWebChromeClient().onProgressChanged(tab, 100);
        assertEquals(View.GONE, activity.binding.progress.getVisibility());

        // A MessageEvent posted on the default EventBus shows its text as a toast, so the open
        // screen must be subscribed.
        EventBus.getDefault().post(new MessageEvent("网络异常"));
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());

        View video = new View(activity);
        // A FullscreenEvent with true moves the given view into the fullscreen container and shows
        // it; onHideCustomView hides the container again.
        EventBus.getDefault().post(new FullscreenEvent(true, video));
        assertSame(activity.binding.fullscreen, video.getParent());
        assertEquals(View.VISIBLE, activity.binding.fullscreen.getVisibility());
        shadowOf(tab).getWebChromeClient().onHideCustomView();
        assertEquals(View.GONE, activity.binding.fullscreen.getVisibility());
    }

    @Test
    public void menuItemsDoTheirActions() {
        BrowserActivity activity = start("http://127.0.0.1/m", null);
        // Refresh loads the current page again, so the last loaded URL is unchanged.
        tapMenu(activity, "刷新");
        assertEquals("http://127.0.0.1/m", loaded(activity));

        tapMenu(activity, "收藏/历史");
        // The menu's record item opens RecordActivity on item 0.
        Intent record = shadowOf(app).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(0, record.getIntExtra("selectItem", -1));
        tapMenu(activity, "下载管理");
        assertEquals(DownloadManagerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tapMenu(activity, "基础设置");
        assertEquals(BrowserSettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The no-trace item turns the stored flag on and shows a toast.
        tapMenu(activity, "无痕模式");
        assertTrue(AppUtils.isNoTrace());
        assertEquals("已开启无痕模式", ShadowToast.getTextOfLatestToast());

        // Exit destroys every tab in the registry and finishes the screen.
        tapMenu(activity, "退出");
        assertEquals(0, WebViewRegistry.count());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noTraceButtonTogglesAndSyncsOnResume() {
        BrowserActivity activity = start(null, null);
        // Each click toggles the stored flag and the button's selected state; the toast is checked
        // only when turning it on.
        activity.binding.noTrace.performClick();
        assertTrue(AppUtils.isNoTrace());
        assertTrue(activity.binding.noTrace.isSelected());
        assertEquals("已开启无痕模式", ShadowToast.getTextOfLatestToast());
        activity.binding.noTrace.performClick();
        assertFalse(AppUtils.isNoTrace());
        assertFalse(activity.binding.noTrace.isSelected());

        // A change written straight to the store is picked up when the screen resumes.
        SettingsStore.getInstance().store.putBoolean("key_no_trace", true);
        controllers.get(0).pause().resume();
        assertTrue(activity.binding.noTrace.isSelected());
    }

    @Test
    public void copiedUrlBannerShowsOnceAndOpensTheUrl() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // An email address is not offered as a URL, so no banner appears.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "user@example.com"));
        BrowserActivity mail = start(null, null);
        assertEquals(View.GONE, mail.binding.copyUrl.copyCl.getVisibility());

        clipboard.setPrimaryClip(ClipData.newPlainText("", "127.0.0.1/copied"));
        BrowserActivity activity = start(null, null);
        assertEquals(View.VISIBLE, activity.binding.copyUrl.copyCl.getVisibility());
        assertTrue(activity.binding.copyUrl.copyContent.getText().toString().contains("127.0.0.1/copied"));
        activity.binding.copyUrl.copyCl.performClick();
        assertEquals(View.GONE, activity.binding.copyUrl.copyCl.getVisibility());
        assertEquals("http://127.0.0.1/copied", loaded(activity));

        // The same clip is not offered twice, so a later screen shows no banner.
        BrowserActivity again = start(null, null);
        assertEquals(View.GONE, again.binding.copyUrl.copyCl.getVisibility());
    }

    @Test
    public void keyboardShowsQuickInputWhoseTipsInsertAtCursor() {
        BrowserActivity activity = start(null, null);
        // Laying the decor view out at twice its height and then back at its first height makes
        // checkKeyboard show and then hide the quick input bar.
        View root = activity.getWindow().getDecorView();
        int height = root.getHeight();
        root.layout(0, 0, root.getWidth(), height * 2);
        activity.checkKeyboard();
        assertEquals(View.VISIBLE, activity.binding.inputFast.getVisibility());
        root.layout(0, 0, root.getWidth(), height);
        activity.checkKeyboard();
        assertEquals(View.GONE, activity.binding.inputFast.getVisibility());

        // With input disabled, onInputShown leaves the quick bar hidden even for a 500 px
        // keyboard.
        activity.isInputDisabled = true;
        activity.fastInputCallback.onInputShown(500);
        assertEquals(View.GONE, activity.binding.inputFast.getVisibility());

        activity.binding.searchInput.setText("abc");
        // Tips insert at the cursor: with the cursor after "a", tips3 inserts ".com" and gives
        // "a.combc".
        activity.binding.searchInput.setSelection(1);
        activity.binding.tips3.performClick();
        assertEquals("a.combc", activity.binding.searchInput.getText().toString());
    }

    @Test
    public void tabsSelectAndClose() {
        // Both screens share the static registry, so the second screen's stack holds both tabs in
        // opening order.
        BrowserActivity first = start("http://127.0.0.1/1", null);
        BrowserActivity activity = start("http://127.0.0.1/2", null);
        BrowserWebView firstTab = first.currentWebView;
        shadowOf(firstTab).getWebChromeClient().onReceivedTitle(firstTab, "第一页");
        shadowOf(activity.currentWebView).getWebChromeClient().onReceivedTitle(activity.currentWebView, "第二页");
        activity.binding.tabsBtn.performClick();
        assertEquals(View.VISIBLE, activity.binding.stackView.getVisibility());
        ViewGroup cards = activity.binding.stackView.cards;
        assertEquals(2, cards.getChildCount());
        assertEquals("第一页", ((TextView) cards.getChildAt(0).findViewById(com.browser.parrot.hnzht.R.id.tvPagerUC)).getText().toString());
        // Each card shows a preview image as well as its title.
        assertTrue(((android.widget.ImageView) cards.getChildAt(1).findViewById(com.browser.parrot.hnzht.R.id.ivPagePreview)).getDrawable() != null);

        // Tapping a card makes its tab current, moves its web view into this screen's container,
        // shows its title and hides the stack.
        cards.getChildAt(0).performClick();
        assertSame(firstTab, activity.currentWebView);
        assertEquals("第一页", activity.binding.webTitle.getText().toString());
        assertSame(activity.binding.webContainer, firstTab.getParent());
        assertEquals(View.GONE, activity.binding.stackView.getVisibility());

        activity.binding.tabsBtn.performClick();
        // Closing a card destroys its web view and removes it from the registry and the stack, and
        // the remaining tab becomes current with its title shown.
        cards.getChildAt(0).findViewById(com.browser.parrot.hnzht.R.id.ivPageClose).performClick();
        assertTrue(shadowOf(firstTab).wasDestroyCalled());
        assertEquals(1, WebViewRegistry.count());
        assertEquals(1, cards.getChildCount());
        assertEquals("第二页", activity.binding.webTitle.getText().toString());
        // Closing the last tab leaves no tabs and returns the screen to the hot list.
        cards.getChildAt(0).findViewById(com.browser.parrot.hnzht.R.id.ivPageClose).performClick();
        assertEquals(0, WebViewRegistry.count());
        assertTrue(activity.isHotList);
        assertEquals(View.VISIBLE, activity.binding.hotList.getVisibility());
    }
}
