/*
 * Holds a SQL string with optional positional arguments and binds them onto a SqliteProgram,
 * choosing the bind call from each argument's runtime type. A null argument array means nothing is
 * bound and the count is zero.
 */
package sqlite;

import androidx.annotation.Nullable;

public final class SimpleSqliteQuery implements SqliteQuery {
    @Nullable
    private final Object[] bindArgs;
    private final String sql;

    public SimpleSqliteQuery(String query, @Nullable Object[] bindArgs) {
        this.sql = query;
        this.bindArgs = bindArgs;
    }

    public SimpleSqliteQuery(String query) {
        this(query, null);
    }

    @Override // sqlite.SqliteQuery
    public String getSql() {
        return this.sql;
    }

    @Override // sqlite.SqliteQuery
    public void bindTo(SqliteProgram statement) {
        bindArguments(statement, this.bindArgs);
    }

    @Override // sqlite.SqliteQuery
    public int getArgCount() {
        Object[] args = this.bindArgs;
        if (args == null) {
            return 0;
        }
        return args.length;
    }

    /**
     * Integral types and Boolean (true as 1, false as 0) all go through bindLong, while Float is
     * widened to double, so 0.1f is bound as about 0.10000000149011612. Any other type, such as a
     * Character, throws IllegalArgumentException naming the value and its index.
     */
    private static void bindArgument(SqliteProgram program, int index, Object arg) {
        if (arg == null) {
            program.bindNull(index);
        } else if (arg instanceof byte[]) {
            program.bindBlob(index, (byte[]) arg);
        } else if (arg instanceof Float) {
            program.bindDouble(index, ((Float) arg).floatValue());
        } else if (arg instanceof Double) {
            program.bindDouble(index, ((Double) arg).doubleValue());
        } else if (arg instanceof Long) {
            program.bindLong(index, ((Long) arg).longValue());
        } else if (arg instanceof Integer) {
            program.bindLong(index, ((Integer) arg).intValue());
        } else if (arg instanceof Short) {
            program.bindLong(index, ((Short) arg).shortValue());
        } else if (arg instanceof Byte) {
            program.bindLong(index, ((Byte) arg).byteValue());
        } else if (arg instanceof String) {
            program.bindString(index, (String) arg);
        } else if (arg instanceof Boolean) {
            program.bindLong(index, ((Boolean) arg).booleanValue() ? 1L : 0L);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("Cannot bind ");
            sb.append(arg);
            sb.append(" at index ");
            sb.append(index);
            sb.append(" Supported types: null, byte[], float, double, long, int, short, byte, string");
            throw new IllegalArgumentException(sb.toString());
        }
    }

    /**
     * Binds element i at index i+1 in array order, so {null, 3, "x"} becomes bindNull(1),
     * bindLong(2, 3) and bindString(3, "x"). An unsupported element throws after the earlier
     * elements are already bound.
     */
    public static void bindArguments(SqliteProgram statement, Object[] bindArgs) {
        if (bindArgs == null) {
            return;
        }
        int size = bindArgs.length;
        for (int i = 0; i < size; i++) {
            Object arg = bindArgs[i];
            // bind indices are 1-based
            int index = i + 1;
            bindArgument(statement, index, arg);
        }
    }
}
