package app.config.net;

import j.z;

import okhttp3.OkHttpClient;

/**
 * Static holders with no initializers; each stays null until assigned.
 */
public class ApiClients {
    public static OkHttpClient httpClient;

    public static z retrofit;
    public static ConfigApi configApi;

}
