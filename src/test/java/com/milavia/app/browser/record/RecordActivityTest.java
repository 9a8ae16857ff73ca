/*
 * Walks the record screen opened from the browser's history button, using two bookmarks and one
 * history entry written straight to the database. The history page comes first: opening an entry,
 * then manage mode with select all and a confirmed delete that leaves the empty view. The bookmark
 * page follows with single selection, select and deselect all, deleting both rows and the empty
 * state. Finally it checks that the list reloads on a BookmarkChangeEvent after its fragment is
 * detached and reattached.
 */
package com.milavia.app.browser.record;

import static app.browser.ui.MenuActionHandlerTest.find;
import static app.browser.ui.MenuActionHandlerTest.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.browser.parrot.hnzht.R;
import com.milavia.app.browser.browser.BrowserActivity;
import com.milavia.app.browser.database.AppDatabase;
import com.milavia.app.browser.databinding.ItemBookmarkBinding;
import com.milavia.app.browser.view.EmptyView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.database.dao.HistoryRecordDaoImpl;
import app.database.entity.BookMark;
import app.database.entity.HistoryRecord;
import app.event.BookmarkChangeEvent;
import app.settings.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    @Test
    public void pagesRowsSelectAndDelete() {
        SettingsStore.instance = null;
        AppDatabase db = AppDatabase.Companion.getInstance();
        db.clearAllTables();
        for (int i = 1; i <= 2; i++) {
            BookMark mark = new BookMark();
            mark.title = "Mark" + i;
            mark.url = "http://127.0.0.1/m" + i;
            mark.time = i;
            db.bookmarkDao().insert(mark);
        }
        // The history row goes in through the DAO's insertionAdapter field rather than through a
        // DAO method.
        HistoryRecord record = new HistoryRecord();
        record.title = "Visit";
        record.url = "http://127.0.0.1/h";
        ((HistoryRecordDaoImpl) db.historyDao()).insertionAdapter.insert(record);
        ActivityController<BrowserActivity> browser = Robolectric.buildActivity(BrowserActivity.class).setup();
        // Tapping the browser's history entry starts an intent, and the record screen is built
        // from that intent.
        tap(browser.get().getWindow().getDecorView(), "历史");
        ActivityController<RecordActivity> c = Robolectric.buildActivity(RecordActivity.class,
                shadowOf(browser.get()).getNextStartedActivity()).setup();
        RecordActivity activity = c.get();
        View root = activity.getWindow().getDecorView();

        // The screen opens on the history page: its URL is shown and the bookmark titles are not.
        assertNull(find(root, "Mark1"));
        assertNotNull(find(root, "http://127.0.0.1/h"));
        tap(root, "Visit");
        // Tapping a history row reopens the browser with the row's address in the url extra.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h", open.getStringExtra("url"));

        tap(root, "管理");
        tap(root, "全选");
        tap(root, "删除(1)");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        // Select all, then delete confirmed in the dialog, empties the table and swaps the list
        // for EmptyView.
        assertTrue(db.historyDao().loadAll().isEmpty());
        assertTrue(find(root, "暂无记录") instanceof EmptyView);

        tap(root, "收藏");
        // The bookmark tab has rows, so no empty text is shown.
        assertNull(find(root, "暂无记录"));
        tap(root, "管理");
        tap(root, "Mark1");
        assertNotNull(find(root, "删除(1)"));
        FragmentManager pages = activity.getSupportFragmentManager();
        Fragment page = pages.findFragmentByTag("bookmark");
        RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
        // In manage mode a tap selects the row: the holder found from the title view reports its
        // select view as selected.
        ItemBookmarkBinding row = ((BookmarkAdapter.BookmarkHolder) list.findContainingViewHolder(find(root, "Mark1"))).getMItemBinding();
        assertTrue(row.select.isSelected());
        assertEquals(R.id.fav_icon, row.favIcon.getId());
        tap(root, "全选");
        tap(root, "取消全选");
        tap(root, "删除");
        // Selecting then deselecting all leaves nothing chosen, so delete opens no dialog and the
        // latest one is still the closed history dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tap(root, "全选");
        tap(root, "删除(2)");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        // Confirming deletes both bookmarks, and the toast names the count, here 2.
        assertEquals("已删除2条记录", ShadowToast.getTextOfLatestToast());
        assertTrue(db.bookmarkDao().loadAll().isEmpty());

        tap(root, "完成");
        tap(root, "管理");
        // With the list empty, manage shows a toast instead of entering manage mode, so no
        // select-all label appears.
        assertEquals("暂无记录", ShadowToast.getTextOfLatestToast());
        assertNull(find(root, "全选"));

        // Detaching and reattaching recreates the page's view; a bookmark inserted after that must
        // appear once the change event is posted and the main looper drained.
        pages.beginTransaction().detach(page).commitNow();
        pages.beginTransaction().attach(page).commitNow();
        BookMark kept = new BookMark();
        kept.title = "Mark3";
        kept.url = "http://127.0.0.1/m3";
        db.bookmarkDao().insert(kept);
        EventBus.getDefault().post(new BookmarkChangeEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(root, "Mark3"));
        c.pause().stop().destroy();
        browser.pause().stop().destroy();
    }
}
