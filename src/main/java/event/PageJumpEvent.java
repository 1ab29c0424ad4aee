package event;

import android.content.Context;

/**
 * Asks the screen that shows a page's native target to switch to it (2 the assign page, 3 the
 * assign feedback page).
 */
public class PageJumpEvent {

    private final Context context;
    private final int page;

    public PageJumpEvent(Context context, int page) {
        this.context = context;
        this.page = page;
    }

    public Context getContext() {
        return context;
    }

    public int getPage() {
        return page;
    }
}
