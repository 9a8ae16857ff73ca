/*
 * Builds two settings activities through Robolectric and checks that App's created and started
 * counters rise with onCreate and onStart and fall with onStop and onDestroy, so they track live
 * activities.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;

import com.milavia.app.browser.App;
import com.milavia.app.browser.settings.BrowserSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

    @Test
    public void countsFollowActivities() {
        App app = App.instance;
        var first = Robolectric.buildActivity(BrowserSettingActivity.class).setup();
        var second = Robolectric.buildActivity(BrowserSettingActivity.class).setup();
        assertEquals(2, app.createdActivityCount);
        assertEquals(2, app.startedActivityCount);
        // Stopping one activity lowers only the started count; the created count stays at 2 until
        // destroy.
        first.pause().stop();
        assertEquals(2, app.createdActivityCount);
        assertEquals(1, app.startedActivityCount);
        first.destroy();
        second.pause().stop().destroy();
        assertEquals(0, app.createdActivityCount);
        assertEquals(0, app.startedActivityCount);
    }
}
