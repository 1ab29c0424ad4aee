/*
 * Names the standard HTTP methods and classifies method strings by cache invalidation and
 * request-body rules.
 */
package me.ele.android.network.entity;

public enum  MethodType {
    POST("POST"),
    GET("GET"),
    PUT("PUT"),
    DELETE("DELETE"),
    HEAD("HEAD"),
    PATCH("PATCH"),
    OPTIONS("OPTIONS"),
    CUSTOM("CUSTOM");

    final String method;

    MethodType(String method) {
        this.method = method;
    }

    public String method() {
        return method;
    }

    /**
     * Matching ignores case; an unknown or null name gives CUSTOM.
     */
    public static MethodType convert(String method){
        for (MethodType t : MethodType.values()) {
            if (t.method().equalsIgnoreCase(method)) return t;
        }
        return CUSTOM;
    }

    /**
     * These checks compare case-sensitively against the upper-case names, so "post" gives false
     * and null throws.
     */
    public static boolean invalidatesCache(String method) {
        return method.equals(POST.method)
                || method.equals(PATCH.method)
                || method.equals(PUT.method)
                || method.equals(DELETE.method);
    }

    public static boolean requiresRequestBody(String method) {
        return method.equals(POST.method)
                || method.equals(PUT.method)
                || method.equals(PATCH.method);
    }

    /**
     * Anything other than exactly GET or HEAD permits a body, including custom methods.
     */
    public static boolean permitsRequestBody(String method) {
        return !(method.equals(GET.method) || method.equals(HEAD.method));
    }
}
