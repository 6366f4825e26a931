/*
 * Uses content provider creation, which Android performs at app process start, as a hook for
 * initializing RemoteApp. onCreate reads an optional boolean resource to decide whether to
 * initialize, and defaults to true when that resource is missing or unreadable. It only logs
 * whether initialization returned an app. The data methods serve no content: query and getType
 * return null, insert returns Uri.EMPTY, and update and delete report zero rows.
 */
package com.renvozo.remote.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import app.remote.RemoteApp;

public final class RemoteInitProvider extends ContentProvider {

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
    }

    @Override
    public boolean onCreate() {
        boolean autoInit = true;

        Context applicationContext = getContext();
        Resources res = applicationContext.getResources();

        if (res != null) {
            // Looks the flag up by name in the app's own package. A result of 0 means it is not
            // defined, so the default of true stays.
            int resourceId = res.getIdentifier(
                    "meitu_remote_components_auto_init",
                    "bool",
                    applicationContext.getPackageName());

            if (resourceId != 0) {
                try {
                    // A resource of the wrong type throws here, and that error is ignored so that
                    // initialization still runs.
                    autoInit = res.getBoolean(resourceId);
                } catch (Exception ignored) {
                }
            }
        }

        if (autoInit) {
            RemoteApp app = RemoteApp.initialize(getContext());

            if (app == null) Log.i("InitProvider", "RemoteApp initialization unsuccessful");
            else Log.i("InitProvider", "RemoteApp initialization successful");
        }

        return false;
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
        // Always return EMPTY
        return Uri.EMPTY;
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
