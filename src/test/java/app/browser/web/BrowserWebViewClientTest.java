/*
 * Robolectric tests of the tab's WebViewClient. setUp starts BrowserActivity through its start
 * helper with a URL, then builds it from the intent that call fired and takes the current tab and
 * its client. tearDown destroys the activity and all registered WebViews. Each test calls the
 * client's callbacks directly, then checks the database, toasts, started activities, the tab's
 * last loaded URL and the form-resubmission replies.
 */
package app.browser.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.browser.parrot.hnzht.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.milavia.app.browser.browser.BrowserActivity;
import com.milavia.app.browser.core.BrowserWebView;
import com.milavia.app.browser.database.AppDatabase;

import app.database.entity.HistoryRecord;
import app.settings.SettingsStore;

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
public class BrowserWebViewClientTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<BrowserActivity> controller;
    private BrowserWebView tab;
    private BrowserWebViewClient client;

    @Before
    public void setUp() {
        WebViewRegistry.destroyAll();
        BrowserActivity.start(app, "http://127.0.0.1/page");
        // getNextStartedActivity returns the intent queued by start, so the activity receives the
        // extras a real launch carries.
        controller = Robolectric.buildActivity(BrowserActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        tab = controller.get().currentWebView;
        client = (BrowserWebViewClient) shadowOf(tab).getWebViewClient();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        WebViewRegistry.destroyAll();
    }

    @Test
    public void pageFinishedKeepsOneRowPerUrlUnlessNoTrace() throws Exception {
        SettingsStore.instance = null;
        AppDatabase.Companion.getInstance().clearAllTables();
        // Visiting a, b, then a again should leave two rows, newest first, with the second visit
        // to a outranking b.
        for (String url : new String[]{"http://127.0.0.1/a", "http://127.0.0.1/b", "http://127.0.0.1/a"}) {
            tab.loadUrl(url);
            client.onPageFinished(tab, url);
            // The 2 ms pause keeps the visit times apart, so the time order checked below cannot
            // tie.
            Thread.sleep(2);
        }
        List<HistoryRecord> rows = AppDatabase.Companion.getInstance().historyDao().loadAll();
        assertEquals(2, rows.size());
        assertEquals("http://127.0.0.1/a", rows.get(0).url);
        // No title was received, so the row's title is expected to be the URL itself.
        assertEquals("http://127.0.0.1/a", rows.get(0).title);
        assertTrue(rows.get(0).time > rows.get(1).time);

        // After the no-trace button is clicked, a finished page is expected to add no row.
        controller.get().binding.noTrace.performClick();
        client.onPageFinished(tab, "http://127.0.0.1/c");
        assertEquals(2, AppDatabase.Companion.getInstance().historyDao().loadAll().size());
    }

    @Test
    public void errorCodesBecomeMessagesOnTheScreen() {
        client.postErrorMessage(WebViewClient.ERROR_TIMEOUT);
        assertEquals("连接超时", ShadowToast.getTextOfLatestToast());
        client.postErrorMessage(WebViewClient.ERROR_HOST_LOOKUP);
        assertEquals("网络连接失败, 请检查网络", ShadowToast.getTextOfLatestToast());
        client.postErrorMessage(WebViewClient.ERROR_UNSUPPORTED_SCHEME);
        assertEquals("网址有误", ShadowToast.getTextOfLatestToast());
        // ERROR_UNKNOWN is expected to show nothing; without the reset, the previous toast would
        // still be the latest and the null check could not pass.
        ShadowToast.reset();
        client.postErrorMessage(WebViewClient.ERROR_UNKNOWN);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void urlSchemesGoToTheirApps() {
        String intentUrl = "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end";
        // With no market app registered yet, the intent URL is not taken over.
        assertFalse(client.shouldOverrideUrlLoading(tab, intentUrl));

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.scanner"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.market";
        info.activityInfo.name = "Market";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, info);
        // Once a market app resolves, the same URL opens the market page for the intent's package.
        assertTrue(client.shouldOverrideUrlLoading(tab, intentUrl));
        assertEquals(market.getData(), shadowOf(app).getNextStartedActivity().getData());

        String fallback = "intent://scan/#Intent;scheme=zxing;S.browser_fallback_url=http%3A%2F%2F127.0.0.1%2Ffb;end";
        // An http fallback URL is loaded in the tab. A fallback with a non-web scheme is not
        // loaded, so the last loaded URL stays the earlier one.
        assertTrue(client.shouldOverrideUrlLoading(tab, fallback));
        assertEquals("http://127.0.0.1/fb", shadowOf(tab).getLastLoadedUrl());
        String appFallback = "intent://scan/#Intent;scheme=zxing;S.browser_fallback_url=zxing%3A%2F%2Fscan;end";
        assertFalse(client.shouldOverrideUrlLoading(tab, appFallback));
        assertEquals("http://127.0.0.1/fb", shadowOf(tab).getLastLoadedUrl());

        // A tel URL leaves as an ACTION_VIEW intent with the URL as its data. A plain http link
        // returns false, so the WebView loads it.
        assertTrue(client.shouldOverrideUrlLoading(tab, "tel:10086"));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("tel:10086", view.getDataString());
        assertFalse(client.shouldOverrideUrlLoading(tab, "http://127.0.0.1/next"));
    }

    @Test
    public void formResubmissionSheetResendsOnlyOnItsButton() {
        List<Integer> sent = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                sent.add(msg.what);
            }
        };
        // Per onFormResubmission, the first message is the don't-resend reply (0) and the second
        // the resend reply (1).
        client.onFormResubmission(tab, Message.obtain(handler, 0), Message.obtain(handler, 1));
        BottomSheetDialog dialog = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否重新提交表单数据?", ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, dialog.getBehavior().getState());
        dialog.findViewById(R.id.action_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the OK button sends the resend reply.
        assertEquals(List.of(1), sent);

        client.onFormResubmission(tab, Message.obtain(handler, 0), Message.obtain(handler, 1));
        // Cancelling the sheet sends the don't-resend reply, so the list becomes 1 then 0.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1, 0), sent);
    }

    @Test
    public void longPressAsksForTheLinkUnlessDoubleTapped() {
        List<Message> asked = new ArrayList<>();
        BrowserWebView view = new BrowserWebView(controller.get()) {
            @Override
            public void requestFocusNodeHref(Message hrefMsg) {
                asked.add(hrefMsg);
            }
        };
        // A down event with no up, followed by two seconds of looper time, is expected to count as
        // a long press. The view then asks for the focused link's href, with navigationHelper as
        // the reply target.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        view.dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(1, asked.size());
        assertSame(view.navigationHelper, asked.get(0).getTarget());

        LongPressListener listener = new LongPressListener(view);
        // A double-tap event before the long press suppresses the href request, so the count stays
        // at one.
        listener.onDoubleTapEvent(down);
        listener.onLongPress(down);
        assertEquals(1, asked.size());
    }
}
