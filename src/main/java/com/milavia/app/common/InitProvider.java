/*
 * Android creates a registered ContentProvider while the app starts, before Application.onCreate
 * runs, so onCreate fills appContext early. The data methods are stubs: queries and type lookups
 * return null, and changes report zero rows.
 */
package com.milavia.app.common;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 启动时记下应用 Context
 */
public class InitProvider extends ContentProvider {
    public static Context appContext;

    @Override
    public boolean onCreate() {
        // The application context is kept, not the provider's own.
        appContext = getContext().getApplicationContext();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
