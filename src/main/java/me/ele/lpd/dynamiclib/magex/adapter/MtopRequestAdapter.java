/*
 * Runs Mtop requests for pages and turns each MtopResponse into a Response carrying timing
 * statistics. requestSync does all the work on the caller's thread. It maps MtopParams onto an
 * MtopRequest and an MtopBusiness builder, runs the blocking call, parses the body bytes as JSON
 * into a data object and a ret array, derives a return code, and copies network timing into
 * ResponseStats. requestAsync runs requestSync on a background scheduler and delivers the result
 * on the main thread. Failures come back as a Response with code "0" and "UNKNOW_ERROR" rather
 * than as an exception. A Monitor records phase durations and logs them once per call.
 */
package me.ele.lpd.dynamiclib.magex.adapter;

import android.os.SystemClock;
import android.os.Trace;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.log6.ObleVelLogger;
import app.mtop.MtopClientFactory;
import app.remote.RemoteService;
import app.remote.ResponseCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.MtopBusiness;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.adapter.mtop.MtopParams;
import me.ele.android.oblevel.model.Monitor;
import me.ele.android.oblevel.model.Response;

import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.e_2;
import mtopsdk.network.domain.NetworkStats;

import io.reactivex.Observable;

import scheduling.WorkerSchedulers;

import uithread.UiSchedulers;

public class MtopRequestAdapter implements RemoteService {
    @Override
    public void requestAsync(@Nullable PageHost pageHost, MtopParams params, ResponseCallback callback) {
        // These are used only by the error handler below; a normal result already carries the
        // stats built inside requestSync.
        Response.ResponseStats stats = new Response.ResponseStats();
        long start = SystemClock.uptimeMillis();
        // requestSync runs on a background worker, and the callback is invoked on the main thread.
        Observable.<Response>create(em -> {
            em.onNext(requestSync(pageHost, params));
            em.onComplete();
        }).subscribeOn(WorkerSchedulers.background()).observeOn(UiSchedulers.mainThread()).subscribe(callback::onResponse, throwable -> {
            // Errors reaching the subscriber take the same failure shape requestSync returns, with
            // total time measured from this call's start.
            Response resp = new Response("mtop", "0", "UNKNOW_ERROR", throwable.getMessage(), null);
            stats.setTotalCostTime(SystemClock.uptimeMillis() - start);
            resp.setResponseStats(stats);
            callback.onResponse(resp);
        });
    }

