/*
 * Sends each finished download's StatInfo to the VelveTro tracker as three maps: numeric measures,
 * string dimensions and free-form args. stat wraps reportStat so that a reporting failure is only
 * logged. The count, fail and success hooks only delegate.
 */
package downloader.monitor;

import com.socks.library.KLog;
import com.taobao.downloader.adapter.MonitorImpl;

import java.math.BigDecimal;
import java.util.HashMap;

import jj.StatHelper;

import me.ele.wp.apfanswers.VelveTro;

import wi.DownloaderConfig;

/**
 * Every override calls super first, so the library's monitoring is kept. stat additionally reports
 * each download to VelveTro under "downloader".
 */
public class DownloadStatMonitor extends MonitorImpl {

    /**
     * 保留两位小数
     */
    private double roundToTwoDecimals(double value) {
        // new BigDecimal(double) keeps the exact binary value, so HALF_UP rounds that value:
        // 3.14159 gives 3.14, but 1.005 is stored just below 1.005 and gives 1.0.
        BigDecimal map = new BigDecimal(value);
        return map.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private void reportStat(StatHelper.StatInfo statInfo) {
        HashMap<String, Number> measures = new HashMap<>();
        measures.put("connectTime", statInfo.connectTime);//连接时间
        measures.put("downloadTime", statInfo.downloadTime);//下载耗时
        measures.put("speed", roundToTwoDecimals(statInfo.speed));//下载速度
        // The cast makes the division fractional before rounding, so a traffic of 1536 becomes 1.5
        // rather than 1.
        measures.put("traffic", roundToTwoDecimals((double) statInfo.traffic / 1024));//流量
        // Elapsed time from startTime to the moment this report is built.
        measures.put("totalTime", System.currentTimeMillis() - statInfo.startTime);//总耗时
        measures.put("success", statInfo.success ? 1 : 0);

        HashMap<String, String> dims = new HashMap<>();
        dims.put("host", statInfo.url.getHost());//主机名
        dims.put("sizeRange", getSizeRange(statInfo.size));//文件大小范围
        dims.put("networkType", String.valueOf(DownloaderConfig.networkType));//网络类型
        dims.put("errorCode", statInfo.errorCode);//错误码
        dims.put("biz", statInfo.biz);
        dims.put("range", statInfo.range? "true": "false");//是否进行了 range 下载
        dims.put("retry", statInfo.retry? "true": "false");//是否进行了重试

        HashMap<String, Object> args = new HashMap<>();
        args.put("url", statInfo.url.toString());
        args.put("error_msg", statInfo.errorMsg);
        args.put("size", statInfo.size);

        VelveTro.getInstance().track("downloader", measures , dims, args);
    }


    @Override
    public void stat(StatHelper.StatInfo statInfo, String i) {
        super.stat(statInfo, i);
        try {
            // Runs after super.stat, so the inherited handling is done even if this throws. Any
            // Exception raised here, such as from a null url, is logged and swallowed rather than
            // reaching the caller.
            reportStat(statInfo);
        } catch (Exception e) {
            KLog.d("HBDownloader", "trackError:" + e);
            e.printStackTrace();
        }
    }

    /**
     * Only exactly 0 gets "0", so a negative size lands in "<1k". Each bound is exclusive, so
     * 10240 gives "10k<n<100k". From 1 MiB up the label is whole megabytes, truncated: 5,500,000
     * gives "5M".
     */
    private String getSizeRange(long size) {
        if (0 == size) {
            return "0";
        }
        if (size < 1024) {
            return "<1k";
        }
        if (size < 10240) {
            return "1k<n<10k";
        }
        if (size < 100 * 1024) {
            return "10k<n<100k";
        }
        if (size < 500 * 1024) {
            return "100k<n<500k";
        }
        if (size < 1024 * 1024) {
            return "500k<n<1M";
        }
        return size / (1024 * 1024) + "M";
    }

    @Override
    public void monitorCount(String bizId, String name, String groupName, int count) {
        super.monitorCount(bizId, name, groupName, count);
    }

    @Override
    public void monitorFail(String bizId, String failCode, String errorCode, String group, String errorMsg) {
        super.monitorFail(bizId, failCode, errorCode, group, errorMsg);
    }

    @Override
    public void monitorSuccess(String bizId, String name, String group) {
        super.monitorSuccess(bizId, name, group);
    }
}
