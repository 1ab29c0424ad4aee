package me.ele.hb.schedule.task;

import api.request.ApiRequest;
import app.pizza.PizzaCacheManager;
import me.ele.hb.framework.network.platform.PlatformMethod;
import me.ele.hb.schedule.task.context.PizzaTaskContext;
import tracking.PizzaTracker;

/**
 * Prefetches one API call of a page: sends it now, and PizzaCacheManager keeps the answer for the
 * page's own call of the same address and parameters.
 */
public class PizzaTask extends ScheduleTask {

    public PizzaTask(String id, PizzaTaskContext context) {
        super(id, context);
    }

    @Override
    protected void run() {
        PizzaTaskContext.PizzaParams params = ((PizzaTaskContext) context).params;
        ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder()
                .setEndpoint(params.host)
                .setPath(params.path)
                .setMethod("POST".equalsIgnoreCase(params.requestType) ? PlatformMethod.POST : PlatformMethod.GET)
                .setReadTimeout(params.timeout);
        if (params.uriParameters != null) {
            builder.setQueryParams(params.uriParameters);
        }
        if (params.bizParameters != null) {
            builder.setBody(params.bizParameters);
        }
        String key = context.trigger;
        PizzaCacheManager.getInstance().submitRequest(key, builder, params,
                new PizzaTracker(key, params.host + params.path, context.type), this);
    }
}
