/*
 * Defines the contract for sending one Mtop request and the value types around it. A caller builds
 * MtopParams, often from a plain map through parse, and passes it to request, which returns a
 * Response. The Response carries type, status and return codes, a JSON payload, and optional
 * extras attached through chained setters. ResponseStats holds connection and timing figures for
 * that request, some behind setters and some as public fields. Both nested value classes are
 * Serializable, so their field sets and serialVersionUID values decide which stored forms can
 * still be read.
 */
package me.ele.android.oblevel.res.adaper;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface IMtopAdapter {

    /**
     * This is the only method an implementation must supply; the result can carry the params it
     * was built from through setMtopParams, so callers can read them back later.
     */
    Response request(MtopParams params);

    /**
     * Public fields and getters expose the same state; the getters for type, statusCode, retCode,
     * retMsg and data are final, so a subclass cannot change what they report.
     */
    class Response implements Serializable {

        /**
         * Keep this value fixed: Java serialization checks it, and changing it makes previously
         * serialized Responses fail to load.
         */
        private static final long serialVersionUID = -2514687059178652511L;
        public String               api;
        public String               type;
        public String               statusCode;
        public String               retCode;
        public String               retMsg;
        public JSONObject           data;
        /**
         * headers is an untyped Object with its own setter, while header below is a typed map that
         * is written only by direct field assignment.
         */
        public Object               headers;
        /**
         * content and header are not set by any constructor or setter here and are not printed by
         * toString.
         */
        public Map<String, Object>  content;
        public Map<String, List<String>> header;
        private ResponseStats       responseStats;
        private Map<String, Object> requestParams;
        private MtopParams mtopParams;
        /**
         * Leaves every field null, so a Response built this way must be filled through direct
         * field writes or the chained setters.
         */
        public Response() {
        }

        /**
         * The code and msg arguments land in retCode and retMsg; api and every extra field stay
         * null until a setter fills them.
         */
        public Response(String type, String statusCode, String code, String msg, JSONObject data) {
            this.type = type;
            this.statusCode = statusCode;
            this.retCode = code;
            this.retMsg = msg;
            this.data = data;
        }

        /**
         * For example, success("json", data) yields statusCode "200", retCode "SUCCESS" and retMsg
         * "SUCCESS"; all three are strings, so callers compare them with equals, not as numbers.
         */
        public static Response success(String type, JSONObject data) {
            return new Response(type, "200", "SUCCESS", "SUCCESS", data);
        }

        public final String getStatusCode() {
            return statusCode;
        }

        public final String getType() {
            return type;
        }

        public final String getRetCode() {
            return retCode;
        }

        public final String getRetMsg() {
            return retMsg;
        }

        public final JSONObject getData() {
            return data;
        }

        public Object getHeaders() {
            return headers;
        }

        /**
         * Each setter returns this so an adapter can chain, for example Response.success(type,
         * data).setApi(api).setResponseStats(stats).
         */
        public Response setHeaders(Object headers) {
            this.headers = headers;
            return this;
        }

        public ResponseStats getResponseStats() {
            return responseStats;
        }

        public Response setResponseStats(ResponseStats responseStats) {
            this.responseStats = responseStats;
            return this;
        }

        public Map<String, Object> getRequestParams() {
            return requestParams;
        }

        public Response setRequestParams(Map<String, Object> requestParams) {
            this.requestParams = requestParams;
            return this;
        }

        public MtopParams getMtopParams() {
            return mtopParams;
        }

        public Response setMtopParams(MtopParams mtopParams) {
            this.mtopParams = mtopParams;
            return this;
        }

        public String getApi() {
            return api;
        }

        public Response setApi(String api) {
            this.api = api;
            return this;
        }

        /**
         * Omits content, header and mtopParams; a null field prints as the text null, and data and
         * headers print through their own toString.
         */
        @Override
        public String toString() {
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
         * Two groups of fields: the private ones go through chained getters and setters, while the
         * public longs at the end are assigned directly and have no accessors.
         */
        public static class ResponseStats implements Serializable {
            private static final long serialVersionUID = -3959813960481367386L;
            // connection info
            private String connectionType;
            /**
             * No unit is fixed for these longs here; an unset one reads as 0 because Java defaults
             * long fields to zero.
             */
            private long   totalCostTime;
            private long   serverCostTime;
            private long   firstDataTime;
            private long   receivedDataTime;

            private String eagleEyeTraceId;
            private long   recvSize;
            private long   dataSpeed;
            private String ip_port;
            private int    retryTimes;

            public String getConnectionType() {
                return connectionType;
            }

            public ResponseStats setConnectionType(String connectionType) {
                this.connectionType = connectionType;
                return this;
            }

            public long getTotalCostTime() {
                return totalCostTime;
            }

            public ResponseStats setTotalCostTime(long totalCostTime) {
                this.totalCostTime = totalCostTime;
                return this;
            }

            public long getServerCostTime() {
                return serverCostTime;
            }

            public ResponseStats setServerCostTime(long serverCostTime) {
                this.serverCostTime = serverCostTime;
                return this;
            }

            public long getFirstDataTime() {
                return firstDataTime;
            }

            public ResponseStats setFirstDataTime(long firstDataTime) {
                this.firstDataTime = firstDataTime;
                return this;
            }

            public long getReceivedDataTime() {
                return receivedDataTime;
            }

            public ResponseStats setReceivedDataTime(long receivedDataTime) {
                this.receivedDataTime = receivedDataTime;
                return this;
            }

            public String getEagleEyeTraceId() {
                return eagleEyeTraceId;
            }

            public ResponseStats setEagleEyeTraceId(String eagleEyeTraceId) {
                this.eagleEyeTraceId = eagleEyeTraceId;
                return this;
            }

            public long getRecvSize() {
                return recvSize;
            }

            public ResponseStats setRecvSize(long recvSize) {
                this.recvSize = recvSize;
                return this;
            }

            public long getDataSpeed() {
                return dataSpeed;
            }

            public ResponseStats setDataSpeed(long dataSpeed) {
                this.dataSpeed = dataSpeed;
                return this;
            }

            public String getIp_port() {
                return ip_port;
            }

            public ResponseStats setIp_port(String ip_port) {
                this.ip_port = ip_port;
                return this;
            }

            public int getRetryTimes() {
                return retryTimes;
            }

            public ResponseStats setRetryTimes(int retryTimes) {
                this.retryTimes = retryTimes;
                return this;
            }

            public ResponseStats() {
            }

            /**
             * Sets only the connection type and three of the times; every other figure stays at 0
             * or null.
             */
            public ResponseStats(String connectionType, long totalCostTime, long serverCostTime, long firstDataTime) {
                this.connectionType = connectionType;
                this.totalCostTime = totalCostTime;
                this.serverCostTime = serverCostTime;
                this.firstDataTime = firstDataTime;
            }

            /**
             * These public fields are not set by either constructor, so a reader cannot tell a
             * real zero from a value that was never recorded.
             */
            public long oblevelMtopBuilderParamsTime;//lmagex构建参数时间
            public long oblevelMtopParseDataTime;//lmagex数据解析时间
            public long oblevelMtopParseRetCodeTime;//lmagex解析retCode时间
            public long mtopAllTime;//mtop接口耗时
            public long mtopTotalTime;//mtop接口耗时
            public long mtopNetTotalTime;//mtop发送请求到接收到返回结果的时间
            public long mtopBuildParamsTime;//mtop组装请求参数耗时
            public long netOneWayTime;//网络耗时
            public long netProcessTime;//请求被业务线程池处理的时间
            public long netSendWaitTime;//请求被网络线程池处理的时间
            public long mtopComputeMiniWuaTime;//mtop获取minwua耗时
            public long mtopComputeWuaTime;//mtop获取wua耗时
            public long mtopComputeSignTime;//mtop组装签名耗时
            public long mtopWaitCallbackTime;//mtop组装等待时间
        }
    }

    /**
     * Each JSONField name matches its field name, so the keys fastjson reads and writes are
     * exactly these field names.
     */
    class MtopParams implements Serializable {
        @JSONField(name = "api")
        public String api;
        @JSONField(name = "instanceID")
        public String instanceID = "INNER";
        @JSONField(name = "version")
        public String version;
        @JSONField(name = "bizType")
        public String bizType;
        @JSONField(name = "method")
        public String method;
        @JSONField(name = "dataType")
        public String dataType;
        @JSONField(name = "useWua")
        public boolean useWua;
        @JSONField(name = "needEcode")
        public boolean needEcode;
        @JSONField(name = "sessionExpiredOption")
        public String sessionExpiredOption;
        @JSONField(name = "headers")
        public Map<String, String> headers;
        @JSONField(name = "data")
        public Map<String, Object> data;
        @JSONField(name = "domain")
        public Map<String, String> domain;

        @JSONField(name = "pageName")
        public String pageName;

        @JSONField(name = "recoveryApi")
        public String recoveryApi;

        @JSONField(name = "recoveryApiVersion")
        public String recoveryApiVersion;

        //recovery请求标识
        public boolean isRecoveryRequest;

        /**
         * Wraps the map in a fastjson JSONObject and converts it by field name; for example
         * {"api":"a","useWua":true} gives api "a", useWua true and instanceID "INNER".
         */
        public static MtopParams parse(Map<String, Object> params) {
            return new JSONObject(params).toJavaObject(MtopParams.class);
        }

        /**
         * Copies field by field, but headers, data and domain are the same map objects, so
         * changing an entry in the copy's data map also changes the original's.
         */
        public MtopParams copy() {
            MtopParams mtopParams = new MtopParams();
            mtopParams.api = this.api;
            mtopParams.instanceID = this.instanceID;
            mtopParams.version = this.version;
            mtopParams.bizType = this.bizType;
            mtopParams.method = this.method;
            mtopParams.dataType = this.dataType;
            mtopParams.useWua = this.useWua;
            mtopParams.needEcode = this.needEcode;
            mtopParams.sessionExpiredOption = this.sessionExpiredOption;
            mtopParams.headers = this.headers;
            mtopParams.data = this.data;
            mtopParams.domain = this.domain;
            mtopParams.pageName = this.pageName;
            mtopParams.recoveryApi = this.recoveryApi;
            mtopParams.recoveryApiVersion = this.recoveryApiVersion;
            return mtopParams;
        }
    }
}
