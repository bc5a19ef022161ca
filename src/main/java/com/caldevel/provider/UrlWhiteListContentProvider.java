package com.caldevel.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.caldevel.system.database.UrlWhiteListDataBaseHelper;

/**
 * Read-only view of the URL whitelist table (columns name, urlName) kept by
 * UrlWhiteListDataBaseHelper.
 */
public class UrlWhiteListContentProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Nothing is opened here; the database helper is obtained on the first query.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Projection, selection, arguments and sort order are ignored. Every query returns the
        // whole table.
        return UrlWhiteListDataBaseHelper.getInstance(getContext()).query();
    }

    @Override
    public String getType(Uri uri) {
        // A "dir" type, because a query yields a set of rows rather than one item.
        return "vnd.android.cursor.dir/vnd.com.caldevel.urlwhitelist";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Every write throws, so the table changes only through the database helper.
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }
}
