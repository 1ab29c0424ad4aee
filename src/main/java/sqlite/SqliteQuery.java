/*
 * Supplies SQL text, its argument count and a way to bind those arguments.
 */
package sqlite;

public interface SqliteQuery {
    void bindTo(SqliteProgram statement);

    int getArgCount();

    String getSql();
}
