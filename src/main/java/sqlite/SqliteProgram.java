/*
 * A closeable compiled program whose parameters are set by index, with one bind call for each
 * SQLite storage type.
 */
package sqlite;

import java.io.Closeable;

public interface SqliteProgram extends Closeable {
    void bindBlob(int index, byte[] bytes);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindNull(int index);

    void bindString(int index, String string);
}
