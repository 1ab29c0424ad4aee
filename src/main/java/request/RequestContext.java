package request;

import http.Request;

/** The request on its way out; an interceptor may replace it. */
public class RequestContext {
    public Request request;
}
