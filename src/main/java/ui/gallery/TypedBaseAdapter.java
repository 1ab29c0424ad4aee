/*
 * Generic base adapter that adds nothing to the platform adapter; its type parameters carry no
 * behaviour here.
 */
package ui.gallery;

import android.widget.BaseAdapter;

public abstract class TypedBaseAdapter<VH, T> extends BaseAdapter {
}
