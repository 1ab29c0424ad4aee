package network.callback;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

import anetwork.channel.statist.StatisticData;

/**
 * The whole answer of a synchronous send: status (negative when the request failed), headers,
 * body and the error that ended it, if any.
 */
public class SyncResponse implements ResponseInfo {
    private final int statusCode;
    private final String desc;
    private final Map<String, List<String>> connHeadFields;
    private final byte[] bytedata;
    @Nullable
    private final Throwable error;
    private final StatisticData statisticData;

    public SyncResponse(int statusCode, String desc, Map<String, List<String>> connHeadFields, byte[] bytedata,
                        @Nullable Throwable error, StatisticData statisticData) {
        this.statusCode = statusCode;
        this.desc = desc;
        this.connHeadFields = connHeadFields;
        this.bytedata = bytedata;
        this.error = error;
        this.statisticData = statisticData;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public int getHttpCode() {
        return statusCode;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    public Map<String, List<String>> getConnHeadFields() {
        return connHeadFields;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    @Nullable
    public Throwable getError() {
        return error;
    }

    @Override
    public StatisticData getStatisticData() {
        return statisticData;
    }
}
