package interceptor;

import request.RequestContext;

/** Looks at, and may replace, each gateway request before it is sent. */
public interface RequestInterceptor {
    void intercept(RequestContext requestContext);
}
