/*
 * Filter that works through a cursor-adapter client. performFiltering runs the client's query for
 * the constraint on the filter's worker thread and wraps the Cursor with its row count.
 * publishResults then swaps that cursor into the client on the UI thread, and
 * convertResultToString delegates to the client.
 */
package widget.cursor;

import android.database.Cursor;
import android.widget.Filter;

class CursorFilter extends Filter {
    /**
     * 获取client（这里是指CursorAdapter）
     */
    CursorFilter(CursorFilterClient client) {
        adapter = client;
    }

    /**
     * 筛选器抽象，通过client将新的Cursor更新到显示当中
     * 筛选出指定Constraint的数据
     */
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = adapter.runQuery(constraint);
        FilterResults results = new FilterResults();
        // A null cursor is reported as zero results with null values.
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    /**
     * Notify the client that a new result has been published.
     */
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        Cursor oldCursor = adapter.getCursor();
        // A null result keeps the current cursor, and the cursor already in the client is not
        // passed to changeCursor again.
        if (results.values != null && results.values != oldCursor) {
            adapter.changeCursor((Cursor) results.values);
        }
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return adapter.convertToString((Cursor) resultValue);
    }

    CursorFilterClient adapter;

    interface CursorFilterClient {
        Cursor runQuery(CharSequence constraint);
        void changeCursor(Cursor cursor);
        CharSequence convertToString(Cursor cursor);
        Cursor getCursor();
    }
}
