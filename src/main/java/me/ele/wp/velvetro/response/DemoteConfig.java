/*
 * Holds a tree of configuration values as plain serializable beans. DemoteConfig wraps an on/off
 * flag, a version number and one ConfigDTO, which in turn groups per-module and per-metric Integer
 * maps, string lists, and four nested DTOs for log-type, priority, common and network-field
 * settings. Every accessor only reads or replaces a field, so no call order is required and
 * nothing is validated, copied or cached. All nested classes are static and Serializable, so each
 * can be built and take part in Java serialization without an outer instance.
 */
package me.ele.wp.velvetro.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 服务降级配置
 *
 */
public class DemoteConfig implements Serializable {

    /**
     * 配置实体类
     */
    public static class ConfigDTO implements Serializable {
        /**
         * 模块级降级
         */
        private HashMap<String, Integer> module;

        /**
         * METRIC降级
         */
        private HashMap<String, Integer> metric;

        /**
         * 日志类型降级
         */
        private LogTypeDTO logType;

        /**
         * 优先级降级
         */
        private PriorityDTO priority;

        /**
         * 遥感后台下发的域名列表
         */
        private ArrayList<String> domain;

        /**
         * 网络库遥感降级后的网络请求字段
         */
        private NetworkFieldDTO networkField;

        /**
         * 需要过滤的host
         */
        private ArrayList<String> hostFilter;

        /**
         * 白名单字段
         */
        private ArrayList<String> request;

        /**
         * Second string list next to request; like the other list fields here it has no
         * initializer and stays null until a setter or deserializer fills it.
         */
        private ArrayList<String> response;

        /**
         * 其它通用字段
         */
        private CommonDTO common;

        /**
         * Returns null unless setCommon ran, so reading common.getAggregate() needs a null check
         * first; the default of 1 lives inside CommonDTO, not here.
         */
        public CommonDTO getCommon() {
            return common;
        }

        public void setCommon(CommonDTO common) {
            this.common = common;
        }

        /**
         * Returns the stored map itself, not a copy, so callers that mutate it change this config;
         * values are Integer, so get on an absent key yields null and unboxing that to int throws
         * NullPointerException.
         */
        public HashMap<String, Integer> getModule() {
            return module;
        }

        public void setModule(HashMap<String, Integer> module) {
            this.module = module;
        }

        /**
         * Same shape and caveats as module: a by-reference HashMap with Integer values, null until
         * set.
         */
        public HashMap<String, Integer> getMetric() {
            return metric;
        }

        public void setMetric(HashMap<String, Integer> metric) {
            this.metric = metric;
        }

        /**
         * LogTypeDTO's six int fields start at 0, so a present but never-filled object reads 0 for
         * every log type.
         */
        public LogTypeDTO getLogType() {
            return logType;
        }

        public void setLogType(LogTypeDTO logType) {
            this.logType = logType;
        }

        /**
         * As with LogTypeDTO, each PriorityDTO level is an int that starts at 0 when not set.
         */
        public PriorityDTO getPriority() {
            return priority;
        }

        public void setPriority(PriorityDTO priority) {
            this.priority = priority;
        }

        /**
         * The ArrayList comes back as stored; duplicates and order stay exactly as set, since
         * nothing here deduplicates or sorts.
         */
        public ArrayList<String> getDomain() {
            return domain;
        }

        public void setDomain(ArrayList<String> domain) {
            this.domain = domain;
        }

        /**
         * Unlike the ArrayList fields, NetworkFieldDTO declares its fields as List, so any List
         * implementation can be set there.
         */
        public NetworkFieldDTO getNetworkField() {
            return networkField;
        }

        public void setNetworkField(NetworkFieldDTO networkField) {
            this.networkField = networkField;
        }

        /**
         * An empty list and a null list stay distinct states here; this class never turns one into
         * the other.
         */
        public ArrayList<String> getHostFilter() {
            return hostFilter;
        }

        public void setHostFilter(ArrayList<String> hostFilter) {
            this.hostFilter = hostFilter;
        }

        public ArrayList<String> getRequest() {
            return request;
        }

        public void setRequest(ArrayList<String> request) {
            this.request = request;
        }

        public ArrayList<String> getResponse() {
            return response;
        }

        public void setResponse(ArrayList<String> response) {
            this.response = response;
        }

        /**
         * 优先级降级
         *
         *
         */
        public static class PriorityDTO implements Serializable {

            /**
             * 错误日志
             */
            private int error;

            /**
             * 预警日志
             */
            private int warning;

            /**
             * 其它日志
             */
            private int info;

            public int getError() {
                return error;
            }

            /**
             * No range check: any int, negative values included, is stored unchanged.
             */
            public void setError(int error) {
                this.error = error;
            }

            public int getWarning() {
                return warning;
            }

            public void setWarning(int warning) {
                this.warning = warning;
            }

            public int getInfo() {
                return info;
            }

