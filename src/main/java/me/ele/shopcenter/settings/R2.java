package me.ele.shopcenter.settings;

import me.ele.shopcenter.R;

/**
 * View ids of the settings screens as their ButterKnife annotations name them.
 */
public final class R2 {
    public static final class id {
        public static final int ll_check_version = R.id.ll_check_version;
        public static final int rl_change_actor = R.id.rl_change_actor;
        public static final int switch_message = R.id.switch_message;
        public static final int switch_sound = R.id.switch_sound;
        public static final int switch_zfb_open = R.id.switch_zfb_open;
        public static final int tv_icp = R.id.tv_icp;
        public static final int tv_logout = R.id.tv_logout;
        public static final int tv_manage_black_knight = R.id.tv_manage_black_knight;
        public static final int tv_pay_setting_line = R.id.tv_pay_setting_line;
        public static final int tv_personal_info_collection_list = R.id.tv_personal_info_collection_list;
        public static final int tv_safe_setting = R.id.tv_safe_setting;
        public static final int tv_switch_baozhu = R.id.tv_switch_baozhu;
        public static final int tv_third_party_collection_list = R.id.tv_third_party_collection_list;
        public static final int tv_version = R.id.tv_version;
        public static final int tv_version_desc = R.id.tv_version_desc;
    }

    private R2() {
    }
}
