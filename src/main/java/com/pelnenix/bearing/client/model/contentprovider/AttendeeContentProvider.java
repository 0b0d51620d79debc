/*
 * Serves attendee rows from one SQLite table, which is created the first time the database opens.
 * Queries read the table under the alias "a", which is why getProjection prefixes column names
 * with "a.". Inserts add one row and fail on a duplicate ident. The URI does not choose a table;
 * it only forms the URI that insert returns. Delete and update throw
 * UnsupportedOperationException.
 */
package com.pelnenix.bearing.client.model.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class AttendeeContentProvider extends ContentProvider {

    private static final String AUTHORITY = "com.pelnenix.bearing.attendees";

    private SQLiteOpenHelper helper;

    /**
     * For example, the path "attendees" becomes the fixed authority URI followed by /attendees.
     */
    public static Uri getUri(String path) {
        return Uri.parse("content://" + AUTHORITY + "/" + path);
    }

    public static String[] getProjection(String[] columns) {
        String[] projection = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            projection[i] = "a." + columns[i];
        }
        return projection;
    }

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "attendees.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE attendees (ident TEXT PRIMARY KEY, first_name TEXT, last_name TEXT,"
                        + " suffix TEXT, visible_on_attendee_list TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The alias "a" matches the "a." prefix from getProjection; the selection and its
        // arguments go to SQLite unchanged.
        return helper.getReadableDatabase().query("attendees a", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insertOrThrow raises SQLException on a duplicate ident primary key instead of returning
        // -1.
        helper.getWritableDatabase().insertOrThrow("attendees", null, values);
        return Uri.withAppendedPath(uri, values.getAsString("ident"));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
