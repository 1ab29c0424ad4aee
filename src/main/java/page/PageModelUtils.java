package page;

import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.PageModel;

/**
 * Helpers for a page's model.
 */
public final class PageModelUtils {

    private PageModelUtils() {
    }

    /**
     * Lets go of what the page's cards rendered: every card, nested ones included, drops its render
     * result (a Mist item is destroyed as it is replaced).
     */
    public static void release(PageModel pageModel) {
        if (pageModel == null) {
            return;
        }
        for (CardModel card : pageModel.getAllCardModelListWithChild()) {
            card.setRenderResult(null);
        }
    }
}
