/*
 * Runs the browser screen: a search bar, a list of past searches, a tab switcher and the web pages
 * held in WebViewRegistry.webViews. Typed text goes through doSearch to loadUrl, which opens it in
 * currentWebView and creates that tab first if none is shown. showWebView and showHotList switch
 * which container is visible and keep currentWebView and isHotList in step. Page events arrive
 * through EventBus between onCreate and onDestroy. A download waits in pendingDownload until
 * onRequestPermissionsResult or the permission listener leads to onStoragePermissionGranted.
 */
package com.milavia.app.browser.browser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.browser.ui.CopyUrlTask;
import app.browser.ui.EnterKeyListener;
import app.browser.ui.FastInputListener;
import app.browser.ui.MenuActionHandler;
import app.browser.ui.NoTraceToggleListener;
import app.browser.ui.SearchClickListener;
import app.browser.ui.SearchInputWatcher;
import app.browser.ui.StoragePermissionClickListener;
import app.browser.ui.TabAdapter;
import app.browser.web.WebViewRegistry;
import app.callback.keyboard.FastInputCallback;
import app.database.dao.SearchHistoryDao;
import app.database.entity.SearchHistory;
import app.event.DownloadEvent;
import app.event.FullscreenEvent;
import app.event.MessageEvent;
import app.event.PageFinishedEvent;
import app.event.ProgressEvent;
import app.event.TitleEvent;
import app.util.AppUtils;

import com.arialyy.aria.core.Aria;
import com.browser.parrot.hnzht.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.milavia.app.browser.core.BrowserWebView;
import com.milavia.app.browser.database.AppDatabase;
import com.milavia.app.browser.databinding.ActivityBrowserBinding;
import com.milavia.app.browser.databinding.LayoutDownloadDialogBinding;
import com.milavia.app.browser.dialog.WebMenuDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kotlin.Unit;

/**
 * 浏览器页: 搜索栏、热榜(搜索历史)、网页标签、菜单
 */
public class BrowserActivity extends AppCompatActivity {

    public ActivityBrowserBinding binding;
    /**
     * Address that loadUrl opens when the copy-url bar is tapped; the bar hides itself first.
     */
    public String clipUrl;
    public boolean isInputDisabled;
    /**
     * True while the search history list is on screen instead of a page; showWebView clears it and
     * showHotList sets it.
     */
    public boolean isHotList = true;
    /**
     * Null while no page is shown, which makes the next loadUrl create a new tab instead of
     * reusing one.
     */
    public BrowserWebView currentWebView;
    public HotListAdapter hotListAdapter;
    public TabAdapter tabAdapter;
    public FastInputCallback fastInputCallback;
    /**
     * Last keyboard state seen by checkKeyboard; the callback fires only when this changes, not on
     * every layout pass.
     */
    public boolean inputShown;
    // 等待存储权限的下载
    public DownloadEvent pendingDownload;

    public static void start(Context context, String url) {
        start(context, url, null);
    }

