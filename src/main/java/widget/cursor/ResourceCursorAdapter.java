/*
 * Base CursorAdapter that builds both list rows and drop-down rows by inflating a layout resource,
 * so subclasses only bind data. The two layout ids both start out equal to the constructor's
 * layoutResId.
 */
package widget.cursor;

import android.content.Context;
import android.database.Cursor;
import android.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ResourceCursorAdapter extends CursorAdapter {
    @Deprecated
    public ResourceCursorAdapter(Context context, int layoutResId, Cursor cursor,
                                 boolean autoQuery) {
        // 调用CursorAdapter构造器
        super(context, cursor, autoQuery);
        // 将资源layout和显示layout资源id储存起来
        layoutResource = dropDownLayoutResource = layoutResId;
        // The inflater is fetched once from the context and reused for every new row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Passing parent with attachToRoot false applies the parent's layout params while leaving
        // the attaching to the list itself.
        return inflater.inflate(layoutResource, parent, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(dropDownLayoutResource, parent, false);
    }

    private int layoutResource;
    private int dropDownLayoutResource;
    private LayoutInflater inflater;
}
