/*
 * Carries the outcome of one request: type, status and return codes, a message and a fastjson
 * JSONObject payload, plus an optional API name, headers, request parameters, MTOP parameters and
 * timing statistics. The core fields come from the five-argument constructor or the success
 * factory. The other fields are attached afterwards through setters that return this, so a
 * response can be built in one chained expression. The nested ResponseStats gathers connection
 * details and per-stage timings in milliseconds. Both classes are Serializable with fixed
 * serialVersionUID values.
 */
package me.ele.android.oblevel.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import me.ele.android.oblevel.adapter.mtop.MtopParams;

public class Response implements Serializable {

    /**
     * Fixed so Java serialization keeps matching streams written earlier; changing it makes those
     * streams fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -2514687059178652511L;
    public String type;
    public String statusCode;
    public String retCode;
    public String retMsg;
    public JSONObject data;
    public String api;
    /**
     * content and header are public with no accessors and are not printed by toString; header is
     * separate from the Object-typed headers field that getHeaders and setHeaders use.
     */
    public Map<String, Object> content;
    public Map<String, List<String>> header;

    public Response() {
    }

    /**
     * Sets only the five core fields; api, content, header, headers, stats and both parameter
     * fields stay null.
     */
    public Response(String type, String statusCode, String
            retCode, String retMsg, JSONObject data) {
        this.type = type;
        this.statusCode = statusCode;
        this.retCode = retCode;
        this.retMsg = retMsg;
        this.data = data;
    }

    /**
     * Builds a response with fixed codes: success("t", obj) gives statusCode "200", with retCode
     * and retMsg both "SUCCESS".
     */
    public static Response success(String type, JSONObject data) {
        return new Response(type, "200", "SUCCESS", "SUCCESS", data);
    }

    private ResponseStats responseStats;

    private Map<String, Object> requestParams;

    public String getApi() {
        return api;
    }

    /**
     * Declared final, so a subclass cannot change what these core getters return.
     */
    public final JSONObject getData() {
        return data;
    }

    /**
     * Returns the Object-typed headers field declared at the end of the class, not the header map,
     * so callers must cast to whatever type was stored.
     */
    public Object getHeaders() {
        return headers;
    }

    private MtopParams mtopParams;

    public MtopParams getMtopParams() {
        return mtopParams;
    }

    public Map<String, Object> getRequestParams() {
        return requestParams;
    }

    public ResponseStats getResponseStats() {
        return responseStats;
    }

    public final String getRetCode() {
        return retCode;
    }

    public final String getRetMsg() {
        return retMsg;
    }

    public final String getStatusCode() {
        return statusCode;
    }

    public final String getType() {
        return type;
    }

    public Response setApi(String api) {
        this.api = api;
        return this;
    }

    public Response setHeaders(Object headers) {
        this.headers = headers;
        return this;
    }

    public Response setMtopParams(MtopParams mtopParams) {
        this.mtopParams = mtopParams;
        return this;
    }

    public Response setRequestParams(Map<String, Object> params) {
        this.requestParams = params;
        return this;
    }

    public Response setResponseStats(ResponseStats responseStats) {
        this.responseStats = responseStats;
        return this;
    }

    @Override
    public String toString() {
        // Prints api, type, the codes, the message, data, headers, stats and request parameters
        // but leaves out content, header and mtopParams; responseStats prints in the default
        // Object form because ResponseStats defines no toString.
        return "Response{" +
                "api='" + api + '\'' +
                ", type='" + type + '\'' +
                ", statusCode='" + statusCode + '\'' +
                ", retCode='" + retCode + '\'' +
                ", retMsg='" + retMsg + '\'' +
                ", data=" + data +
                ", headers=" + headers +
                ", responseStats=" + responseStats +
                ", requestParams=" + requestParams +
                '}';
    }