            public void setInfo(int info) {
                this.info = info;
            }
        }

        /**
         * 日志类型降级
         *
         *
         */
        public static class LogTypeDTO implements Serializable {

            /**
             * 页面浏览
             */
            private int page;

            /**
             * 请求
             */
            private int network;

            /**
             * 标准业务日志
             */
            private int business;

            /**
             * 自定义指标日志
             */
            private int count;

            /**
             * 定时日志
             */
            private int timing;

            /**
             * 自定义定时日志
             */
            private int trace;

            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public int getNetwork() {
                return network;
            }

            public void setNetwork(int network) {
                this.network = network;
            }

            public int getBusiness() {
                return business;
            }

            public void setBusiness(int business) {
                this.business = business;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getTiming() {
                return timing;
            }

            public void setTiming(int timing) {
                this.timing = timing;
            }

            public int getTrace() {
                return trace;
            }

            public void setTrace(int trace) {
                this.trace = trace;
            }
        }

        /**
         * 其它降级数据
         *
         *
         */
        public static class CommonDTO implements Serializable {

            /**
             * 是否开启网络补传
             */
            private int isNetAppend;

            /**
             * 网络补传时间间隔
             */
            private int netAppendInterval;

            /**
             * sdk单次批量日志最大条数，默认1条
             */
            private int aggregate = 1;

            /**
             * 0 表示不删除, 1 表示删除
             */
            private int delQuery;

            /**
             * 是否需要上传日志ID，0 否 1 是, 默认否
             */
            private int isUploadLogId;

            /**
             * 字段白名单字段中标记为不需要加密的字段
             */
            private int secretNotEncrypt;

            public int getSecretNotEncrypt() {
                return secretNotEncrypt;
            }

            public void setSecretNotEncrypt(int secretNotEncrypt) {
                this.secretNotEncrypt = secretNotEncrypt;
            }

            public int getIsUploadLogId() {
                return isUploadLogId;
            }

            public void setIsUploadLogId(int isUploadLogId) {
                this.isUploadLogId = isUploadLogId;
            }

            public int getDelQuery() {
                return delQuery;
            }

            /**
             * Accepts any int; values other than 0 and 1 are stored unchanged, with no clamping.
             */
            public void setDelQuery(int delQuery) {
                this.delQuery = delQuery;
            }

            /**
             * A freshly constructed CommonDTO returns 1 here; Java deserialization skips field
             * initializers of Serializable classes, so a deserialized instance returns the
             * serialized value instead.
             */
            public int getAggregate() {
                return aggregate;
            }

            /**
             * Replaces the default of 1; setAggregate(0) stores 0 as is, since nothing here
             * enforces a minimum.
             */
            public void setAggregate(int aggregate) {
                this.aggregate = aggregate;
            }

            public int getIsNetAppend() {
                return isNetAppend;
            }

            public void setIsNetAppend(int isNetAppend) {
                this.isNetAppend = isNetAppend;
            }

            public int getNetAppendInterval() {
                return netAppendInterval;
            }

            /**
             * No unit or bound is applied; the int is stored exactly as passed.
             */
            public void setNetAppendInterval(int netAppendInterval) {
                this.netAppendInterval = netAppendInterval;
            }
        }

        /**
         * 网络库遥感降级后的网络请求字段
         *
         *
         */
        public static class NetworkFieldDTO implements Serializable {

            /**
             * 成功时上传的字段
             */
            private List<String> success;

            /**
             * 失败时上传的字段
             */
            private List<String> fail;

            /**
             * Returns the list as stored, so edits made through it are seen by later readers of
             * this object.
             */
            public List<String> getSuccess() {
                return success;
            }

            public void setSuccess(List<String> success) {
                this.success = success;
            }

            public List<String> getFail() {
                return fail;
            }

            public void setFail(List<String> fail) {
                this.fail = fail;
            }
        }
    }

    /**
     * 是否开启远程配置的开关，默认开启
     */
    private boolean configEnabled = true;

    /**
     * 自动更新时使用的配置
     */
    private ConfigDTO config;

    /**
     * 远端配置唯一标识
     */
    private int configVersion;

    /**
     * Returns true for a new instance because of the field initializer, until
     * setConfigEnabled(false) runs.
     */
    public boolean getConfigEnabled() {
        return configEnabled;
    }

    public void setConfigEnabled(boolean configEnabled) {
        this.configEnabled = configEnabled;
    }

    /**
     * Null until setConfig runs, even when configEnabled is true; the two fields are independent
     * and no link between them is enforced here.
     */
    public ConfigDTO getConfig() {
        return config;
    }

    public void setConfig(ConfigDTO config) {
        this.config = config;
    }

    /**
     * Starts at 0 and changes only through setConfigVersion; this class never compares or
     * increments it.
     */
    public int getConfigVersion() {
        return configVersion;
    }

    public void setConfigVersion(int configVersion) {
        this.configVersion = configVersion;
    }
}
