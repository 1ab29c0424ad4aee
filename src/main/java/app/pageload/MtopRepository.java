/*
 * Wraps one synchronous remote request in an RxJava Single. execute only creates a MtopSubscribe;
 * its subscribe pulls the PageStateModel out of the params map, parses the remaining entries into
 * MtopParams and calls RemoteService.requestSync on the subscribing thread. It then attaches the
 * params to the response, tells the page listener proxy, and emits the response unless the
 * subscriber has disposed. When a model is present, its timers bracket the parsing and the whole
 * call.
 */
package app.pageload;

import androidx.annotation.Nullable;

import io.reactivex.annotations.NonNull;

import java.util.Map;

import action2.Action;
import app.remote.RemoteService;
import oblevel.lifecycle.PageListenerProxy;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.adapter.mtop.MtopParams;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.Response;
import io.reactivex.SingleEmitter;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import app.log6.ObleVelLogger;
import app.log6.TraceUtil;

/**
 * 数据加载仓库
 */
public class MtopRepository implements Action<Map<String, Object>, Response> {

  @Override
  public Single<Response> execute(@Nullable PageHost host, Map<String, Object> params) {
    // Nothing runs until the Single is subscribed.
    return Single.create(new MtopSubscribe(host, params));
  }

  public static class MtopSubscribe implements SingleOnSubscribe<Response> {

    private final PageHost controller;
    private final Map<String, Object> params;

    public MtopSubscribe(@Nullable PageHost controller, Map<String, Object> params) {
      this.controller = controller;
      this.params = params;
    }

    @Override
    public void subscribe(@NonNull SingleEmitter<Response> presenter)
        throws Exception {
      // Removing the model keeps it out of MtopParams.parse, but it also changes the caller's map.
      PageStateModel model = (PageStateModel) params.remove("PageStateModel");
      if (model != null) {
        model.startMonitor("MtopRepository耗时");
        model.startMonitor("MtopRequest转换耗时");
      }

      ObleVelLogger.postLog(() -> TraceUtil.beginTrace("MtopRepository#buildRequest"));

      MtopParams mtopParams = MtopParams.parse(params);

      ObleVelLogger.postLog(TraceUtil::endTrace);

      if (model != null) {
        model.endMonitor("MtopRequest转换耗时");
      }

      Response response = ObleVelInitializer.getService(RemoteService.class)
          .requestSync(controller, mtopParams);

      response.setMtopParams(mtopParams);

      PageListenerProxy.getInstance().onMtopResponse(mtopParams, response);

      // A disposed subscriber gets nothing, and the overall timer is left running.
      if (!presenter.isDisposed()) {
        if (model != null) {
          model.endMonitor("MtopRepository耗时");
        }
        presenter.onSuccess(response);
      }
    }
  }
}
