package me.ele.shopcenter.base;

import me.ele.shopcenter.R;

/**
 * View ids of the base views as their ButterKnife annotations name them.
 */
public final class R2 {
    public static final class id {
        public static final int dialog_tip_content_textview = R.id.dialog_tip_content_textview;
        public static final int dialog_tip_done_textview = R.id.dialog_tip_done_textview;
    }

    private R2() {
    }
}
