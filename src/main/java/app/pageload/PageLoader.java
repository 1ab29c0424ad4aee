/*
 * Loads page data for a PageStateModel as a chain of RxJava steps. The scene config is loaded and
 * checked. Then, on the work scheduler, RequestBuilder picks a request definition from the config,
 * builds parameters from it and the refresh items, lets the page renderer adjust them, and runs
 * the resolver Action registered for the request type. The response is stored on the model and
 * checked for status "200" with non-empty data, then ParseDataTask maps the model. A partial
 * refresh can instead reuse a response cached on the controller. The same model instance flows
 * through every step, and PageLoader is a lazily created singleton.
 */
package app.pageload;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import action2.Action;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Function;
import oblevel.scheduler.PageSchedulers;
import me.ele.android.oblevel.ObleVelController;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.exception.ObleVelNetworkException;
import me.ele.android.oblevel.exception.ObleVelParseException;
import me.ele.android.oblevel.model.PageRequest;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.RefreshItem;
import me.ele.android.oblevel.model.RequestModel;
import me.ele.android.oblevel.model.Response;
import me.ele.android.oblevel.model.SceneConfigModel;
import me.ele.android.oblevel.repository.impl.tasks.ParseDataTask;
import me.ele.android.oblevel.repository.impl.tasks.SceneConfigCheckTask;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import app.log6.ObleVelLogger;
import app.log6.TraceUtil;

/**
 * 数据加载仓库
 */
public class PageLoader implements Action<PageStateModel, PageStateModel> {

  @Override
  public Single<PageStateModel> execute(@Nullable PageHost host, PageStateModel model) {
    // The scene config result is discarded and the original model continues; RequestBuilder later
    // reads the config from model.getSceneConfigModel(). subscribeOn and observeOn put the config
    // load and every later step on the work scheduler.
    return SceneConfigRepository.getInstance()
        .execute(host, model)
        .doOnSuccess(sceneModel -> ObleVelLogger
            .logStream(model.getSceneName(), model.getLoadType(), "sceneConfig is loaded"))
        .map(sceneModel -> model)
        .doOnSuccess(new SceneConfigCheckTask())
        .subscribeOn(PageSchedulers.getWorkScheduler())
        .observeOn(PageSchedulers.getWorkScheduler())
        .doOnSuccess(stateModel -> ObleVelLogger
            .logStream(model.getSceneName(), model.getLoadType(), "start pagedata request"))
        .flatMap(new RequestBuilder(host))
        .doOnSuccess(model1 -> ObleVelLogger
            .logStream(model.getSceneName(), model.getLoadType(), "end pagedata request"))
        .doOnSuccess(stateModel -> ObleVelLogger
            .logStream(model.getSceneName(), model.getLoadType(), "start parseData"))
        .map(new ParseDataTask(host))
        .doOnSuccess(model1 -> ObleVelLogger
            .logStream(model.getSceneName(), model.getLoadType(), "end parseData"));
  }

