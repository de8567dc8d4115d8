/*
 * Serves the files a test registers per media kind as cursor rows for content URIs under the
 * "media" authority, so screens that query the media store see known files. register builds and
 * attaches the provider, add fills its per-kind lists and can be chained, and query reads them
 * back; insert, update and delete change nothing. Each query also notes whether it ran on the main
 * looper's thread.
 */
package com.garsalio.cleaner;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test stand-in for Android's MediaStore provider (authority "media"), which Robolectric lacks:
 * serves the files a test adds per kind ("images", "video", "audio", the second path segment of
 * MediaStore's content URIs) as rows with the columns _data, _display_name and _id.
 */
public class MediaRows extends ContentProvider {
    private final Map<String, List<File>> rows = new HashMap<>();
    /**
     * Only ever set true by the |= in query, so after any number of queries it tells a test
     * whether at least one ran on the main thread.
     */
    boolean queriedOnMainThread;

    static MediaRows register() {
        return Robolectric.buildContentProvider(MediaRows.class).create("media").get();
    }

    MediaRows add(String kind, File... files) {
        // The first add for a kind creates its list; later adds append, keeping duplicates.
        rows.computeIfAbsent(kind, k -> new ArrayList<>()).addAll(Arrays.asList(files));
        return this;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        queriedOnMainThread |= Looper.myLooper() == Looper.getMainLooper();
        // Without a projection all three columns are served; columns missing from a narrower
        // projection are dropped by the row builder.
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[]{"_data", "_display_name", "_id"});
        List<File> files = rows.getOrDefault(uri.getPathSegments().get(1), new ArrayList<>());
        for (int i = 0; i < files.size(); i++) {
            // _id starts at 1 and follows the order the files were added.
            cursor.newRow().add("_data", files.get(i).getPath()).add("_display_name", files.get(i).getName()).add("_id", i + 1);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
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
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
