/*
 * Runs whole downloads, from the browser's download sheet to the download manager screen, against
 * a small HTTP server written on raw sockets. setUp starts that server on a free loopback port and
 * opens a browser tab on it. Each test offers files to the tab's download listener, opens the
 * manager through the menu and polls rows with waitFor while Aria works on its own threads.
 * tearDown counts down release first so no server thread stays blocked, then removes all Aria
 * tasks before closing the server and the activities.
 */
package com.milavia.app.browser.download;

import static android.Manifest.permission.*;
import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.arialyy.aria.core.Aria;
import com.browser.parrot.hnzht.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.milavia.app.browser.browser.BrowserActivity;
import com.milavia.app.browser.databinding.LayoutItemDownloadBinding;
import com.milavia.app.browser.dialog.DeleteTaskDialog;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;

import app.browser.web.WebViewRegistry;
import app.settings.SettingsStore;
import app.util.AppUtils;

/**
 * Downloads from a raw socket server on 127.0.0.1: Aria looks up "Content-Length" in
 * getHeaderFields() by exact case (Android's map ignores case, the JVM's does not) and
 * com.sun.net.httpserver sends "Content-length". It serves ranges (206) as most servers do.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * A 3000-byte body made of the digits 0 to 9 repeated 300 times; every path serves it, and
     * tests compare saved files against it byte for byte.
     */
    static final byte[] BODY = "0123456789".repeat(300).getBytes();
    static final String[] STORAGE = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by all server threads: a fresh /slow.txt request waits on it after 1000 bytes, and
     * one countdown releases every such wait, now or later.
     */
    final CountDownLatch release = new CountDownLatch(1);
    ServerSocket server;
    ActivityController<BrowserActivity> browser;
    BrowserActivity page;
    ActivityController<DownloadManagerActivity> manager;

    @Before
    public void setUp() throws Exception {
        SettingsStore.instance = null;
        shadowOf(app).grantPermissions(INTERNET);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Reports 1000 total, free and available blocks for the downloads directory, so free-space
        // checks have numbers to read.
        ShadowStatFs.registerStats(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), 1000, 1000, 1000);
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Accepts on its own thread and serves each connection on another; closing the server in
        // tearDown makes accept throw, which ends the loop.
        new Thread(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    new Thread(() -> serve(socket)).start();
                }
            } catch (IOException closed) {
            }
        }).start();
        browser = Robolectric.buildActivity(BrowserActivity.class).setup();
        page = browser.get();
        page.loadUrl(url("/"));
    }

    @After
    public void tearDown() throws Exception {
        release.countDown();
        // Aria drops a remove-all within 500 ms of the one before (maybe the previous test's): ask until done.
        waitFor(() -> {
            Aria.download(app).removeAllTask(true);
            return Aria.download(app).getTaskList() == null;
        });
        server.close();
        if (manager != null) manager.pause().stop().destroy();
        browser.pause().stop().destroy();
        WebViewRegistry.destroyAll();
    }

    private void serve(Socket socket) {
        try (socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            // The path is the request line's second word: GET /a.txt HTTP/1.1 gives /a.txt.
            String path = in.readLine().split(" ")[1];
            int from = -1;
            // Reads headers up to the blank line. A Range header sets from, e.g. Range:
            // bytes=1000- gives 1000 (13 is the prefix length); otherwise from stays -1.
            for (String h; !(h = in.readLine()).isEmpty(); ) {
                if (h.startsWith("Range: bytes=")) from = Integer.parseInt(h.substring(13, h.indexOf('-')));
            }
            OutputStream out = socket.getOutputStream();
            // The body always runs to its end, so a range from 1000 gets 206 with Content-Range
            // bytes 1000-2999/3000 and Content-Length 2000.
            int start = Math.max(from, 0), end = BODY.length;
            // /missing.txt differs only in its 404 status; the headers and body still follow.
            out.write(((path.equals("/missing.txt") ? "HTTP/1.1 404 Not Found" : from < 0 ? "HTTP/1.1 200 OK" : "HTTP/1.1 206 OK\r\nContent-Range: bytes " + start + "-" + (end - 1) + "/" + end)
                    + "\r\nContent-Type: text/plain\r\nContent-Length: " + (end - start) + "\r\n\r\n").getBytes());
            // Only an unranged /slow.txt request stalls: it sends 1000 bytes, then waits up to 20
            // seconds on release before sending bytes 1000 onward.
            if (path.equals("/slow.txt") && start == 0) {
                out.write(BODY, 0, 1000);
                out.flush();
                release.await(20, TimeUnit.SECONDS);
                start = 1000;
            }
            // Errors such as the client closing mid-transfer just end this connection;
            // try-with-resources closes the socket.
            out.write(BODY, start, end - start);
        } catch (Exception ignored) {
        }
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getLocalPort() + path;
    }

    /** The page's download as the engine reports it to the tab's listener; returns the sheet. */
    BottomSheetDialog offer(String path, String mime, long length) {
        // Calls the listener directly; a length of 0 makes the sheet show the MIME type instead of
        // a size, as the first test checks.
        shadowOf(page.currentWebView).getDownloadListener().onDownloadStart(url(path), "UA", null, mime, length);
        idle();
        return (BottomSheetDialog) ShadowDialog.getLatestDialog();
    }

    void download(String path) {
        // Uses an unknown length and taps download; with storage already granted, no permission
        // request follows.
        click(offer(path, "text/plain", 0).findViewById(R.id.download));
    }

    void openManager() {
        click(page.binding.menuBtn);
        // Taps the parent of the matching menu label, then builds the manager from the intent the
        // browser started.
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((View) find(menu, "下载管理").getParent()).performClick();
        manager = Robolectric.buildActivity(DownloadManagerActivity.class, shadowOf(page).getNextStartedActivity()).setup();
    }

    LayoutItemDownloadBinding row(String name) {
        TextView title = find(manager.get().findViewById(R.id.recycler_view), name);
        // Returns null when no row shows that name; otherwise the title's parent is bound as the
        // row root.
        return title == null ? null : LayoutItemDownloadBinding.bind((View) title.getParent());
    }

    boolean complete(String name) {
        LayoutItemDownloadBinding row = row(name);
        // Finished means the row shows its time view and its state reads the full size,
        // AppUtils.formatFileSize(3000).
        return row != null && row.time.isShown() && state(name).equals(AppUtils.formatFileSize(BODY.length));
    }

    String state(String name) {
        return text(row(name).sizeProgressState);
    }

    File file(String name) {
        return new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Depth-first search for the first TextView whose text equals the argument, or null if there
     * is none.
     */
    static TextView find(View view, String text) {
        if (view instanceof TextView && text(view).equals(text)) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Aria works on its own threads and posts to the main looper: runs that (and its clock) until done. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 150 rounds of 100 ms, advancing both the looper clock and real time, about
        // 15 seconds in all; the final assert turns a timeout into a test failure.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void pageDownloadAsksStoragePermissionThenCompletesInManager() throws Exception {
        BottomSheetDialog sheet = offer("/report.txt", "text/plain", BODY.length);
        assertEquals("report.txt", text(sheet.findViewById(R.id.title)));
        // With a known length, the sheet shows the name taken from the URL and the formatted size.
        assertEquals(AppUtils.formatFileSize(BODY.length), text(sheet.findViewById(R.id.message)));
        click(sheet.findViewById(R.id.download));
        assertFalse(sheet.isShowing());
        // Storage is not granted yet, so the tap requests it with code 100; denying shows a toast
        // and starts nothing.
        assertEquals(100, shadowOf(page).getLastRequestedPermission().requestCode);
        page.onRequestPermissionsResult(100, STORAGE, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        assertEquals("没有存储权限, 无法下载", ShadowToast.getTextOfLatestToast());

        sheet = offer("/report.txt", "text/plain", 0);
        assertEquals("text/plain", text(sheet.findViewById(R.id.message)));
        click(sheet.findViewById(R.id.download));
        shadowOf(app).grantPermissions(STORAGE);
        page.onRequestPermissionsResult(100, STORAGE, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals("开始下载: report.txt", ShadowToast.getTextOfLatestToast());

        openManager();
        waitFor(() -> complete("report.txt"));
        assertEquals(1, Aria.download(app).getTaskList().size());
        assertArrayEquals(BODY, Files.readAllBytes(file("report.txt").toPath()));
    }

    @Test
    public void managerShowsTaskStatesPausesResumesAndOpensFinishedFile() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // /slow.txt stalls after 1000 bytes and /missing.txt gets a 404, giving one running row
        // and one failed row.
        download("/slow.txt");
        download("/missing.txt");
        assertNull(shadowOf(page).getLastRequestedPermission());
        openManager();
        // Running rows read downloaded/total, here the formatted 1000 and 3000 bytes.
        String running = AppUtils.formatFileSize(1000) + "/" + AppUtils.formatFileSize(BODY.length);
        waitFor(() -> row("slow.txt") != null && state("slow.txt").equals(running));
        assertTrue(row("slow.txt").speed.isShown() && row("slow.txt").pause.isShown());
        waitFor(() -> text(row("slow.txt").speed).endsWith("/s"));
        waitFor(() -> state("missing.txt").equals("下载失败"));

        // Pauses while the server still holds back the rest; the button then shows the play icon.
        click(row("slow.txt").pause);
        waitFor(() -> state("slow.txt").equals("已暂停"));
        assertEquals(R.drawable.ic_play, shadowOf(row("slow.txt").pause.getDrawable()).getCreatedFromResId());
        // Counting down frees the waiting server thread and any later /slow.txt request, so the
        // resumed task can finish.
        release.countDown();
        click(row("slow.txt").pause);
        waitFor(() -> complete("slow.txt"));
        assertArrayEquals(BODY, Files.readAllBytes(file("slow.txt").toPath()));

        // A finished row opens ACTION_VIEW on a FileProvider content URI with the file's MIME
        // type.
        click(row("slow.txt").getRoot());
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("content://com.browser.parrot.hnzht.BrowserFileProvider/external_files/Download/slow.txt", open.getData().toString());
        assertEquals("text/plain", open.getType());
        // checkActivities(true) makes startActivity fail when nothing resolves the intent; nothing
        // handles text/plain here, so the second tap shows a toast.
        shadowOf(app).checkActivities(true);
        click(row("slow.txt").getRoot());
        assertEquals("无法打开该格式文件!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editModeDeletesSelectedTasksOnConfirmOnly() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        download("/a.txt");
        download("/b.txt");
        openManager();
        waitFor(() -> complete("a.txt") && complete("b.txt"));
        DownloadManagerActivity activity = manager.get();
        TextView selectAll = activity.findViewById(R.id.select_all), delete = activity.findViewById(R.id.select_delete);
        click(activity.findViewById(R.id.edit));
        assertTrue(activity.findViewById(R.id.edit_bar).isShown() && row("a.txt").select.isShown());
        // In edit mode a row tap toggles selection instead of opening the file, and the delete
        // label counts the selection.
        click(row("a.txt").getRoot());
        assertEquals("删除(1)", text(delete));
        // Select all toggles: the first tap selects both rows and relabels itself, the second
        // clears all and the delete label loses its count.
        click(selectAll);
        assertEquals("取消全选", text(selectAll));
        assertEquals("删除(2)", text(delete));
        click(selectAll);
        assertEquals("删除", text(delete));

        click(row("a.txt").getRoot());
        click(delete);
        DeleteTaskDialog dialog = (DeleteTaskDialog) ShadowDialog.getLatestDialog();
        click(dialog.getBinding().cancel);
        assertFalse(dialog.isShowing());
        assertNotNull(row("a.txt"));
        click(delete);
        dialog = (DeleteTaskDialog) ShadowDialog.getLatestDialog();
        // Ticking this option before confirming also deletes the saved file; b.txt below is
        // deleted without it and stays on disk.
        click(dialog.getBinding().dialogSelectContent);
        click(dialog.getBinding().confirm);
        assertNull(row("a.txt"));
        waitFor(() -> !file("a.txt").exists() && Aria.download(app).getTaskList().size() == 1);

        click(row("b.txt").getRoot());
        click(delete);
        click(((DeleteTaskDialog) ShadowDialog.getLatestDialog()).getBinding().confirm);
        // Removing the last task shows the empty view and hides the edit bar.
        assertTrue(activity.findViewById(R.id.empty).isShown());
        assertFalse(activity.findViewById(R.id.edit_bar).isShown());
        waitFor(() -> Aria.download(app).getTaskList() == null);
        assertTrue(file("b.txt").exists());
    }
}
