package me.ele.shopcenter.web;

import me.ele.shopcenter.R;

/**
 * View ids of the web screens as their ButterKnife annotations name them.
 */
public final class R2 {
    public static final class id {
        public static final int ptweb_wvwb_main_container = R.id.rl_web_root;
        public static final int ptweb_recycler_nothing_container = R.id.ll_webview_network_error;
        public static final int ptweb_recycler_nothing_refresh_btn = R.id.tv_webview_refresh_btn;
        public static final int ptweb_wvwb_webview_container = R.id.rl_webview_container;
        public static final int ptweb_wvwb_webview_loading_progress = R.id.pb_webview_loading;
        public static final int ptweb_wvwb_webview_loading_layout = R.id.rl_webview_loading_layout;
        public static final int ptweb_wvwb_webview_progress = R.id.pb_webview_progressbar;
        public static final int ptweb_webLoadingImag = R.id.web_loading_img;
    }

    private R2() {
    }
}