    /**
     * Records request timing and transfer figures. The private fields use chained setters, while
     * the MTOP stage times are public and written directly. Unset longs and retryTimes read as 0,
     * so a value that was never set cannot be told apart from a measured zero.
     */
    public static class ResponseStats implements Serializable {
        private static final long serialVersionUID = -3959813960481367386L;
        private String connectionType; //连接方式
        private long totalCostTime;  //端到端请求耗时（单位：毫秒）
        private long serverCostTime;  //服务器到端耗时（单位：毫秒）
        private long firstDataTime;//等待数据耗时（单位：毫秒）
        private long receivedDataTime;//接受数据耗时（单位：毫秒）
        private long recvSize;//接受数据大小（单位：字节）
        /**
         * Stored exactly as given; nothing here derives it from recvSize and receivedDataTime.
         */
        private long dataSpeed;//数据(响应)下行速率（单位：字节/秒）
        private String eagleEyeTraceId;//	EagleEye日志关联ID（TraceId）
        /**
         * Held as one combined string; nothing here splits the host from the port.
         */
        private String ip_port;
        private int retryTimes;

        public long mtopTotalTime;
        public long mtopAllTime;

        public long mtopBuildParamsTime;
        public long oblevelMtopBuilderParamsTime; //MTOP请求计算参数耗时

        public long mtopComputeWuaTime;
        public long mtopComputeMiniWuaTime;
        public long mtopComputeSignTime;

        public long mtopNetTotalTime; //网络请求总耗时
        public long mtopWaitCallbackTime; // 等待回调用户队列
        public long oblevelMtopParseDataTime;//解析MtopResponse和业务Model对象

        public long oblevelMtopParseRetCodeTime; //解析业务错误码

        public long netSendWaitTime; //网络发送、服务端等待时间
        public long netProcessTime; //：服务端处理时间
        public long netOneWayTime; //从服务端回来的网络时间

        public ResponseStats() {
        }

        /**
         * Sets four figures; received time, size, speed, trace id, ip_port and retry count stay
         * null or 0 until their setters run.
         */
        public ResponseStats(String connectionType, long totalCostTime, long serverCostTime, long firstDataTime) {
            this.connectionType = connectionType;
            this.totalCostTime = totalCostTime;
            this.serverCostTime = serverCostTime;
            this.firstDataTime = firstDataTime;
        }

        public ResponseStats setRetryTimes(int retryTimes) {
            this.retryTimes = retryTimes;
            return this;
        }

        public int getRetryTimes() {
            return retryTimes;
        }

        public String getConnectionType() {
            return connectionType;
        }

        public long getTotalCostTime() {
            return totalCostTime;
        }

        public long getFirstDataTime() {
            return firstDataTime;
        }

        public long getServerCostTime() {
            return serverCostTime;
        }

        public long getReceivedDataTime() {
            return receivedDataTime;
        }

        public long getRecvSize() {
            return recvSize;
        }

        public long getDataSpeed() {
            return dataSpeed;
        }

        public String getEagleEyeTraceId() {
            return eagleEyeTraceId;
        }

        public ResponseStats setConnectionType(String connectionType) {
            this.connectionType = connectionType;
            return this;
        }

        public ResponseStats setTotalCostTime(long totalCostTime) {
            this.totalCostTime = totalCostTime;
            return this;
        }

        public ResponseStats setServerCostTime(long serverCostTime) {
            this.serverCostTime = serverCostTime;
            return this;
        }

        public ResponseStats setFirstDataTime(long firstDataTime) {
            this.firstDataTime = firstDataTime;
            return this;
        }

        public ResponseStats setReceivedDataTime(long receivedDataTime) {
            this.receivedDataTime = receivedDataTime;
            return this;
        }

        public ResponseStats setRecvSize(long recvSize) {
            this.recvSize = recvSize;
            return this;
        }

        public ResponseStats setDataSpeed(long dataSpeed) {
            this.dataSpeed = dataSpeed;
            return this;
        }

        public ResponseStats setEagleEyeTraceId(String eagleEyeTraceId) {
            this.eagleEyeTraceId = eagleEyeTraceId;
            return this;
        }

        public String getIp_port() {
            return ip_port;
        }

        public ResponseStats setIp_port(String ip_port) {
            this.ip_port = ip_port;
            return this;
        }
    }


    /**
     * Starts as null like any other reference field, and setHeaders accepts an object of any type.
     */
    public Object headers;
}
