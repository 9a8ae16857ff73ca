/*
 * Checks which bits of a WakeupCondition flag mask evaluateConditions reports as unmet, steering
 * the shadow connectivity, battery and power services between calls. From the assertions, 1 needs
 * a validated network, 2 a Wi-Fi network, 4 device idle mode and 8 a charging or full battery. The
 * result is the mask of the failed bits.
 */
package player.wake;

import static android.net.ConnectivityManager.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class WakeupConditionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the unmet bits of the given flag mask for the current shadow state.
     */
    private int unmet(int flags) {
        return new WakeupCondition(flags).evaluateConditions(app);
    }

    /**
     * Makes a connected network of the given type active, with only the listed capabilities.
     */
    private void network(int type, int... capabilities) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        for (int capability : capabilities) shadowOf(caps).addCapability(capability);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private void battery(int status) {
        // Being sticky, the broadcast replaces the previous battery state; it carries only the
        // status extra.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status));
    }

    @Test
    public void evaluateConditionsReportsUnmetFlags() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // With no active network, flag 2 fails and 1 is reported as well, giving 3.
        assertEquals(3, unmet(2));
        network(TYPE_MOBILE);
        assertEquals(1, unmet(1));
        network(TYPE_MOBILE, NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        assertEquals(0, unmet(1));
        // 11 is 1+2+8: the validated mobile network meets 1 but not 2, and no battery broadcast
        // has been sent yet, so 8 fails too, giving 2+8 = 10.
        assertEquals(10, unmet(11));
        network(TYPE_WIFI, NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        assertEquals(0, unmet(2));

        battery(BatteryManager.BATTERY_STATUS_FULL);
        assertEquals(0, unmet(8));
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals(8, unmet(8));

        assertEquals(4, unmet(4));
        shadowOf(app.getSystemService(PowerManager.class)).setIsDeviceIdleMode(true);
        assertEquals(0, unmet(4));
    }
}
