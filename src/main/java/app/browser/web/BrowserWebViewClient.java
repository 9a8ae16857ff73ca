/*
 * Handles WebView page events for one BrowserWebView. It asks before resubmitting a form and
 * records each finished page in history unless no-trace mode is on. It turns load errors into text
 * messages posted on EventBus and sends links with non-web schemes to other apps. Both
 * onReceivedError overloads share postErrorMessage, and both shouldOverrideUrlLoading overloads
 * share handleUrl. A page start posts an empty MessageEvent and a page finish posts
 * PageFinishedEvent.
 */
package app.browser.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.dao.HistoryRecordDaoImpl;
import app.event.MessageEvent;
import app.event.PageFinishedEvent;
import app.database.entity.HistoryRecord;
import app.util.AppUtils;

import com.browser.parrot.hnzht.R;
import com.milavia.app.browser.core.BrowserWebView;
import com.milavia.app.browser.database.AppDatabase;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.greenrobot.eventbus.EventBus;

import java.net.URISyntaxException;

public class BrowserWebViewClient extends WebViewClient {

    public final Context context;
    public final BrowserWebView webView;

    public BrowserWebViewClient(BrowserWebView webView) {
        this.webView = webView;
        this.context = webView.getContext();
    }

    @Override
    public void onFormResubmission(WebView view, @NonNull Message dontResend, Message resend) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        View layout =
                View.inflate(context, R.layout.dialog_action, null);

        TextView textView = layout.findViewById(R.id.dialog_text);
        textView.setText(R.string.dialog_content_resubmission);

        Button resubmit = layout.findViewById(R.id.action_ok);

        resubmit.setOnClickListener(new ConfirmClickListener(resend, dialog));

        dialog.setOnCancelListener(new CancelMessageListener(dontResend));

        dialog.setContentView(layout);
        dialog.show();

        // Requests the expanded bottom-sheet state for the layout only after show(), once the
        // dialog exists on screen.
        AppUtils.setBottomSheetState(dialog, layout, BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // History is written only when no-trace mode is off. The page-finished event and the
        // redraw below run either way.
        if (!AppUtils.isNoTrace()) {
            // Drop any earlier history entry for this URL before recording the visit again.
            HistoryRecordDaoImpl countDao = (HistoryRecordDaoImpl) AppDatabase.Companion.getInstance().historyDao();
            // Counts rows whose url equals this URL. A null url binds SQL NULL, and "= NULL" never
            // matches, so the count is 0 and the delete step is skipped.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select count(*) from HistoryRecord where url = ?", 1);
            if (url == null) {
                query.bindNull(1);
            } else {
                query.bindString(1, url);
            }
            // Room's guard against running this blocking query inside a suspending transaction.
            countDao.database.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(countDao.database, query, false, null);
            int size;
            try {
                // An empty cursor counts as zero. The finally block closes the cursor and hands
                // the query object back to Room's pool even if reading fails.
                size = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
                query.release();
            }

            if (size != 0) {
                HistoryRecordDaoImpl deleteDao = (HistoryRecordDaoImpl) AppDatabase.Companion.getInstance().historyDao();
                deleteDao.database.assertNotSuspendingTransaction();
                // Runs the DAO's prepared delete-by-URL statement with the URL bound as its only
                // parameter, inside a transaction that commits only if the update completes.
                SupportSQLiteStatement statement = deleteDao.deleteByUrlStatement.acquire();
                if (url == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, url);
                }
                deleteDao.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    deleteDao.database.setTransactionSuccessful();
                } finally {
                    deleteDao.database.endTransaction();
                    // The statement goes back to the DAO's shared holder only after the
                    // transaction ends, so a later call can reuse it.
                    deleteDao.deleteByUrlStatement.release(statement);
                }
            }

            // The new record takes the current wall-clock time and whatever title the WebView
            // reports at finish time.
            HistoryRecord record = new HistoryRecord();
            record.time = System.currentTimeMillis();
            record.title = view.getTitle();
            record.url = url;

