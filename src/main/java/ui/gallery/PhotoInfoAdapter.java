/*
 * An adapter over photo info data that presents nothing: it reports zero items, returns no item
 * objects or views, and uses each position as its item id.
 */
package ui.gallery;

import android.view.View;
import android.view.ViewGroup;

import com.ele.ebai.galleryfinal.model.PhotoInfo;

public class PhotoInfoAdapter extends TypedBaseAdapter<Object, PhotoInfo> {

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(final int position) {
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        return null;
    }
}