  /**
   * Builds and sends the page-data request for one model; apply returns a Single that emits that
   * same model with its response set. The controller goes to the resolver and is also used for the
   * cache lookup and the renderer callbacks.
   */
  public static class RequestBuilder
      implements Function<PageStateModel, SingleSource<PageStateModel>> {

    private final PageHost controller;

    public RequestBuilder(@Nullable PageHost controller) {
      this.controller = controller;
    }

    @Override
    public SingleSource<PageStateModel> apply(@NonNull PageStateModel model)
        throws Exception {
      // Any throwable here, including a null pointer from a missing config entry or host, ends the
      // request timer and is rethrown as ObleVelNetworkException.
      try {
        // 异步trace
        TraceUtil.beginAsync("发起网络请求");
        SceneConfigModel sceneConfigModel = model.getSceneConfigModel();
        // The network timer starts before any check so the catch block can end it on failure.
        model.startMonitor("网络请求耗时");
        RequestModel requestModel = sceneConfigModel.getRequest();
        if (requestModel == null) {
          throw new ObleVelNetworkException("scene config requestModel is null");
        }
        boolean partial;
        PageRequest pageRequest = model.getPageRequest();
        // partial only tests for a non-null list, so an empty refresh list skips the cache lookup
        // and the field copying below yet still selects requestModel.partial.
        partial = model.getRefreshItems() != null;
        // 如果是局部刷新，判断缓存，如果有就截断
        if (partial && model.getRefreshItems().size() > 0) {
          // Only the first refresh item is consulted, here and when filling data.
          RefreshItem refreshItem = model.getRefreshItems().get(0);
          if (controller instanceof ObleVelController) {
            if (controller.getPageRenderer() != null) {
              String key = controller.getPageRenderer().getRefreshText(controller, refreshItem);
              if (!TextUtils.isEmpty(key)) {
                Response cache = (Response) ((ObleVelController) controller).getExtra(key);
                if (cache != null) {
                  model.setResponse(cache);
                  // A cache hit sends no request, so the renderer callbacks and the status and
                  // data checks are skipped, while ParseDataTask in execute still maps the model.
                  return Single.just(model);
                }
              }
            }
          }
        }

        RequestModel.RequestModelItem requestModelItem;
        if (pageRequest.isCustomRequest()) {
          if (requestModel.getCustoms() == null || pageRequest.getCustomRequestKey() == null) {
            throw new ObleVelParseException("scene config custom request is null on PageDataRequest");
          }
          // A key missing from the customs map yields a null item, which fails at getType below
          // and is wrapped by the catch.
          requestModelItem = requestModel.getCustoms().get(pageRequest.getCustomRequestKey());
        } else {
          if (!partial) {
            requestModelItem = requestModel.main;
          } else {
            requestModelItem = requestModel.partial;
          }
        }


        // The resolver is the Action registered for the item's type string; MtopRepository is one
        // such Action.
        Action<Map<String, Object>, Response> repository = ObleVelInitializer.getMtopResolver(requestModelItem.getType());
        if (repository == null) {
          throw new ObleVelNetworkException(
              "repository is null, type is " + requestModelItem.getType());
        }
        TraceUtil.beginAsync("组装请求参数");
        model.startMonitor("组装请求参数");
        // The config's params are copied so request building never edits the shared scene config;
        // the copy is shallow, so data and bizInfos are each cloned before being changed.
        final Map<String, Object> params = new HashMap<>(requestModelItem.getParams());

        JSONObject data = (JSONObject) params.get("data");
        JSONObject extendInfos = null;
        if (data != null) {
          data = (JSONObject) data.clone();
          params.put("data", data);
          extendInfos = data.getJSONObject("bizInfos");
          if (extendInfos != null) {
            extendInfos = (JSONObject) extendInfos.clone();
          }
          // A pageParams object is replaced by its JSON string; a value that is already a string
          // is left as is.
          if (data.get("pageParams") instanceof JSONObject) {
            com.alibaba.fastjson.JSONObject pageParams = data.getJSONObject("pageParams");
            if (pageParams != null) {
              data.put("pageParams", pageParams.toJSONString());
            }
          }
        }
        // A partial refresh overwrites this logicPageId with the refresh item's own.
        if (data != null && !TextUtils.isEmpty(pageRequest.getPageId())) {
          data.put("logicPageId", pageRequest.getPageId());
        }

        List<RefreshItem> refreshItems = model.getRefreshItems();
        if (refreshItems != null && refreshItems.size() > 0) {
          if (data != null) {
            RefreshItem refreshItem = refreshItems.get(0);
            data.put("componentCode", refreshItem.getCardName());
            data.put("eventAction", refreshItem.getEventName());
            data.put("logicPageId", refreshItem.getLogicPageId());
            if (extendInfos == null) {
              extendInfos = new JSONObject();
            }
            if (refreshItem.getExtendBlock() != null) {
              // extendBlock is merged before params, so on a shared key the item's params win:
              // extendBlock {a:1} with params {a:2} sends a=2.
              extendInfos.putAll(refreshItem.getExtendBlock());
            }
            if (refreshItem.getParams() != null) {
              extendInfos.putAll(refreshItem.getParams());
            }
            // bizInfos is sent as a JSON string, not as a nested object.
            data.put("bizInfos", extendInfos.toJSONString());

            if (refreshItem.getParentBlockItem() != null) {
              data.put("parentBlockItem", refreshItem.getParentBlockItem().toJSONString());
            }

          }
        } else {
          // For a load that is not the start load, isLoadData is set, but only when the config
          // already had bizInfos; without data, extendInfos stays null and data is never touched.
          if (!pageRequest.isStartLoad()) {
            if (extendInfos != null) {
              extendInfos.put("isLoadData", true);
            }
          }
          if (extendInfos != null) {
            data.put("bizInfos", extendInfos.toJSONString());
          }
        }


        Log.d("jdoe", "mtopAdapter => params ====>   " + params);
        // finalParams is a separate copy, so any change the renderer makes in onParamsChanged
        // shows up when compared with params below.
        Map<String, Object> finalParams = new HashMap<>();
        finalParams.putAll(params);
        model.endMonitor("组装请求参数");
        TraceUtil.endAsync();
        TraceUtil.beginAsync("onPrepareRequest");
        model.startMonitor("业务处理请求参数");
        controller.getPageRenderer().onParamsChanged(finalParams, pageRequest.isPartial());
        model.endMonitor("业务处理请求参数");
        TraceUtil.endAsync();

        if (!finalParams.equals(params)) {
          ObleVelLogger.logStream(model.getSceneName(), model.getLoadType(), "request params has modify");
        }

        // The model is added after the comparison so it never counts as a modification;
        // MtopRepository removes it again and uses it for its timers.
        finalParams.put("PageStateModel", model);
        return repository.execute(controller, finalParams)
            .map(new Function<Response, PageStateModel>() {
              @Override
              public PageStateModel apply(@NonNull Response response) throws Exception {
                // 结束异步trace
                TraceUtil.endAsync();
                // Runs when the resolver emits, after the try block has already returned, so
                // exceptions thrown here reach the subscriber as errors rather than the catch
                // below.
                response.setRequestParams(finalParams);
                controller.getPageRenderer().onResponse(response);
                ObleVelLogger.infoLog("Response", response.toString());
                model.setResponse(response);

                // Times only the copying of stats into the monitor, recorded under its own name
                // after the network timer ends.
                long startParseTime = SystemClock.uptimeMillis();
                if (response.getResponseStats() != null) {
                    model.getMonitor().end("LMagex构造Mtop参数耗时", response.getResponseStats().oblevelMtopBuilderParamsTime);
                    model.getMonitor().end("Mtop 内参数构建耗时", response.getResponseStats().mtopBuildParamsTime);
                    model.getMonitor().end("Mtop 内计算Wua耗时", response.getResponseStats().mtopComputeWuaTime);
                    model.getMonitor().end("Mtop 内计算MiniWua耗时", response.getResponseStats().mtopComputeMiniWuaTime);
                    model.getMonitor().end("Mtop 内计算签名耗时", response.getResponseStats().mtopComputeSignTime);
                    model.getMonitor().end("Mtop 内回调等待耗时", response.getResponseStats().mtopWaitCallbackTime);
                    model.getMonitor().end("Mtop 内总耗时", response.getResponseStats().mtopTotalTime);
                    model.getMonitor().end("Mtop 内网络总耗时", response.getResponseStats().mtopNetTotalTime);
                    model.getMonitor().end("Mtop 内所有耗时", response.getResponseStats().mtopAllTime);
                    model.getMonitor().end("Network 内处理耗时", response.getResponseStats().netProcessTime);
                    model.getMonitor().end("Network 内总耗时", response.getResponseStats().netOneWayTime);
                    model.getMonitor().end("Network 内发送等待耗时", response.getResponseStats().netSendWaitTime);

                    model.getMonitor().end("LMagex解析出Data耗时", response.getResponseStats().oblevelMtopParseDataTime);
                    model.getMonitor().end("LMagex解析出RetCode", response.getResponseStats().oblevelMtopParseRetCodeTime);
                    model.getMonitor().end("网络请求服务端耗时", response.getResponseStats().getServerCostTime());
                    model.getMonitor().end("网络请求到端上首次接收数据耗时", response.getResponseStats().getFirstDataTime());
                    model.getMonitor().end("网络请求到端上数据接收完成耗时", response.getResponseStats().getReceivedDataTime());
                    model.getMonitor().end("网络请求库总耗时", response.getResponseStats().getTotalCostTime());
                    model.getMonitor().setResponseStats(response.getResponseStats());
                }
                long time = SystemClock.uptimeMillis() - startParseTime;

                model.endMonitor("网络请求耗时", "数据类型:" + response.getType());
                model.getMonitor().end("构造网络耗时 Monitor 耗时", time);
                // Only status "200" with a data map holding at least one key passes; empty data or
                // any other status throws with the response attached.
                if (TextUtils.equals(response.getStatusCode(), "200")) {
                  if (response.getData() == null || response.getData().keySet().isEmpty()) {
                    throw new ObleVelNetworkException("response data or content is empty", response);
                  }
                } else {
                  throw new ObleVelNetworkException(
                      "response statuscode is not 200, statusCode is " + response.getStatusCode(),
                      response);
                }
                return model;
              }
            });
      } catch (Throwable throwable) {
        // Only failures while building the request reach here; the wrapped exception carries
        // whatever response the model already holds.
        model.endMonitor("网络请求耗时");
        throw new ObleVelNetworkException(throwable, model.getResponse());
      }
    }

  }

  private PageLoader() {
    // do nothing
  }

  /**
   * The holder class is initialised on the first getInstance call, so the one instance is created
   * lazily, under the JVM's class-initialisation locking.
   */
  public static PageLoader getInstance() {
    return InstanceHolder.INSTANCE;
  }

  private static class InstanceHolder {

    public static final PageLoader INSTANCE = new PageLoader();
  }
}