    @Override
    public Response requestSync(@Nullable PageHost pageHost, MtopParams params) {
        // Fallback start point for total time when a request fails before any network stats were
        // read.
        long start = SystemClock.uptimeMillis();
        Monitor monitor = new Monitor("Mtop请求耗时");
        // Every label started on the Monitor is ended with the same label later; the total label
        // is closed in the finally block.
        monitor.start("Mtop 请求总耗时");
        monitor.start("Mtop 请求拼接参数耗时");
        Response.ResponseStats stats = new Response.ResponseStats();

        try {
            MtopRequest build = new MtopRequest();
            build.setApiName(params.api);
            // Defaults to "1.0" when the caller gives no version or an empty one.
            String version = "1.0";
            if (!TextUtils.isEmpty(params.version)) {
                version = params.version;
            }
            build.setVersion(version);
            if (params.data != null && !params.data.isEmpty()) {
                build.setData(JSON.toJSONString(params.data));
            }
            build.setNeedEcode(params.needEcode);
            build.setNeedSession(params.needEcode);
            // Starts from needEcode, and a known sessionExpiredOption overrides it; e.g. needEcode
            // false with "AutoLoginAndManualLogin" gives true, while an unknown option keeps the
            // default.
            boolean showLoginUI = params.needEcode;
            if (!TextUtils.isEmpty(params.sessionExpiredOption)) {
                switch (params.sessionExpiredOption) {
                    case "AutoLoginAndManualLogin":
                        showLoginUI = true;
                        break;
                    case "AutoLoginOnly":
                        showLoginUI = false;
                        break;
                }
            }

            MtopBusiness builder;
            // Only "waimai-guide" picks a different factory method; "ali", any other value, or no
            // bizType builds a standard request.
            if (!TextUtils.isEmpty(params.bizType)) {
                switch (params.bizType) {
                    case "waimai-guide":
                        builder = MtopClientFactory.buildWaimaiRequest(build);
                        break;
                    case "ali":
                        builder = MtopClientFactory.buildMtopRequest(build);
                        break;
                    default:
                        builder = MtopClientFactory.buildMtopRequest(build);
                        break;
                }
            } else {
                builder = MtopClientFactory.buildMtopRequest(build);
            }

            // Custom domains are applied only when bizType is empty, reading the "prod", "pre" and
            // "daily" keys from the map.
            if (params.domain != null) {
                if (TextUtils.isEmpty(params.bizType)) {
                    builder.setCustomDomain(params.domain.get("prod"), params.domain.get("pre"), params.domain.get("daily"));
                }
            }

            builder.showLoginUI(showLoginUI);
            if (params.useWua) {
                builder.useWua();
            }
            // Any method other than GET, POST, HEAD or PATCH, and a null method, fall back to GET.
            if (params.method != null) {
                switch (params.method) {
                    case "GET":
                        builder.reqMethod(MethodEnum.GET);
                        break;
                    case "POST":
                        builder.reqMethod(MethodEnum.POST);
                        break;
                    case "HEAD":
                        builder.reqMethod(MethodEnum.HEAD);
                        break;
                    case "PATCH":
                        builder.reqMethod(MethodEnum.PATCH);
                        break;
                    default:
                        builder.reqMethod(MethodEnum.GET);
                        break;
                }
            } else {
                builder.reqMethod(MethodEnum.GET);
            }

            // An unrecognized dataType leaves the builder's default JSON type untouched.
            if (!TextUtils.isEmpty(params.dataType)) {
                switch (params.dataType) {
                    case "json":
                        builder.setJsonType(JsonTypeEnum.JSON);
                        break;
                    case "originaljson":
                        builder.setJsonType(JsonTypeEnum.ORIGINALJSON);
                        break;
                }
            }

            if (params.headers != null && !params.headers.isEmpty()) {
                builder.headers(params.headers);
            }

            // An explicit pageName wins; otherwise the host's biz id is used, and with neither no
            // page name is set.
            if (!TextUtils.isEmpty(params.pageName)) {
                builder.setPageName(params.pageName);
            } else if (pageHost != null) {
                builder.setPageName(pageHost.getBizId());
            }

            monitor.end("Mtop 请求拼接参数耗时");
            stats.oblevelMtopBuilderParamsTime = monitor.costTime("Mtop 请求拼接参数耗时");

            monitor.start("Mtop 请求获取 MtopResponse 耗时");
            // Trace sections around the blocking call are posted through the logger. costTimeMs
            // covers only syncRequest and later becomes the total cost when stats are present.
            ObleVelLogger.postLog(() -> Trace.beginSection("ObleVel#MtopSyncRequest"));
            long syncSt = SystemClock.uptimeMillis();
            MtopResponse response = builder.syncRequest();
            long costTimeMs = SystemClock.uptimeMillis() - syncSt;
            ObleVelLogger.postLog(() -> Trace.endSection());
            monitor.end("Mtop 请求获取 MtopResponse 耗时");

            monitor.start("Mtop 请求获取 JSON.parseObject 耗时");
            JSONObject dataJsonObject = null;
            JSONArray retArray = null;
            // Parse failures are swallowed, leaving data and ret null, so the return code falls
            // back to the response's own.
            if (response.getBytedata() != null) {
                try {
                    JSONObject root = JSON.parseObject(new String(response.getBytedata()));
                    dataJsonObject = root.getJSONObject("data");
                    retArray = root.getJSONArray("ret");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            monitor.end("Mtop 请求获取 JSON.parseObject 耗时");
            stats.oblevelMtopParseDataTime = monitor.costTime("Mtop 请求获取 JSON.parseObject 耗时");

            monitor.start("Mtop 请求解析 retCode 耗时");
            String retCode = null;
            if (retArray != null) {
                if (retArray.size() > 0) {
                    try {
                        // The first ret entry is split on "::" and its second segment becomes
                        // retCode, e.g. "A::B" gives "B". A non-String entry throws
                        // ClassCastException, which is caught.
                        String retStr = (String) retArray.get(0);
                        if (retStr.contains("::")) {
                            String[] segs = retStr.split("::");
                            if (segs.length > 1) {
                                retCode = segs[1];
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Fallback order: the parsed segment, then response.getRetCode(), then "UNKNOW".
            if (TextUtils.isEmpty(retCode)) {
                retCode = !TextUtils.isEmpty(response.getRetCode()) ? response.getRetCode() : "UNKNOW";
            }
            monitor.end("Mtop 请求解析 retCode 耗时");
            stats.oblevelMtopParseRetCodeTime = monitor.costTime("Mtop 请求解析 retCode 耗时");

            // The raw getRetCode value and the derived retCode go into separate slots; data is
            // null when the body was absent or unparsable.
            Response resp = new Response("mtop", String.valueOf(response.getResponseCode()),
                    response.getRetCode(), retCode, dataJsonObject);
            resp.setApi(params.api);
            resp.setHeaders(response.getHeaderFields());
            e_2 monitorStat = response.getMtopStat();
            // The detailed stats, including total cost, are filled only when the response carries
            // a stat object.
            if (monitorStat != null) {
                ObleVelLogger.debugLog("Monitor", "Mtop NetworkStats " + monitorStat.toString());

                stats.setTotalCostTime(costTimeMs);
                stats.setEagleEyeTraceId(monitorStat.q0);

                stats.mtopTotalTime = monitorStat.p;
                stats.mtopAllTime = monitorStat.X0;
                stats.mtopNetTotalTime = monitorStat.q;
                stats.mtopBuildParamsTime = monitorStat.w;
                stats.mtopWaitCallbackTime = monitorStat.v;
                stats.mtopComputeWuaTime = monitorStat.A;
                stats.mtopComputeMiniWuaTime = monitorStat.B;
                stats.mtopComputeSignTime = monitorStat.z;

                // Per-connection figures are copied only when network stats exist; otherwise those
                // fields keep their defaults.
                NetworkStats networkStats = monitorStat.l();
                if (networkStats != null) {
                    stats.netProcessTime = networkStats.processTime;
                    stats.netSendWaitTime = networkStats.sendWaitTime;
                    stats.netOneWayTime = networkStats.oneWayTime_ANet;

                    stats.setDataSpeed(networkStats.dataSpeed);
                    stats.setIp_port(networkStats.ip_port);
                    stats.setRetryTimes(networkStats.retryTimes);
                    stats.setRecvSize(networkStats.recvSize);
                    stats.setConnectionType(networkStats.connectionType);

                    stats.setFirstDataTime(networkStats.firstDataTime);
                    stats.setServerCostTime(networkStats.serverRT);
                    // Receive-complete time is first-data time plus receive duration, e.g. 120 and
                    // 80 give 200.
                    stats.setReceivedDataTime(networkStats.firstDataTime + networkStats.recDataTime);
                }
            }

            resp.setResponseStats(stats);

            return resp;
        } catch (Throwable throwable) {
            ObleVelLogger.logError("Mtop", "", throwable);
            Response response = new Response("mtop", "0", "UNKNOW_ERROR", throwable.getMessage(), null);
            // Keeps a total already set from network stats; otherwise it is measured from this
            // method's start.
            if (stats.getTotalCostTime() <= 0) {
                stats.setTotalCostTime(SystemClock.uptimeMillis() - start);
            }
            response.setResponseStats(stats);
            return response;
        } finally {
            // Runs on both the success and failure paths. It closes the network phases with
            // durations read from stats, then the total label, and logs the whole Monitor once.
            monitor.end("网络请求服务端耗时", stats.getServerCostTime());
            monitor.end("网络请求到端上首次接收数据耗时", stats.getFirstDataTime());
            monitor.end("网络请求到端上数据接收完成耗时", stats.getReceivedDataTime());
            monitor.end("网络请求库总耗时", stats.getTotalCostTime());
            monitor.end("Mtop 请求总耗时");
            monitor.log();
        }
    }
}
