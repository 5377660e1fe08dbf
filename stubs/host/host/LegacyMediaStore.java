package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stands in for the device's media store, as a legacy-storage app (targetSdk 23) sees it on the
 * device: the `_data` column is read and written freely. Robolectric's own provider for `media`
 * follows Android 10+ and refuses `_data` writes. Registered over `media` by {@link Device#setUp()}.
 *
 * Rows live in an in-memory SQLite database keyed by `_data`, one table per media kind, on
 * content://media/external/images/media and .../video/media and their /<id> item uris.
 * _display_name, bucket_id and bucket_display_name follow `_data` on insert and update, as the
 * legacy provider computes them (bucket_id: hash of the lower-cased parent folder path).
 * Deleting a row deletes its `_data` file, as the device's media store does for such an app.
 */
public class LegacyMediaStore extends ContentProvider {

    private static final String COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
            + " _display_name TEXT, title TEXT, description TEXT, mime_type TEXT, bucket_id TEXT,"
            + " bucket_display_name TEXT, date_added INTEGER, date_modified INTEGER, datetaken INTEGER,"
            + " is_pending INTEGER DEFAULT 0";
    private static final String[] TABLES = {"images", "video"};
    private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Even codes are a whole table, odd codes one row of it.
        URIS.addURI("media", "external/images/media", 0);
        URIS.addURI("media", "external/images/media/#", 1);
        URIS.addURI("media", "external/video/media", 2);
        URIS.addURI("media", "external/video/media/#", 3);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String table : TABLES) {
            db.execSQL("CREATE TABLE " + table + " (" + COLUMNS + ")");
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        if (row.getAsString("_data") == null) {
            // A row without a path (MediaStore.Images.Media.insertImage) gets a new file, as the
            // legacy provider gave one in DCIM/Camera; openFile then writes it.
            row.put("_data", new File(Environment.getExternalStorageDirectory(),
                    "DCIM/Camera/" + System.currentTimeMillis() + ".jpg").getPath());
        }
        if (!row.containsKey("date_added")) {
            row.put("date_added", System.currentTimeMillis() / 1000);
        }
        fillFromPath(row);
        // One row per file: inserting a path again replaces its row.
        long id = db.insertWithOnConflict(table(uri), null, row, SQLiteDatabase.CONFLICT_REPLACE);
        notifyChange(uri);
        return ContentUris.withAppendedId(collection(uri), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = new ContentValues(values);
        fillFromPath(row);
        int count = db.update(table(uri), row, where(uri, selection), selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // As on the device, deleting a row deletes its file too.
        Cursor rows = query(uri, new String[]{"_data"}, selection, selectionArgs, null);
        while (rows.moveToNext()) {
            new File(rows.getString(0)).delete();
        }
        rows.close();
        int count = db.delete(table(uri), where(uri, selection), selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Opens the file of an item uri, creating its folder (MediaStore.Images.Media.insertImage writes through it). */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor cursor = query(uri, new String[]{"_data"}, null, null, null);
        try {
            if (URIS.match(uri) % 2 != 1 || !cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            File file = new File(cursor.getString(0));
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        } finally {
            cursor.close();
        }
    }

    private static void fillFromPath(ContentValues row) {
        String path = row.getAsString("_data");
        if (path == null) {
            return;
        }
        File file = new File(path);
        File folder = file.getParentFile() != null ? file.getParentFile() : new File("/");
        row.put("_display_name", file.getName());
        row.put("bucket_id", String.valueOf(folder.getPath().toLowerCase().hashCode()));
        row.put("bucket_display_name", folder.getName());
    }

    private static String table(Uri uri) {
        int match = URIS.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return TABLES[match / 2];
    }

    private static String where(Uri uri, String selection) {
        if (URIS.match(uri) % 2 != 1) {
            return selection;
        }
        String byId = "_id = " + ContentUris.parseId(uri);
        return TextUtils.isEmpty(selection) ? byId : byId + " AND (" + selection + ")";
    }

    private static Uri collection(Uri uri) {
        return Uri.parse("content://media/external/" + table(uri) + "/media");
    }

    // Observers of the collection uri (the app registers on EXTERNAL_CONTENT_URI) hear every change.
    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(collection(uri), null);
    }
}
