package pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * One page per image path (file or web address), each loaded into the page's image view.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final List<String> imagePaths;
    private final Context context;

    public ImagePagerAdapter(List<String> imagePaths, Context context) {
        this.imagePaths = imagePaths;
        this.context = context;
    }

    @Override
    public int getCount() {
        return imagePaths == null ? 0 : imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(LayoutIds.hb_page_images, container, false);
        ImageView imageView = page.findViewById(ViewIds.iv_image);
        Glide.with(context)
                .load(imagePaths.get(position))
                .placeholder(DrawableIds.hb_ic_glide_default_big)
                .into(imageView);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
