package player.wake;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PowerManager;

import androidx.annotation.Nullable;

import player.util.Platform;

import java.util.Objects;

/**
 * 一组设备条件。调用 {@link #evaluateConditions(Context)} 获取当前未满足的条件。
 * <p>
 * <ul>
 *   <li>1: Network connected (on API level 24 and above the network must be validated).
 *   <li>2: Unmetered network connected.
 *   <li>4: Device idle.
 *   <li>8: Charging.
 * </ul>
 */
public final class WakeupCondition implements Parcelable {

    /**
     * Condition bit flags, any combination of 1, 2, 4 and 8. May be 0 to require no conditions.
     */
    public final int flags;

    /**
     * @param flags condition bit flags. If 2 (unmetered network) is set, 1 (network) is set too.
     */
    public WakeupCondition(int flags) {
        // If unmetered flag is set, ensure network flag is set.
        if ((flags & 2) != 0) {
            flags |= 1;
        }
        this.flags = flags;
    }

    /**
     * Evaluates conditions of the device based on {@link #flags}.
     *
     * @param context The {@link Context}.
     * @return The bit flags which are not fulfilled. It will be 0 (if all set conditions are fulfilled) or
     *     any combination of 1, 2, 4 and 8.
     */
    public int evaluateConditions(Context context) {
        // Each unmet requested condition adds its bit. For example, flags 11 on a metered,
        // unplugged device return 10.
        int result = 0;
        if ((flags & 1) != 0) {
            ConnectivityManager connectivityManager = (ConnectivityManager) Objects.requireNonNull(context.getSystemService(Context.CONNECTIVITY_SERVICE));
            NetworkInfo network = connectivityManager.getActiveNetworkInfo();
            boolean isConnected = network != null && network.isConnected();
            // Below API 24, any connected network counts as fulfilled without the validation
            // check.
            if (isConnected && Platform.sdkInt >= Build.VERSION_CODES.N) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                NetworkCapabilities capabilities = activeNetwork != null
                        ? connectivityManager.getNetworkCapabilities(activeNetwork) : null;
                isConnected = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
            if (!isConnected) {
                // When offline, every requested network bit is unmet: flags 3 return 3, and flags
                // 1 return 1.
                result = flags & 3;
            } else if ((flags & 2) != 0 && connectivityManager.isActiveNetworkMetered()) {
                // Plain assignment is enough here because result is still 0 at this point.
                result = 2;
            }
        }
        if ((flags & 8) != 0) {
            int condition = 8;
            // A null receiver only reads the sticky battery broadcast, so nothing needs to be
            // unregistered.
            Intent batteryIntent = context.registerReceiver(
                    null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            boolean isCharging = false;
            // With no sticky intent, the device counts as not charging.
            if (batteryIntent != null) {
                int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // A full status is accepted as charging too.
                if (status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL) {
                    isCharging = true;
                }
            }
            if (!isCharging) {
                result |= condition;
            }
        }
        if ((flags & 4) != 0) {
            int condition = 4;
            PowerManager powerManager = (PowerManager) Objects.requireNonNull(context.getSystemService(Context.POWER_SERVICE));
            boolean isActive;
            // Idle is unmet while the device is active. Below API 23, a non-interactive or
            // screen-off device counts as idle.
            if (Platform.sdkInt >= Build.VERSION_CODES.M) {
                isActive = !powerManager.isDeviceIdleMode();  // doze
            } else if (Platform.sdkInt >= Build.VERSION_CODES.KITKAT_WATCH) {
                isActive = powerManager.isInteractive();   // 交互
            } else {
                isActive = powerManager.isScreenOn();
            }
            if (isActive) {
                result |= condition;
            }
        }

        return result;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        WakeupCondition that = (WakeupCondition) o;

        return flags == that.flags;
    }

    @Override
    public int hashCode() {
        // Flags are already normalized, so conditions built from 2 and 3 are equal and hash alike.
        return flags;
    }

    // Parcelable

    public static final Creator<WakeupCondition> CREATOR = new Creator<WakeupCondition>() {
        @Override
        public WakeupCondition createFromParcel(Parcel in) {
            // Goes through the constructor, so the flags are normalized again on read.
            return new WakeupCondition(in.readInt());
        }

        @Override
        public WakeupCondition[] newArray(int size) {
            return new WakeupCondition[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // this.flags writes the condition bits, not the shadowing Parcelable flags parameter.
        dest.writeInt(this.flags);
    }
}
