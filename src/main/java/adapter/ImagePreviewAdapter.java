package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One page per given view; a page that is an image view shows the path (file or web address)
 * at its index, over whatever it already holds.
 */
public class ImagePreviewAdapter extends PagerAdapter {

    private final List<View> views;
    private final List<String> imagePaths;

    public ImagePreviewAdapter(List<View> views, List<String> imagePaths) {
        this.views = views;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = views.get(position);
        if (page instanceof ImageView && imagePaths != null && position < imagePaths.size()) {
            ImageView imageView = (ImageView) page;
            Glide.with(container.getContext()).load(imagePaths.get(position))
                    .placeholder(imageView.getDrawable()).into(imageView);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
