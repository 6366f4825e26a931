/*
 * Part of the stand-in for the app's remote servers (see LocalServer): starts it with the app's
 * process, before the Application's onCreate, so that the app's own start reaches it. It holds
 * no data; every query answers nothing.
 */
package server;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public final class LocalServerProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        LocalServer.start();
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
