/*
 * Resolves the launcher activity from the package manager's launch intent, runs it through setup,
 * and draws its decor view onto a display-sized bitmap with native graphics. If a dialog is
 * showing, it is drawn centered over a dimmed copy of the activity. draw measures, lays out and
 * paints each view, then prints its visible texts through printTexts, which walks the view tree
 * depth first.
 */
package com.milavia.app.browser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would: the activity that the manifest's MAIN/LAUNCHER names, then draws
 * its window (and a dialog shown over it) into target/screens/launch.png and prints the texts shown.
 * Run: mvn test -Dtest=LaunchExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchExample {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name comes from the launch intent's component; asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the launch intent lets the activity see the same intent a real launch gives it.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();

        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        System.out.println("== " + launcher.getName());
        draw(activity.getWindow().getDecorView(), canvas, width, height, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog " + dialog.getClass().getName());
            // Fills the canvas with black at alpha 0x99, which is 153 of 255 or about 60 percent,
            // to dim the activity under the dialog.
            canvas.drawColor(0x99000000);
            // The dialog gets three quarters of the width, for example 540 px on a 720 px screen,
            // and at most the full height.
            draw(dialog.getWindow().getDecorView(), canvas, (int) (width * 0.75), height, true);
        }
        File out = new File("target/screens/launch.png");
        // Creates target/screens when missing; the result is ignored because an existing directory
        // also gives false.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== saved " + out.getAbsolutePath());
    }

    private static void draw(View view, Canvas canvas, int width, int height, boolean centered) {
        // The width is always exact. The height is exact for the activity so it fills the screen,
        // and AT_MOST for a dialog so it wraps its content.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, centered ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // save and restoreToCount confine the centering translate to this view, so later drawing
        // on the canvas is not shifted.
        int save = canvas.save();
        if (centered) {
            // Half the leftover space on each axis centers the view; a 540 px wide dialog on a 720
            // px canvas moves 90 px right.
            canvas.translate((canvas.getWidth() - view.getMeasuredWidth()) / 2f,
                    (canvas.getHeight() - view.getMeasuredHeight()) / 2f);
        }
        view.draw(canvas);
        canvas.restoreToCount(save);
        printTexts(view);
    }

    private static void printTexts(View view) {
        // Hidden and gone views are skipped together with their children, so only visible text is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so blank TextViews print no empty lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
