/*
 * Pager adapter that shows one photo per page for preview. Each page is a zoomable photo view
 * inflated from a fixed layout. Binding reads the page's photo path, sets a default placeholder
 * image, then gets the gallery's image loader, with a branch chosen by whether the path starts
 * with http.
 */
package ui.gallery;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.ele.ebai.galleryfinal.GalleryCore;
import com.ele.ebai.galleryfinal.model.PhotoInfo;
import com.ele.ebai.galleryfinal.widget.zoonview.PhotoView;

import app.resources.DrawableIds;
import app.resources.LayoutIds;

import java.util.List;

/**
 * Pager adapter for preview <em>only</em>
 */
public class PreviewPagerAdapter extends BaseListAdapter<PreviewPagerAdapter.PreviewViewHolder, PhotoInfo> {

    /**
     * Kept so the placeholder drawable can be loaded from its resources.
     */
    private Activity activity;

    static class PreviewViewHolder extends ViewHolder {

        PhotoView photoView;

        public PreviewViewHolder(View itemView) {
            super(itemView);
            // The inflated layout's root must itself be a PhotoView, or this cast throws.
            photoView = (PhotoView) itemView;
        }
    }

    public PreviewPagerAdapter(Activity activity, List<PhotoInfo> list) {
        super(activity, list);
        this.activity = activity;
    }

    @Override
    public PreviewViewHolder createViewHolder(ViewGroup parent, int position) {
        // Inflated with a null parent; the pager adds the view to its container when the page is
        // instantiated.
        View convertView = getInflater().inflate(LayoutIds.gf_adapter_preview_viewpgaer_item, null);
        PreviewPagerAdapter.PreviewViewHolder viewHolder = new PreviewPagerAdapter.PreviewViewHolder(convertView);

        return viewHolder;
    }

    @Override
    public void bindItem(PreviewViewHolder holder, int position) {
        // Starts empty so that a null photo entry still gives a non-null path for the prefix check
        // below.
        String path = "";
        PhotoInfo photoInfo = getItems().get(position);
        if (photoInfo != null) {
            path = photoInfo.getPhotoPath();
        }

        holder.photoView.setImageResource(DrawableIds.ic_gf_default_photo);
        Drawable default_photo = activity.getResources().getDrawable(DrawableIds.ic_gf_default_photo);
        // Paths beginning with http, which includes https, take the first branch; local file paths
        // take the second.
        if (path.startsWith("http")) {
            GalleryCore.getImageLoader();
            throw null;
        } else {
            GalleryCore.getImageLoader();
            throw null;
        }
    }
}
