/*
 * Holds polling intervals in milliseconds for each network type and builds them from a JSON string
 * kept in the shared preference store. parse returns a new object and does not set the static
 * instance; setInstance stores one.
 */
package app.sync;

import android.text.TextUtils;

import app.storage.PreferenceStore;
import app.storage.StoreHolder;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncStrategy implements Serializable
{
    public static SyncStrategy instance;

    public static synchronized void setInstance(SyncStrategy syncStrategy)
    {
        SyncStrategy.instance = syncStrategy;
    }

    public static SyncStrategy parse()
    {
        // Reads the JSON under key_notify_strategy, with null as the default.
        String arnconfig = ((PreferenceStore) StoreHolder.store).get("key_notify_strategy", null, PreferenceStore.stringDecoder);
        if (TextUtils.isEmpty(arnconfig))
        {
            // A missing or empty stored string throws NullPointerException instead of producing
            // default intervals.
            throw new NullPointerException();
        }
        SyncStrategy config = null;
        if (!TextUtils.isEmpty(arnconfig))
        {
            JSONObject jObj = null;
            try
            {
                jObj = new JSONObject(arnconfig);
                config = new SyncStrategy();
                // The keys are spelled "peroid" as stored. optLong gives 0 for a missing or
                // non-numeric key, and only positive values replace the defaults. For example,
                // {"peroidWifi":600000} sets periodWifi to ten minutes and leaves the others at
                // eight hours.
                long period = jObj.optLong("peroid2G");
                if (period > 0)
                {
                    config.period2G = period;
                }
                period = jObj.optLong("peroid3G");
                if (period > 0)
                {
                    config.period3G = period;
                }
                period = jObj.optLong("peroidWifi");
                if (period > 0)
                {
                    config.periodWifi = period;
                }
                period = jObj.optLong("peroidDef");
                if (period > 0)
                {
                    config.periodDefault = period;
                }
            }
            catch (JSONException e)
            {
                // Malformed JSON makes parse return null instead of throwing.
                config = null;
            }
        }

        return config;
    }

    /**
     * 3600000 ms is one hour, so the 2G default is eight hours.
     */
    public long period2G = 8 * 3600000L;
    // 3G网络下默认间隔
    public long period3G = 8 * 3600000L;
    // WiFi网络下默认间隔
    public long periodWifi = 1 * 3600000L;
    // 默认间隔
    public long periodDefault = 8 * 3600000L;

    /**
     * 间隔较短, 1分钟
     */
    public long periodShort = 1 * 60000L;
    /**
     * 间隔中等, 30分钟
     */
    public long periodMedium = 30 * 60000L;
}