            HistoryRecord[] records = {record};
            HistoryRecordDaoImpl insertDao = (HistoryRecordDaoImpl) AppDatabase.Companion.getInstance().historyDao();
            insertDao.database.assertNotSuspendingTransaction();
            insertDao.database.beginTransaction();
            try {
                // The insert uses the DAO's generated insertion adapter inside its own
                // transaction, separate from the delete above.
                insertDao.insertionAdapter.insert(records);
                insertDao.database.setTransactionSuccessful();
            } finally {
                insertDao.database.endTransaction();
            }
        }

        // Posted after the history writes, which ran synchronously on this thread, so a subscriber
        // that reads history finds the new record.
        EventBus.getDefault().post(new PageFinishedEvent());
        webView.postInvalidate();
    }

    @Override
    public void onPageStarted(WebView view, String url,
                              Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // Error messages use this same event type. An empty message at each page start marks a
        // fresh load.
        EventBus.getDefault().post(new MessageEvent(""));
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description,
                failingUrl);

        // From API 23 the request-based overload below receives errors. It calls super, and the
        // framework's default forwards main-frame errors to this legacy callback, so returning
        // here keeps the message from being posted twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }

        postErrorMessage(errorCode);
    }

    /**
     * Maps a WebViewClient error code to a localized string and posts it. Codes not listed, such
     * as ERROR_UNKNOWN, leave text as "", so an empty MessageEvent is posted.
     */
    public final void postErrorMessage(int errorCode) {
        String text = "";
        switch (errorCode) {
            case WebViewClient.ERROR_BAD_URL:
            case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
            case WebViewClient.ERROR_REDIRECT_LOOP:
                text = context.getString(R.string.web_error_url);
                break;
            case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
            case WebViewClient.ERROR_IO:
            case WebViewClient.ERROR_CONNECT:
            case WebViewClient.ERROR_PROXY_AUTHENTICATION:
            case WebViewClient.ERROR_AUTHENTICATION:
            case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
            case WebViewClient.ERROR_HOST_LOOKUP:
                text = context.getString(R.string.web_error_text);
                break;
            case WebViewClient.ERROR_FILE_NOT_FOUND:
                text = context.getString(R.string.web_error_file_not_found);
                break;
            case WebViewClient.ERROR_FILE:
                text = context.getString(R.string.web_error_file);
                break;
            case WebViewClient.ERROR_TIMEOUT:
                text = context.getString(R.string.web_error_connect_timeout);
                break;
            case WebViewClient.ERROR_TOO_MANY_REQUESTS:
                text = context.getString(R.string.web_error_request_too_many);
                break;
        }

        EventBus.getDefault().post(new MessageEvent(text));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onReceivedError(WebView view, WebResourceRequest request,
                                WebResourceError error) {
        super.onReceivedError(view, request, error);

        // Only main-frame failures are reported. A failed image or iframe request posts no
        // message.
        if (request.isForMainFrame()) {
            postErrorMessage(error.getErrorCode());
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view,
                                                      String url) {

        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view,
                                                      WebResourceRequest request) {

        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // String overload, used before API 24. Parsing into a Uri lets both overloads share
        // handleUrl.
        return handleUrl(view, Uri.parse(url));
    }

    /**
     * Returns true when the link is consumed here: launched in another app, replaced by a fallback
     * page, or answered with an error toast. Returns false to let the WebView load it itself.
     */
    public final boolean handleUrl(WebView view, Uri uri) {

        String destUrl = uri.toString();

        // Cookie acceptance is switched on at each navigation. The getCookie result is not used.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        cookieManager.getCookie(destUrl);

        // An intent: URI is parsed into an Intent and sent to an installed app, with fallbacks
        // when no activity resolves it.
        if (destUrl.startsWith("intent:")) {

            try {
                Intent intent = Intent.parseUri(destUrl,
                        Intent.URI_INTENT_SCHEME);
                // With the BROWSABLE category and the component and selector cleared, the link can
                // reach only activities that accept browsable intents, not a component it names.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);

                if (intent.resolveActivity(context.getPackageManager()) == null) {
                    String fallbackUrl = intent
                            .getStringExtra("browser_fallback_url");

                    // Only a web fallback is loaded in the page.
                    if (URLUtil.isNetworkUrl(fallbackUrl)) {
                        view.loadUrl(fallbackUrl);
                        return true;
                    }
                    // No app handles the intent: offer its package in the market instead.
                    if (intent.getPackage() == null) {
                        // Without a package there is nothing to look up in the market, so the
                        // WebView is left to handle the URL.
                        return false;
                    }
                    intent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("market://details?id=" +
                                    intent.getPackage()));

                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                        return true;
                    }

                    return false;
                }

                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    // Resolution succeeded, but the launch can still throw, for example a
                    // SecurityException. The link is still reported as handled.
                    AppUtils.showToast(R.string.toast_load_error);
                }

                return true;
            } catch (URISyntaxException e) {
                // A malformed intent link is not loaded as a page.
                AppUtils.showToast(R.string.toast_load_error);
            }

            return true;
        }

        // Any URL not starting with http goes to the system as an ACTION_VIEW intent, for example
        // tel: or mailto: links.
        if (!destUrl.startsWith("http") && !destUrl.startsWith("https")) {

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(destUrl));
                // NEW_TASK lets startActivity work even when the context is not an Activity.
                // SINGLE_TOP reuses a matching activity already on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                // Launch failures, such as no app for the scheme, are only logged. The link still
                // counts as handled, so the WebView does not try to load it.
                e.printStackTrace();
            }

            return true;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view,
                                            WebResourceRequest request) {

        // API 24+ overload. It forwards the request's URI to the same handleUrl.
        return handleUrl(view, request.getUrl());
    }
}
