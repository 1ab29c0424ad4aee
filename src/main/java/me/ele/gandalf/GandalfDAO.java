/*
 * Stores serialized event strings in a per-process SQLite table and hands them back in batches for
 * upload. Each row holds the text, a debug flag stored as the string true or false, and the insert
 * time in milliseconds. A caller queries one batch, which fills a list of row ids alongside the
 * returned texts, then passes those ids to deleteById to remove what was sent. Every public method
 * is synchronized on the DAO and catches SQL failures, logging them through Debuger.
 */
package me.ele.gandalf;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import me.ele.common.Debuger;

/**
 * 直接使用sqlite来保存数据
 */
class GandalfDAO {

    private static final String TAG = "GandalfDAO";

    /*
     *
     *
     * 数据库信息：
     *
     *
     *
     */
    /**
     * 数据库名
     */
    private static final String DB_NAME = "Gandalf";

    /**
     * 表名
     */
    private static final String TABLE_NAME = "log";

    private static final int DB_VERSION = 1;

    /**
     * 表的结构：
     * _id , 数据 , debug , 时间
     */
    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS %s (" +
            "\"_id\" INTEGER PRIMARY KEY," +
            "\"blob\" TEXT NOT NULL," +
            "\"debug\" BOOLEAN NOT NULL," +
            "\"time\" TIMESTAMP NOT NULL" +
            ");";


    /*
     *
     *
     * SQL相关：
     *
     *
     *
     */

    private static final String DROP_TABLE = "DROP TABLE IF EXISTS %s";

    private DBHelper dbHelper;

    public GandalfDAO(Context context) {
        Objects.requireNonNull(context, "context can't be null when initialise or open database");
        // Prefixing the process name gives each process its own database: a process named
        // main:push gets main:push_Gandalf, while an empty name falls back to plain Gandalf.
        String dbName = Utils.getProcessName(context);
        if (!TextUtils.isEmpty(dbName)) {
            dbName = dbName +"_"+ DB_NAME;
        }else{
            dbName = DB_NAME;
        }
        dbHelper = new DBHelper(context, dbName);
    }

    public synchronized boolean addLog(String blob, boolean isDebug) {
        try {
            getWriteDB().execSQL(SQL_ADD,
                    new Object[]{blob, String.valueOf(isDebug), String.valueOf(System.currentTimeMillis())});
            return true;
        } catch (SQLException e) {
            Debuger.debug(TAG, "add log", e);
        }
        return false;
    }

    public synchronized int clear() {
        try {
            // A null where clause deletes every row; on SQLException the method returns 0.
            return getWriteDB().delete(TABLE_NAME, null, null);
        } catch (SQLException e) {
            Debuger.debug(TAG, "clear", e);
        }
        return 0;
    }

    public synchronized int count() {
        try {
            // The COUNT(*) long is narrowed to int; any exception, not only SQLException, yields
            // 0.
            return (int) getWriteDB()
                    .compileStatement(SQL_COUNT)
                    .simpleQueryForLong();
        } catch (Exception e) {
            Debuger.debug(TAG, "count", e);
        }

        return 0;
    }

    public synchronized void deleteById(List<String> ids) {
        try {
            // Ids returned by query are joined by commas straight into the statement, so [3, 7]
            // becomes in (3,7).
            getWriteDB().execSQL(String.format("delete from %s where _id in (%s)", TABLE_NAME, joinIds(ids)));
        } catch (SQLException e) {
            Debuger.debug(TAG, "deleteById", e);
        }
    }

    public synchronized List<String> query(boolean isDebug, List<String> ids) {
        Cursor cursor = null;
        try {
            cursor = getWriteDB()
                    .rawQuery(String.format(getSelectSQL(), isDebug), null);
            int size = cursor.getCount();
            List<String> results = new ArrayList<>(size);

            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int blobIndex = cursor.getColumnIndexOrThrow("blob");

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                // ids and results grow in step, so index i in both refers to the same row; the
                // caller's ids list is appended to, not cleared.
                ids.add(cursor.getString(idIndex));
                results.add(cursor.getString(blobIndex));
            }

            Debuger.debug(TAG, "ids: " + ids);

            return results;
        } catch (Exception e) {
            Debuger.debug(TAG, "query", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Reached only after an exception, with the cursor already closed by the finally block.
        return Collections.emptyList();
    }

    /**
     * 获取可写的db
     */
    private SQLiteDatabase getWriteDB() {
        return dbHelper.getWritableDatabase();
    }

    /*
     * 
     * 
     * 表操作相关
     * 
     * 
     * 
     */

    private String joinIds(List<String> ids) {
        // The capacity assumes about three characters per id; the builder grows if ids are longer.
        StringBuilder builder = new StringBuilder(3 * ids.size());
        boolean first = true;
        for (String id : ids) {
            if (first) {
                first = false;
            } else {
                builder.append(',');
            }
            builder.append(id);
        }

        return builder.toString();
    }

    private static String getSelectSQL() {
        return SQL_SELECT_BLOB + RemoteControl.batchSize();
    }

    private static class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context context, String name) {
            super(context, name, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(String.format(CREATE_TABLE, TABLE_NAME));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table with every unsent row and recreates it empty.
            db.execSQL(String.format(DROP_TABLE, TABLE_NAME));
            onCreate(db);
        }
    }

    private static final String SQL_SELECT_BLOB = "SELECT * FROM " + TABLE_NAME + " WHERE DEBUG = '%s' LIMIT ";

    private static final String SQL_COUNT = "SELECT COUNT(*) count FROM " + TABLE_NAME;

    private static final String SQL_ADD = "INSERT INTO " + TABLE_NAME + "('blob', 'debug', 'time') VALUES ( ?, ?, ? );";
}
