package scroll;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import app.callback2.BaseCallback;
import me.ele.android.oblevel.PageHost;

/**
 * Told when a page's card list starts and stops scrolling, with the page's own offset and its
 * parent page's scroll position (0 for a root page).
 */
public interface PageScrollListener extends BaseCallback {

    void onScrollStart(PageHost page, RecyclerView list, int offset, int pageScrollY, Map<String, Object> extra);

    void onScrollEnd(PageHost page, RecyclerView list, int offset, int pageScrollY);
}
