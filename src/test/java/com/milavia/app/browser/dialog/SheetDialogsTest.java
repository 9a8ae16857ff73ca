/*
 * Exercises two small dialogs through their view bindings, appending every callback value to one
 * shared results list. The avatar test checks which buttons report a value and which close the
 * dialog. The name-input test checks the preset title and text, cursor placement, the length
 * counter and limit, rejection of blank input and trimming.
 */
package com.milavia.app.browser.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SheetDialogsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Collecting arguments in call order lets one equality check cover both the values and their
     * order.
     */
    private final List<Object> results = new ArrayList<>();

    @Test
    public void avatarOptions() {
        AvatarDialog dialog = new AvatarDialog(context, results::add);
        dialog.show();
        dialog.binding.takePhoto.performClick();
        assertFalse(dialog.isShowing());
        dialog = new AvatarDialog(context, results::add);
        dialog.show();
        dialog.binding.selectPic.performClick();
        dialog = new AvatarDialog(context, results::add);
        dialog.show();
        dialog.binding.cancel.performClick();
        assertFalse(dialog.isShowing());
        // Take photo reports 0, select picture reports 1 and cancel reports nothing, so exactly
        // two entries arrive.
        assertEquals(List.of(0, 1), results);
    }

    @Test
    public void nameInput() {
        NameInputDialog dialog = new NameInputDialog(context, "书签名称", "abc", results::add);
        dialog.show();
        EditText input = dialog.binding.input;
        assertEquals("书签名称", dialog.binding.title.getText().toString());
        // The cursor starts collapsed at the end of the three-character preset.
        assertEquals(3, input.getSelectionStart());
        assertEquals(3, input.getSelectionEnd());
        assertEquals("3/10", dialog.binding.count.getText().toString());
        input.getText().append("defghijklmn");
        // Three plus eleven characters would make fourteen; input stops at ten, so the first ten
        // remain and the counter reads 10/10.
        assertEquals("abcdefghij", input.getText().toString());
        assertEquals("10/10", dialog.binding.count.getText().toString());

        input.setText("   ");
        dialog.binding.ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Whitespace-only input counts as empty: a toast shows, the dialog stays open and no
        // callback fires.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(results.isEmpty());

        input.setText(" 鹦鹉 ");
        dialog.binding.ok.performClick();
        // Surrounding spaces are trimmed before the callback, and valid input closes the dialog.
        assertEquals(List.of("鹦鹉"), results);
        assertFalse(dialog.isShowing());
    }
}
