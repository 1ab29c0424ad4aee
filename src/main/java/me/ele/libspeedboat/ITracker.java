/*
 * Defines the monitoring contract: TrackType names each metric with a prefixed id and a kind
 * string, and track receives MonitorEvent objects. SpeedboatMonitor.report passes events to a
 * tracker, and DEFAULT_TRACKER only writes them to the log.
 */
package me.ele.libspeedboat;

import me.ele.libspeedboat.model.MonitorEvent;

public interface ITracker {
    /**
     * Each constant pairs a metric id with a kind string, either "count" or "timing". The kind
     * comes only from the second argument, not from the constant's name.
     */
    enum TrackType {
        TYPE_SDK_INIT("sdk_init", "count"),
        TYPE_REQUEST_CONFIG_COST("req_config_cost", "timing"),
        TYPE_REQUEST_CONFIG_ERR("req_config_err", "count"),

        TYPE_CREATE_DIR_ERR("create_dir_err", "count"),
        TYPE_READ_UNZIP_DIR_ERR("read_unzip_dir_err", "count"),
        TYPE_PARSE_PACKAGE_CONFIG_ERR("parse_pkg_config_err", "count"),
        TYPE_CHECK_MD5_ERR("check_md5_err", "count"),
        TYPE_CLEAR_CACHE_ERR("clear_cache_err", "count"),

        TYPE_URL_HIT_NUM("url_hit_num", "timing"),
        TYPE_URL_MATCH_NUM("url_match_num", "timing"),

        TYPE_DOWNLOAD_PACKAGE_SUCCESSED("download_pkg_success", "count"),
        TYPE_DOWNLOAD_PACKAGE_ERR("download_pkg_err", "count"),

        TYPE_UNZIP_PKG_ERR("unzip_pkg_err", "count"),

        TYPE_PATCH_ERROR("patch_error", "count"),

        TYPE_PKG_PATCH_COST("pkg_patch_cost", "timing"),
        TYPE_PKG_NORMAL_COST("pkg_normal_cost", "timing"),
        TYPE_MESSAGE_PUSH_COST("msg_push_cost", "timing"),

        TYPE_READ_PKG_FILE_COST("read_pkg_file_cost", "timing"),
        TYPE_CLEAN_JOB_ERR("clean_job_err", "count"),

        TYPE_CLEAN_PKG_SUC("clean_pkg_success", "count"),
        TYPE_CLEAN_UNZIP_PKG_SUC("clean_unzip_pkg_success", "count"),
        TYPE_CLEAN_EXTRA_URL_RES("clean_extra_url_res", "count"),

        TYPE_EXTRA_URL_RES_HIT("extra_url_res_hit", "count"),
        TYPE_RETRY_REQ_CONFIG("retry_req_config_count", "count")
        ;

        private String id;
        private String type;

        /**
         * The id is stored with a "speedboat_" prefix. For example, TYPE_SDK_INIT gets the id
         * "speedboat_sdk_init" and keeps the type "count" unchanged.
         */
        TrackType(String id, String type) {
            this.id = "speedboat_" + id;
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * SpeedboatMonitor.report calls this even when the event is null or has an empty key, so
     * implementations must accept both.
     */
    void track(MonitorEvent event);

    /**
     * The default warns under the tag "web-offline". SpeedboatLog only prints when
     * SpeedboatMonitor.logEnabled is true, and that flag starts false, so this tracker is silent
     * by default.
     */
    ITracker DEFAULT_TRACKER = new ITracker() {

        @Override
        public void track(MonitorEvent event) {
            SpeedboatLog.warn("web-offline", "Tracker event: " + event);
        }
    };
}
