/*
 * Keeps per-key video source info (URL, length and MIME type) in one SQLite table so it lasts
 * between runs, behind the SourceInfoStorage interface. SQLiteOpenHelper opens the database lazily
 * on the first getReadableDatabase or getWritableDatabase call, and runs onCreate to build the
 * table when the file is new. saveSourceInfo reads through getSourceInfo first to choose between
 * update and insert. readSourceInfo and toContentValues convert between table rows and SourceInfo
 * objects. Every method first offers the call to a Robust patch and runs its own body only when no
 * patch handles it.
 */
package com.jalnoren.plugin.videocache.sourcestorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalnoren.plugin.videocache.proxy.Preconditions;
import com.jalnoren.plugin.videocache.proxy.SourceInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 源信息存储类（数据库存储实现）
 */
public class DatabaseSourceInfoStorage extends SQLiteOpenHelper implements SourceInfoStorage {

    /**
     * Robust patch hook checked at the start of every method in this class; when a patch handles a
     * call, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TABLE_NAME = "SourceInfo";
    private static final String KEY_COLUMN = "key";
    private static final String ID_COLUMN = "_id";
    private static final String URL_COLUMN = "url";
    private static final String LENGTH_COLUMN = "length";
    private static final String MIME_COLUMN = "mime";
    /**
     * Projection used for queries; readSourceInfo looks columns up by name, so the order here does
     * not matter.
     */
    private static final String[] COLUMNS = {ID_COLUMN, KEY_COLUMN, URL_COLUMN, LENGTH_COLUMN, MIME_COLUMN};


    /**
     * Schema: key and url are required, while mime and length may be NULL. key has no unique
     * constraint, so keeping one row per key relies on saveSourceInfo choosing update over insert.
     */
    private static final String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME + " (" +
            ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT " + "NOT NULL" + "," +
            KEY_COLUMN + " TEXT NOT NULL" + "," +
            URL_COLUMN + " TEXT NOT NULL" + "," +
            MIME_COLUMN + " TEXT" + "," +
            LENGTH_COLUMN + " INTEGER" +
            ");";

    DatabaseSourceInfoStorage(Context context) {
        // Database file name and schema version 1; raising the version would make SQLiteOpenHelper
        // call onUpgrade, which has no migration.
        super(context, "AndroidVideoCache.db", null, 1);
        Preconditions.checkNotNull(context);
    }

    /**
     * 获取源信息
     *
     * @param key 视频唯一标识key
     * @return SourceInfo 源信息
     */
    @Override
    public SourceInfo getSourceInfo(String key) {
        // A patched implementation, when present, replaces the whole lookup.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "do(String)",
                new Class[]{String.class}, SourceInfo.class);
        if (result.isSupported) {
            return (SourceInfo) result.result;
        }
        Preconditions.checkNotNull(key);
        Cursor cursor = null;
        try {
            // The key is bound as a selection argument rather than concatenated into the SQL text.
            cursor = getReadableDatabase().query(TABLE_NAME, COLUMNS, KEY_COLUMN + "=?", new String[]{key}, null, null,
                    null);
            // Only the first matching row is read; when nothing matches, moveToFirst is false and
            // the result is null.
            return cursor != null && cursor.moveToFirst() ? readSourceInfo(cursor) : null;
        } finally {
            // Closed in finally so the cursor is released even when reading a column throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, "onCreate(SQLiteDatabase)",
                new Class[]{SQLiteDatabase.class}, void.class).isSupported) {
            return;
        }
        Preconditions.checkNotNull(db);
        // Runs only when the database file is first created.
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (!PatchProxy.proxy(new Object[]{db, oldVersion, newVersion}, this, changeQuickRedirect, false,
                "onUpgrade(SQLiteDatabase,int,int)", new Class[]{SQLiteDatabase.class, int.class, int.class},
                void.class).isSupported) {
            // Any upgrade call throws unless a patch handles it, because version 1 defines no
            // migration.
            throw new IllegalStateException("Should not be called. There is no any migration");
        }
    }

    @Override
    public void saveSourceInfo(String key, SourceInfo sourceInfo) {
        if (PatchProxy.proxy(new Object[]{key, sourceInfo}, this, changeQuickRedirect, false, "do(String,SourceInfo)",
                new Class[]{String.class, SourceInfo.class}, void.class).isSupported) {
            return;
        }
        Preconditions.checkAllNotNull(key, sourceInfo);
        // The existence check reuses getSourceInfo; a row found there is overwritten by key, and
        // otherwise a new row is added.
        boolean exists = getSourceInfo(key) != null;
        ContentValues cv = toContentValues(sourceInfo);
        if (exists) {
            getWritableDatabase().update(TABLE_NAME, cv, KEY_COLUMN + "=?", new String[]{key});
        } else {
            getWritableDatabase().insert(TABLE_NAME, null, cv);
        }
    }

    /**
     * 关闭源信息存储
     */
    @Override
    public void closeStorage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], void.class).isSupported) {
            return;
        }
        // SQLiteOpenHelper.close shuts the open database; a later getReadableDatabase or
        // getWritableDatabase call opens it again.
        close();
    }

    private SourceInfo readSourceInfo(Cursor cursor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, "do(Cursor)",
                new Class[]{Cursor.class}, SourceInfo.class);
        if (result.isSupported) {
            return (SourceInfo) result.result;
        }
        // Columns are read by name through getColumnIndexOrThrow, which throws if the projection
        // lacks one.
        return new SourceInfo(
                cursor.getString(cursor.getColumnIndexOrThrow(KEY_COLUMN)),
                cursor.getString(cursor.getColumnIndexOrThrow(URL_COLUMN)),
                cursor.getLong(cursor.getColumnIndexOrThrow(LENGTH_COLUMN)),
                cursor.getString(cursor.getColumnIndexOrThrow(MIME_COLUMN)));

    }

    private ContentValues toContentValues(SourceInfo sourceInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sourceInfo}, this, changeQuickRedirect, false,
                "do(SourceInfo)", new Class[]{SourceInfo.class}, ContentValues.class);
        if (result.isSupported) {
            return (ContentValues) result.result;
        }
        ContentValues values = new ContentValues();
        values.put(KEY_COLUMN, sourceInfo.key);
        values.put(URL_COLUMN, sourceInfo.url);
        values.put(LENGTH_COLUMN, sourceInfo.length);
        // A null mime is stored as SQL NULL, which the schema allows.
        values.put(MIME_COLUMN, sourceInfo.mime);
        return values;
    }
}
