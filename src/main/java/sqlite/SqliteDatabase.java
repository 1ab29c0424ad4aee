/*
 * Defines a closeable database handle with calls to begin, mark successful and end transactions,
 * compile statements, run raw SQL or SqliteQuery objects into Cursors, and report its path, open
 * state and attached databases.
 */
package sqlite;

import android.database.Cursor;
import android.database.SQLException;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

public interface SqliteDatabase extends Closeable {
    void beginTransaction();

    SqliteStatement compileStatement(String sql);

    List<Pair<String, String>> getAttachedDbs();

    String getPath();

    boolean inTransaction();

    void endTransaction();

    void execSql(String sql) throws SQLException;

    boolean isOpen();

    Cursor query(SqliteQuery sqliteQuery);

    Cursor rawQuery(String sql);

    void setTransactionSuccessful();
}
