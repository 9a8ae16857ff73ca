/*
 * Copies Settings.shared.debug once at class load, so later changes to Settings are not seen.
 */
package app.config.util;

import app.config.Settings;

public class DebugFlags {

    public static boolean debug = Settings.shared.debug;
}
