/*
 * A single shared, mutable instance whose fields are read by the request interceptor and
 * DebugFlags.
 */
package app.config;

public class Settings {
    public static Settings shared = new Settings();

    public boolean paidUser = false;
    public String udid = "";
    public String channel = "default";
    public boolean debug = false;
}
