/*
 * Holds one download request: a list of resource models and a DownloadParam of options such as
 * priority, network mask, retry settings and storage path. getUrl takes the URL from the first
 * model only. It returns null when the list is null or empty or when that first entry is null.
 */
package app.download;

import java.util.ArrayList;
import java.util.List;

import me.ele.android.oblevel.res.model.ResModel;

/**
 * 下载请求数据类。
 */
public class DownloadRequest2 {

    public List<ResModel> models = new ArrayList<>();

    public DownloadParam callback = new DownloadParam();

    public String getUrl() {
        if (models != null && models.size() > 0) {
            ResModel resModel = models.get(0);
            return resModel != null ? resModel.url : null;
        }
        return null;
    }

    public static class DownloadParam {

        /**
         * These defaults are static but not final. Assigning one changes the starting value of
         * every DownloadParam created afterwards, but not of those that already exist.
         */
        public static int DEFAULT_PRIORITY = 10;

        public static int DEFAULT_CALLBACK_CONDITION = 0x1;

        public static int DEFAULT_CALLBACK_TYPE = 0x1;

        /**
         * The network mask defaults to the bitwise OR of three flags, 1 | 2 | 4 = 7.
         */
        public static int DEFAULT_NETWORK = 1 | 2 | 4;

        /**
         * status is package-private and starts at 0, so only classes in this package can read or
         * set it.
         */
        int status = 0;

        /**
         * 任务优先级
         * 默认：10
         */
        public int priority = DEFAULT_PRIORITY;

        /**
         * 业务标识符
         */
        public String bizCode;

        /**
         * 本地缓存文件名。
         */
        public String fileName;

        /**
         * 是否允许分段下载。
         * 默认false
         */
        public boolean allowResume;

        /**
         * 接受网络
         * 默认：1 | 2 | 4
         */
        public int network = DEFAULT_NETWORK;

        /**
         * 回调条件
         * 默认：1
         */
        public int callbackCondition = DEFAULT_CALLBACK_CONDITION;

        /**
         * 回调类型
         * 默认：1
         */
        public int callbackType = DEFAULT_CALLBACK_TYPE;

        /**
         * 是否暂停
         */
        public boolean paused = false;

        /**
         * 校验值
         */
        public String checksum;

        /**
         * 自定义日志标签
         */
        public String tag = "";

        /**
         * 资源路径
         */
        public String fileStorePath;

        /**
         * http connect timeout
         */
        public int timeout;

        /**
         * http read timeout
         */
        public int readTimeout;

        /**
         * retry count
         * default 3
         */
        public int retryCount = 3;

        /**
         * 是否需要自动重试
         */
        public boolean autoRetry = true;

        /**
         * 是否需要解压
         */
        public boolean needUnzip;

        /**
         * Only five fields appear here; bizCode, fileName, checksum, the timeouts and the retry
         * settings are left out.
         */
        @Override
        public String toString() {
            return "DownloadParam{" +
                    "priority=" + priority +
                    ", network=" + network +
                    ", callbackCondition=" + callbackCondition +
                    ", callbackType=" + callbackType +
                    ", fileStorePath='" + fileStorePath + '\'' +
                    '}';
        }
    }
}
