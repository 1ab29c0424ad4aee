/*
 * Reads a user level and a carousel text, and returns fallback values when the nested level object
 * is absent. The level data sits in a nested UserLevel object that has no setters.
 */
package me.ele.shopcenter.account.model;

public class UserLevelModel {

//  user_info和carousel_text两个字段都有可能不存在
    private UserLevel user_info;
    private String carousel_text;

    /**
     * If user_info is null this returns level 0, otherwise it returns the nested curl_level.
     */
    public int getUserLevel() {
        if (user_info == null) {
            return 0;
        } else {
            return user_info.getCurl_level();
        }
    }

    /**
     * If user_info is null this returns an empty string rather than null, otherwise it returns the
     * nested level name.
     */
    public String getUserLevelText() {
        if (user_info == null) {
            return "";
        } else {
            return user_info.getCurl_level_name();
        }
    }


    public String getCarousel_text() {
        return carousel_text;
    }

    public class UserLevel {
        int curl_level;
        String curl_level_name;

        /**
         * Only this class and its outer class can call this private constructor, and UserLevel has
         * no setters.
         */
        private UserLevel() {}

        public int getCurl_level() {
            return curl_level;
        }

        public String getCurl_level_name() {
            return curl_level_name;
        }
    }
}