    /**
     * A context that is not an Activity, such as the application, has no task to join, so Android
     * requires FLAG_ACTIVITY_NEW_TASK to start from it.
     */
    public static void start(Context context, String url, String text) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("text", text);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 网址直接打开, 其余文字用搜索引擎搜索, 并记入搜索历史
     */
    public static void doSearch(BrowserActivity activity) {
        // Trimming means input of only spaces counts as empty and is ignored.
        String content = activity.binding.searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String url = content;
        if (!AppUtils.isValidUrl(content)) {
            try {
                // URLEncoder turns spaces into plus signs, so "a b" is placed in search_url as
                // "a+b"; UTF-8 is always supported, so the catch does not run in practice.
                url = activity.getString(R.string.search_url, URLEncoder.encode(content, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                return;
            }
        }
        SearchHistoryDao dao = AppDatabase.Companion.getInstance().searchDao();
        // The insert always gets a new generated id, so REPLACE never removes the old copy;
        // deleting by content first keeps one row per term, moved to the top of the newest-first
        // list.
        dao.deleteByContent(content);
        SearchHistory history = new SearchHistory();
        history.content = content;
        history.time = System.currentTimeMillis();
        dao.insert(history);
        activity.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBrowserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Registration makes the @Subscribe methods below receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);

        binding.searchInput.addTextChangedListener(new SearchInputWatcher(this));
        binding.searchInput.setOnKeyListener(new EnterKeyListener(this));
        binding.searchBtn.setOnClickListener(new SearchClickListener(this));
        binding.noTrace.setOnClickListener(new NoTraceToggleListener(1, this));
        binding.menuBtn.setOnClickListener(v -> new WebMenuDialog(this, new MenuActionHandler(this)).show());
        binding.tabsBtn.setOnClickListener(v -> showTabs());
        binding.copyUrl.copyCl.setOnClickListener(v -> {
            binding.copyUrl.copyCl.setVisibility(View.GONE);
            loadUrl(clipUrl);
        });
        View.OnClickListener tipListener = v -> {
            Editable text = binding.searchInput.getText();
            // getSelectionStart returns -1 when the field has no cursor, so Math.max puts the tip
            // at position 0 in that case.
            text.insert(Math.max(binding.searchInput.getSelectionStart(), 0), ((TextView) v).getText());
        };
        for (TextView tip : new TextView[]{binding.tips1, binding.tips2, binding.tips3, binding.tips4}) {
            tip.setOnClickListener(tipListener);
        }
        resetSearchHint();

        fastInputCallback = new FastInputListener(this);
        // A global layout pass runs whenever the window resizes, including when the keyboard opens
        // or closes, so checkKeyboard runs then.
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(this::checkKeyboard);

        binding.hotList.setLayoutManager(new LinearLayoutManager(this));
        refreshHotList();

        tabAdapter = new TabAdapter(this);
        // The listeners are Kotlin function types, so each Java lambda has to return
        // Unit.INSTANCE.
        tabAdapter.setSelectTabListener(tab -> {
            showWebView(tab);
            return Unit.INSTANCE;
        });
        tabAdapter.setCloseTabListener(tab -> {
            closeTab(tab);
            return Unit.INSTANCE;
        });

        String url = getIntent().getStringExtra("url");
        String text = getIntent().getStringExtra("text");
        // When both extras are present the url wins and the text is ignored.
        if (url != null) {
            loadUrl(url);
        } else if (text != null) {
            binding.searchInput.setText(text);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls the same listener class as the button, with first argument 0 instead of 1, on each
        // resume and without a tap.
        new NoTraceToggleListener(0, this).onClick(binding.noTrace);
        // post queues the task on the main thread, so it runs after onResume has returned.
        binding.getRoot().post(new CopyUrlTask(this));
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching views that are being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 软键盘高度由窗口可见区域算出, 显示或隐藏时通知快捷输入栏
     */
    public void checkKeyboard() {
        View root = binding.getRoot().getRootView();
        Rect rect = new Rect();
        root.getWindowVisibleDisplayFrame(rect);
        // Example: a root 2000 px high with a visible frame ending at 1200 gives 800, more than
        // 2000 / 4 = 500, so the keyboard counts as shown.
        int keyboardHeight = root.getHeight() - rect.bottom;
        // The quarter-height threshold keeps a small gap, such as a navigation bar, from counting
        // as a keyboard.
        boolean shown = keyboardHeight > root.getHeight() / 4;
        if (shown != inputShown) {
            inputShown = shown;
            if (shown) {
                fastInputCallback.onInputShown(keyboardHeight);
            } else {
                // The height passed here is whatever gap remains once the keyboard has closed,
                // usually small or zero.
                fastInputCallback.onInputHidden(keyboardHeight);
            }
        }
    }

    /**
     * These four texts are what tipListener inserts at the cursor when a tip is tapped.
     */
    public void resetSearchHint() {
        binding.tips1.setText("www.");
        binding.tips2.setText("http://");
        binding.tips3.setText("https://");
        binding.tips4.setText(".com");
    }

    public void refreshHotList() {
        // A new adapter is built on each call, so any searches added since the last call appear.
        hotListAdapter = new HotListAdapter(this);
        hotListAdapter.setHistoryClickListener(content -> {
            // The tapped term goes into the input first because doSearch reads its text from
            // there.
            binding.searchInput.setText(content);
            doSearch(this);
            return Unit.INSTANCE;
        });
        // Tapping clear does nothing beyond returning Unit.
        hotListAdapter.setClearClickListener(() -> Unit.INSTANCE);
        binding.hotList.setAdapter(hotListAdapter);
    }

    /**
     * 在当前标签打开网址, 没有标签时新开一个
     */
    public void loadUrl(String url) {
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        if (currentWebView == null) {
            BrowserWebView webView = new BrowserWebView(this);
            WebViewRegistry.webViews.add(webView);
            // showWebView sets currentWebView, so the loadUrl call below always has a page to use.
            showWebView(webView);
        }
        currentWebView.loadUrl(url);
    }

    public void showWebView(BrowserWebView webView) {
        currentWebView = webView;
        isHotList = false;
        binding.webContainer.removeAllViews();
        // A view can have only one parent, and addView throws if the page is still attached
        // elsewhere, so it is detached first.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        binding.webContainer.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        binding.webContainer.setVisibility(View.VISIBLE);
        binding.hotList.setVisibility(View.GONE);
        // Hides the tab switcher as well, so choosing a tab from it closes the switcher.
        binding.stackView.setVisibility(View.GONE);
        binding.webTitle.setText(webView.title);
    }

    public void showHotList() {
        // The open tabs stay in WebViewRegistry; they are only detached here, and the next loadUrl
        // opens a new tab.
        currentWebView = null;
        isHotList = true;
        binding.webContainer.removeAllViews();
        binding.webContainer.setVisibility(View.GONE);
        binding.stackView.setVisibility(View.GONE);
        binding.hotList.setVisibility(View.VISIBLE);
        binding.webTitle.setText("");
        refreshHotList();
    }

    public void showTabs() {
        if (currentWebView != null) {
            // Captures the current page first so its card in the switcher shows what is on screen
            // now.
            currentWebView.capturePreview();
        }
        // The adapter is given the registry list itself, so closeTab's removals show up after
        // notifyDataSetChanged.
        tabAdapter.items = WebViewRegistry.webViews;
        binding.stackView.setAdapter(tabAdapter);
        binding.stackView.setVisibility(View.VISIBLE);
    }

    public void closeTab(BrowserWebView tab) {
        WebViewRegistry.webViews.remove(tab);
        // The page is removed from the registry before it is destroyed, so the adapter never shows
        // a destroyed page.
        tab.destroy();
        if (WebViewRegistry.webViews.isEmpty()) {
            showHotList();
            // Returning here skips notifying the adapter; showHotList has already hidden the
            // switcher.
            return;
        }
        if (tab == currentWebView) {
            // Example: closing the shown tab out of three leaves two, and count() - 1 = 1 shows
            // the last one.
            showWebView(WebViewRegistry.getWebView(WebViewRegistry.count() - 1));
            // showWebView hides the switcher, so it is made visible again and the user stays in
            // the tab list.
            binding.stackView.setVisibility(View.VISIBLE);
        }
        tabAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTitleEvent(TitleEvent event) {
        binding.webTitle.setText(event.title);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(ProgressEvent event) {
        binding.progress.setProgress(event.progress);
        // Example: progress 60 shows the bar and 100 hides it.
        binding.progress.setVisibility(event.progress < 100 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (!TextUtils.isEmpty(event.message)) {
            AppUtils.showToast(event.message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageFinishedEvent(PageFinishedEvent event) {
        binding.progress.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFullscreenEvent(FullscreenEvent event) {
        // Clearing the container first means only one full-screen view is ever held; on exit the
        // container is left empty and hidden.
        binding.fullscreen.removeAllViews();
        if (event.fullscreen) {
            binding.fullscreen.addView(event.view);
            binding.fullscreen.setVisibility(View.VISIBLE);
        } else {
            binding.fullscreen.setVisibility(View.GONE);
        }
    }

    /**
     * 网页下载: 底部弹窗显示文件名和大小(或类型), 下载前检查存储权限
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(DownloadEvent event) {
        // Each new event replaces any earlier one, so a granted permission starts only the latest
        // download.
        pendingDownload = event;
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        LayoutDownloadDialogBinding sheet = LayoutDownloadDialogBinding.inflate(getLayoutInflater());
        sheet.titleText.setText(URLUtil.guessFileName(event.url, event.contentDisposition, event.mimeType));
        // A length of zero or less is treated as unknown, so the MIME type is shown instead of a
        // size.
        sheet.messageText.setText(event.contentLength > 0 ? AppUtils.formatFileSize(event.contentLength) : event.mimeType);
        sheet.downloadText.setOnClickListener(new StoragePermissionClickListener(this, dialog));
        sheet.cancelText.setOnClickListener(v -> dialog.cancel());
        dialog.setContentView(sheet.getRoot());
        dialog.show();
    }

    public void onStoragePermissionGranted() {
        DownloadEvent event = pendingDownload;
        // Uses the same guessFileName call as the dialog, so the saved name matches the name
        // shown.
        String fileName = URLUtil.guessFileName(event.url, event.contentDisposition, event.mimeType);
        // Saves into the app's own external Downloads directory.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        Aria.download(this).load(event.url).setFilePath(file.getAbsolutePath()).create();
        AppUtils.showToast(getString(R.string.download_start_tips, fileName));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any request code other than 100 are left to super.
        if (requestCode != 100) {
            return;
        }
        for (int result : grantResults) {
            // A single denied permission stops the download and shows a toast.
            if (result != PackageManager.PERMISSION_GRANTED) {
                AppUtils.showToast(R.string.storage_permission_denied);
                return;
            }
        }
        onStoragePermissionGranted();
    }
}
