/*
 * Drives MainActivity through its first-launch privacy dialogs and its tabs. Each start() destroys
 * the previous activity, clears the SettingsStore singleton and Robolectric's dialog record,
 * builds a new activity and drains the main looper, so any dialog seen afterwards belongs to the
 * new launch. Accepting either step is stored, which assertRemembered checks by starting again and
 * finding no dialog; rejecting both steps finishes the activity. The tab test checks fragment
 * visibility and selection, and that the home search box starts BrowserActivity with its text.
 */
package com.milavia.app.browser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.settings.SettingsStore;
import app.ui.dialog.PrivacyStep1Dialog;
import app.ui.dialog.PrivacyStep2Dialog;
import com.browser.parrot.hnzht.R;
import com.milavia.app.browser.home.HomeFragment;
import com.milavia.app.browser.record.BookmarkFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by start and ended in tearDown; every test calls start, so it is not null at teardown.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private MainActivity start() {
        // Ends the earlier activity first so only one MainActivity is alive at a time.
        if (controller != null) controller.pause().stop().destroy();
        // Forces the next access to reopen the settings store, so stored consent is read again as
        // on a fresh launch.
        SettingsStore.instance = null;
        // Clears the dialog record so getLatestDialog returns null unless this launch shows a
        // dialog.
        ShadowDialog.reset();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs work posted during setup, such as showing the dialog, before the test looks.
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(int id) {
        // Clicks a view in whichever dialog was shown last, then runs what the click posted.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    private void assertRemembered() {
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void step1LinksAndAccept() {
        MainActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyStep1Dialog && dialog.isShowing());
        TextView content = dialog.findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        // The test expects two clickable spans, the first covering 用户协议 and the second 隐私政策.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        String[][] links = {{"用户协议", "/user-agreement.html"}, {"隐私政策", "/privacy.html"}};
        for (int i = 0; i < 2; i++) {
            assertEquals(links[i][0], text.subSequence(text.getSpanStart(spans[i]), text.getSpanEnd(spans[i])).toString());
            // Clicking a span must start WebActivity with the span text as title and a URL ending
            // in that page's path.
            spans[i].onClick(content);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.milavia.app.browser.settings.WebActivity", intent.getComponent().getClassName());
            assertEquals(links[i][0], intent.getStringExtra("title"));
            assertTrue(intent.getStringExtra("url").endsWith(links[i][1]));
        }
        click(R.id.accept);
        // Accepting closes the dialog without finishing the activity.
        assertFalse(dialog.isShowing() || activity.isFinishing());
        assertRemembered();
    }

    @Test
    public void step2RejectFinishesAcceptGoesOn() {
        MainActivity activity = start();
        // Rejecting step 1 does not finish the activity but shows step 2; rejecting there finishes
        // it.
        click(R.id.reject);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyStep2Dialog);
        click(R.id.reject);
        assertTrue(activity.isFinishing());

        activity = start();
        click(R.id.reject);
        Dialog step2 = ShadowDialog.getLatestDialog();
        // Accepting on step 2 is stored the same way as accepting step 1.
        click(R.id.accept);
        assertFalse(step2.isShowing() || activity.isFinishing());
        assertRemembered();
    }

    @Test
    public void tabsAndSearchBox() {
        MainActivity activity = start();
        // Home sits in the R.id.layout container, and the bookmark fragment is later found by its
        // "bookmark" tag with home hidden, so tab switches hide and show fragments rather than
        // replace them.
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.layout);
        assertTrue(home instanceof HomeFragment && home.isVisible());
        assertTrue(activity.binding.firstTab.isSelected() && !activity.binding.secondTab.isSelected());

        activity.binding.secondTab.performClick();
        idle();
        Fragment bookmarks = activity.getSupportFragmentManager().findFragmentByTag("bookmark");
        assertTrue(bookmarks instanceof BookmarkFragment && bookmarks.isVisible() && home.isHidden());
        assertTrue(activity.binding.secondTab.isSelected() && !activity.binding.firstTab.isSelected());

        activity.binding.firstTab.performClick();
        idle();
        assertTrue(home.isVisible() && bookmarks.isHidden() && activity.binding.firstTab.isSelected());

        TextView box = ((HomeFragment) home).mBinding.searchBox;
        box.setText("parrot");
        // Tapping the box, without submitting, opens BrowserActivity with the typed text in the
        // "text" extra.
        box.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.milavia.app.browser.browser.BrowserActivity", intent.getComponent().getClassName());
        assertEquals("parrot", intent.getStringExtra("text"));
    }
}
