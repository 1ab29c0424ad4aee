/*
 * Turns the network response on a page state into a PageModel and attaches that model back to the
 * state, as an RxJava map step. It checks the response status, the scene config, the host and the
 * request config in turn. It then picks the request config item that matches the request kind
 * (custom key, main or partial). It parses either through the host's page renderer or through the
 * parser registered for the item's protocol. One timing monitor spans the work, the end log line
 * is written on success and on failure, and every throwable leaves as ObleVelParseException.
 */
package me.ele.android.oblevel.repository.impl.tasks;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.exception.ObleVelParseException;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.PageRequest;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.RequestModel;
import me.ele.android.oblevel.model.Response;
import me.ele.android.oblevel.model.SceneConfigModel;

import app.log6.ObleVelLogger;

import page.parser.PageParser;

import io.reactivex.functions.Function;

/**
 * Parses the response into a PageModel and stores it on the page state. Every failure reaches the
 * caller as ObleVelParseException.
 */
public class ParseDataTask implements Function<PageStateModel, PageStateModel> {
    /**
     * Instrumentation hook read at the top of each method; when it supports the method's id, the
     * call is forwarded to it and the normal body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    private final PageHost oblevelContext;

    public ParseDataTask(@Nullable PageHost context) {
        oblevelContext = context;
    }

    @Override
    public PageStateModel apply(PageStateModel pageState) throws Exception {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (PageStateModel) surgeon.surgeon$dispatch("1", new Object[]{this, pageState});
        }
        try {
            ObleVelLogger.logStream(pageState.getSceneName(), pageState.getLoadType(), "start parse data");
            // Started before any check so that the catch block can end it on every failure path
            // below.
            pageState.startMonitor("数据解析耗时");
            Response response = pageState.getResponse();
            SceneConfigModel sceneConfigModel = pageState.getSceneConfigModel();

            if (response == null) {
                throw new ObleVelParseException("response is null on parsedata");
            }

            // Only the exact string "200" passes; a null status code also fails, because
            // TextUtils.equals(null, "200") is false.
            if (!TextUtils.equals(response.getStatusCode(), "200")) {
                throw new ObleVelParseException("response statuscode is" + response.getStatusCode());
            }

            if (sceneConfigModel == null) {
                throw new ObleVelParseException("scene config is null on parsedata");
            }

            if (oblevelContext == null) {
                throw new ObleVelParseException("oblevel context is null on parsedata");
            }

            PageRequest pageRequest = pageState.getPageRequest();
            RequestModel requestModel = sceneConfigModel.getRequest();
            RequestModel.RequestModelItem requestModelItem;

            if (requestModel == null) {
                throw new ObleVelParseException("scene config request is null on parsedata");
            }

            // Custom requests look up their item by key in the customs map; a key absent from the
            // map yields null, which the check after this branch rejects.
            if (pageRequest.isCustomRequest()) {
                if (requestModel.getCustoms() == null || pageRequest.getCustomRequestKey() == null) {
                    throw new ObleVelParseException("scene config custom request is null on parsedata");
                }

                requestModelItem = requestModel.getCustoms().get(pageRequest.getCustomRequestKey());
            } else {
                // Non-custom requests use the main item for full loads and the partial item for
                // partial refreshes.
                if (!pageRequest.isPartial()) {
                    requestModelItem = requestModel.main;
                } else {
                    requestModelItem = requestModel.partial;
                }
            }

            if (requestModelItem == null) {
                throw new ObleVelParseException("scene config requestModelItem is null on parsedata");
            }

            PageModel pageModel;

            // 自定义请求且protocol为空时，由页面生命周期回调解析数据
            if (pageRequest.isCustomRequest() && TextUtils.isEmpty(requestModelItem.getProtocol())) {

                // The renderer is fetched again on the next line, so it must stay the same between
                // this check and that call.
                if (oblevelContext.getPageRenderer() == null) {
                    throw new ObleVelParseException("oblevel lifecycle is null on parsedata");
                }

                pageModel = oblevelContext.getPageRenderer().parsePage(pageState, response.getData());
            } else {
                String protocol = requestModelItem.getProtocol();
                // Every non-custom request and every custom request with a protocol resolves its
                // parser here; a protocol with no registered parser yields null and is rejected
                // below.
                PageParser eventhandler = ObleVelInitializer.getEventHandler(protocol);

                if (eventhandler == null) {
                    throw new ObleVelParseException("dataprotocol is null on parsedata, protocol type is " + protocol);
                }

                pageModel = eventhandler.parse(oblevelContext, pageState, response.getData());
            }

            // Both parse routes may return null, so this single check covers the renderer and the
            // protocol parser alike.
            if (pageModel == null) {
                throw new ObleVelParseException("Parsed PageModel is null");
            }

            // Copies the response, refresh items and cache flag from the state onto the model, so
            // the model carries them once it is stored on the state.
            pageModel.setResponse(response);
            pageModel.setRefreshItems(pageState.getRefreshItems());
            pageModel.setCache(pageState.isCache());
            pageState.setPageModel(pageModel);

            // Ends the monitor on the success path only; the catch block ends it on failures.
            pageState.endMonitor("数据解析耗时");

        } catch (Throwable e) {
            // The inner try/finally makes sure the end log line is written even though this block
            // always throws.
            try {
                pageState.endMonitor("数据解析耗时");
                if (e instanceof ObleVelParseException) {
                    // Parse exceptions raised above are rethrown unchanged, keeping their specific
                    // message.
                    throw e;
                } else {
                    // Other throwables are wrapped so callers see only ObleVelParseException.
                    throw new ObleVelParseException(e);
                }
            } finally {
                ObleVelLogger.logStream(pageState.getSceneName(), pageState.getLoadType(), "end parse data");
            }
        }
        // Reached only when nothing was thrown, so the end line is logged once per call on either
        // path.
        ObleVelLogger.logStream(pageState.getSceneName(), pageState.getLoadType(), "end parse data");

        return pageState;
    }
}
