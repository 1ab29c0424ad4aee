/*
 * Carries one navigation request: a builder gathers a context, a route string and query parameters
 * on a Uri.Builder, and build() turns them into a RouteRequest that works out its origin and
 * base-URI strings once. Typed getters read the query back through getValue and getTypedList,
 * which convert with Finder's convertors and fall back to a default or null when conversion fails.
 * open() hands the built request to Router2.dispatch, and RouteTask later calls dispatchCallback
 * once a handler has handled it. Each method other than the constructors first asks the patch hook
 * and returns the patch's result when it claims that method.
 */
package me.ele.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.List;
import java.util.Set;

public class RouteRequest {

    // Hot-patch hook: when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    protected Context context;

    private Uri uri;

    private String origin;

    private String baseUri;

    private RouteCallback callback;

    private boolean async;

    private Bundle extras;

    private me.ele.router.RouteMarker matcher;

    /**
     * The Uri is built once from the builder, so later param() calls on the same builder do not
     * change this request; uri must be assigned before buildOrigin and buildBaseUri, which both
     * read it.
     */
    public RouteRequest(RouteRequest.RouteRequestBuilder builder) {
        this.context = builder.context;
        this.uri = builder.builder.build();
        this.callback = builder.callback;
        this.matcher = builder.matcher;
        this.async = builder.async;
        this.extras = builder.extras;
        this.origin = this.buildOrigin();
        this.baseUri = this.buildBaseUri();
    }

    private String buildOrigin() {
        if (InstrumentAPI.support(RouteRequest.$surgeonFlag, "4")) {
            return (String)RouteRequest.$surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        } else {
            String host = this.uri.getHost();
            return this.uri.getScheme() + (TextUtils.isEmpty(host) ? ":" : "://") + (TextUtils.isEmpty(host) ? "" : host);
        }
    }

    private String buildBaseUri() {
        if (InstrumentAPI.support(RouteRequest.$surgeonFlag, "5")) {
            return (String)RouteRequest.$surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        } else {
            String scheme = this.uri.getScheme();
            Uri.Builder builder = this.uri.buildUpon();
            if (scheme != null && this.uri.getHost() != null) {
                builder = builder.scheme((String)null);
            }

            return builder.query((String)null).fragment((String)null).toString();
        }
    }

    <T> T getValue(String key, PrimitiveType type, T defValue) {
        // Single-value lookup shared by getInt, getBoolean and getString; any exception, including
        // the one thrown for a key that appears more than once, returns defValue, so "?id=1&id=2"
        // with getInt("id", 0) yields 0.
        if (InstrumentAPI.support(RouteRequest.$surgeonFlag, "15")) {
            return (T)RouteRequest.$surgeonFlag.surgeon$dispatch("15", new Object[]{this, key, type, defValue});
        } else {
            try {
                List<String> paramValues = this.getQueryParams(key);
                if (paramValues.size() > 1) {
                    throw RouteException.wrap("%s is a array", new Object[]{paramValues.toString()});
                } else {
                    // getQueryParam returns only the first value, which is why repeated keys are
                    // rejected just above instead of silently taking the first.
                    T convertType = (T)Finder.getConvertor(type).convert(this.getQueryParam(key));
                    return convertType;
                }
            } catch (Exception e) {
                return defValue;
            }
        }
    }

    /**
     * Called by RouteTask after the handler returns normally; does nothing when no callback was
     * set.
     */
    void dispatchCallback() {
        if (InstrumentAPI.support(RouteRequest.$surgeonFlag, "41")) {
            RouteRequest.$surgeonFlag.surgeon$dispatch("41", new Object[]{this});
        } else if (this.callback != null) {
            this.callback.onCallback();
        }

    }

    /**
     * Public entry point for building a request, since both builder constructors are protected.
     */
    public static RouteRequest.RouteRequestBuilder newBuilder(Context context, String route) {
        return InstrumentAPI.support(RouteRequest.$surgeonFlag, "2") ? (RouteRequest.RouteRequestBuilder)RouteRequest.$surgeonFlag.surgeon$dispatch("2", new Object[]{context, route}) : new RouteRequest.RouteRequestBuilder(context, route);
    }

    public boolean getBoolean(String key, boolean defValue) {
        // defValue is boxed into getValue and the result unboxed; getValue returns either a
        // converted value or that same defValue.
        return InstrumentAPI.support(RouteRequest.$surgeonFlag, "32") ? (Boolean)RouteRequest.$surgeonFlag.surgeon$dispatch("32", new Object[]{this, key, defValue}) : (Boolean)this.getValue(key, PrimitiveType.BOOLEAN, defValue);
    }

    public Context getContext() {
        return InstrumentAPI.support(RouteRequest.$surgeonFlag, "37") ? (Context)RouteRequest.$surgeonFlag.surgeon$dispatch("37", new Object[]{this}) : this.context;
    }

    public RouteCallback getCallback() {
        return InstrumentAPI.support(RouteRequest.$surgeonFlag, "43") ? (RouteCallback)RouteRequest.$surgeonFlag.surgeon$dispatch("43", new Object[]{this}) : this.callback;
    }

    public int getInt(String key, int defValue) {
        return InstrumentAPI.support(RouteRequest.$surgeonFlag, "24") ? (Integer)RouteRequest.$surgeonFlag.surgeon$dispatch("24", new Object[]{this, key, defValue}) : (Integer)this.getValue(key, PrimitiveType.INT, defValue);
    }

    public List<Integer> getIntList(String key) {
        // Returns null, not an empty list, when any value of the key fails to convert.
        return InstrumentAPI.support(RouteRequest.$surgeonFlag, "25") ? (List)RouteRequest.$surgeonFlag.surgeon$dispatch("25", new Object[]{this, key}) : this.getTypedList(key, PrimitiveType.INT);
    }

    public String getBaseUri() {
        return InstrumentAPI.support(RouteRequest.$surgeonFlag, "10") ? (String)RouteRequest.$surgeonFlag.surgeon$dispatch("10", new Object[]{this}) : this.baseUri;
    }

    public Bundle getExtras() {
        return InstrumentAPI.support(RouteRequest.$surgeonFlag, "46") ? (Bundle)RouteRequest.$surgeonFlag.surgeon$dispatch("46", new Object[]{this}) : this.extras;
    }

    Set<String> getQueryParameterNames() {
        return InstrumentAPI.support(RouteRequest.$surgeonFlag, "12") ? (Set)RouteRequest.$surgeonFlag.surgeon$dispatch("12", new Object[]{this}) : this.uri.getQueryParameterNames();
    }

    String getQueryParam(String key) {
        // Android's Uri returns the first decoded value for the key, or null when the key is
        // absent.
        return InstrumentAPI.support(RouteRequest.$surgeonFlag, "11") ? (String)RouteRequest.$surgeonFlag.surgeon$dispatch("11", new Object[]{this, key}) : this.uri.getQueryParameter(key);
    }

    List<String> getQueryParams(String key) {
        // All decoded values for the key in the order they appear, so repeated keys added by
        // appendJsonParam come back as a list.
        return InstrumentAPI.support(RouteRequest.$surgeonFlag, "13") ? (List)RouteRequest.$surgeonFlag.surgeon$dispatch("13", new Object[]{this, key}) : this.uri.getQueryParameters(key);
    }

    <T> List<T> getTypedList(String key, PrimitiveType type) {
        // convertAll runs over every value of the key; any exception yields null, so callers such
        // as getIntList must handle null.
        if (InstrumentAPI.support(RouteRequest.$surgeonFlag, "14")) {
            return (List)RouteRequest.$surgeonFlag.surgeon$dispatch("14", new Object[]{this, key, type});
        } else {
            try {
                List convertType = Finder.getConvertor(type).convertAll(this.getQueryParams(key));
                return convertType;
            } catch (Exception e) {
                return null;
            }
        }
    }

    public String getString(String key) {
        // The default is null, so a missing or unconvertible parameter returns null.
        return InstrumentAPI.support(RouteRequest.$surgeonFlag, "18") ? (String)RouteRequest.$surgeonFlag.surgeon$dispatch("18", new Object[]{this, key}) : (String)this.getValue(key, PrimitiveType.STRING, (Object)null);
    }

    public boolean hasQueryParam(String key) {
        // A key given with an empty value, as in "?flag=", counts as absent here.
        return InstrumentAPI.support(RouteRequest.$surgeonFlag, "36") ? (Boolean)RouteRequest.$surgeonFlag.surgeon$dispatch("36", new Object[]{this, key}) : !TextUtils.isEmpty(this.getQueryParam(key));
    }

    public String getOrigin() {
        return InstrumentAPI.support(RouteRequest.$surgeonFlag, "9") ? (String)RouteRequest.$surgeonFlag.surgeon$dispatch("9", new Object[]{this}) : this.origin;
    }

    public boolean isAsync() {
        return InstrumentAPI.support(RouteRequest.$surgeonFlag, "44") ? (Boolean)RouteRequest.$surgeonFlag.surgeon$dispatch("44", new Object[]{this}) : this.async;
    }

    @Override
    public String toString() {
        // The full Uri including query and fragment; RouteTask uses it to name the worker thread.
        return InstrumentAPI.support(RouteRequest.$surgeonFlag, "7") ? (String)RouteRequest.$surgeonFlag.surgeon$dispatch("7", new Object[]{this}) : this.uri.toString();
    }

    public void setCallback(RouteCallback callback) {
        if (InstrumentAPI.support(RouteRequest.$surgeonFlag, "42")) {
            RouteRequest.$surgeonFlag.surgeon$dispatch("42", new Object[]{this, callback});
        } else {
            // RouteTask uses this to carry the original callback over to a request returned by
            // onRewrite.
            this.callback = callback;
        }

    }

    public Intent toIntent(Class<?> cls) throws RouteException {
        // Intent construction is delegated to IntentBuilder with this request and the target
        // class.
        return InstrumentAPI.support(RouteRequest.$surgeonFlag, "38") ? (Intent)RouteRequest.$surgeonFlag.surgeon$dispatch("38", new Object[]{this, cls}) : IntentBuilder.createIntent(this, cls);
    }

    public Uri getUri() {
        return InstrumentAPI.support(RouteRequest.$surgeonFlag, "8") ? (Uri)RouteRequest.$surgeonFlag.surgeon$dispatch("8", new Object[]{this}) : this.uri;
    }

    public interface RouteCallback {
        void onCallback();
    }

    /**
     * Mutable accumulator; every value added goes onto the Uri.Builder, and build() snapshots that
     * state into a new RouteRequest each time it is called.
     */
    public static class RouteRequestBuilder {

        private static transient ISurgeon $surgeonFlag;

        private RouteCallback callback;

        private me.ele.router.RouteMarker matcher;

        private Bundle extras;

        /**
         * With async false, RouteTask takes its dispatch path, which resolves the route on its
         * thread pool.
         */
        private boolean async = false;

        private Context context;

        private Uri.Builder builder;

        protected RouteRequestBuilder(Context context, String route) {
            this(context, Uri.parse(route));
        }

        // Serializes the value: a JSON array of objects stays one parameter,
        // a plain array becomes one parameter per element.
        private void appendJsonParam(String key, Object value) throws RouteException {
            if (InstrumentAPI.support(RouteRequestBuilder.$surgeonFlag, "4")) {
                RouteRequestBuilder.$surgeonFlag.surgeon$dispatch("4", new Object[]{this, key, value});
            } else {
                String json = Router2.getGson().toJson(value);
                // A JSON array of objects such as [{"a":1}] stays one parameter holding the JSON
                // text; List.of(1, 2) gives "[1,2]" and becomes two parameters "1" and "2".
                if (json.startsWith("[{") && json.endsWith("}]")) {
                    this.appendQueryParameter(key, json);
                } else if (json.startsWith("[") && json.endsWith("]")) {
                    JsonArray items = Router2.getGson().fromJson(json, JsonArray.class);
                    for (JsonElement item : items) {
                        // getAsString drops the JSON quotes, so ["a","b"] adds "a" and "b"; nested
                        // arrays or objects keep their JSON text, as in [[1],[2]] adding "[1]" and
                        // "[2]".
                        this.appendQueryParameter(key, item.isJsonPrimitive() ? item.getAsString() : item.toString());
                    }
                } else {
                    // Non-array values such as a number or a map are added as their JSON text, so
                    // 5 becomes "5" and a map becomes "{...}".
                    this.appendQueryParameter(key, json);
                }
            }
        }

        public RouteRequestBuilder param(String key, Object value) {
            if (InstrumentAPI.support(RouteRequestBuilder.$surgeonFlag, "2")) {
                return (RouteRequestBuilder)RouteRequestBuilder.$surgeonFlag.surgeon$dispatch("2", new Object[]{this, key, value});
            } else {
                // A null key, a null value or a blank key is silently ignored and the builder is
                // still returned for chaining.
                if (key != null && value != null && !"".equals(key.trim())) {
                    try {
                        if (value instanceof String) {
                            // Strings are appended as-is rather than through Gson, so they are not
                            // wrapped in JSON quotes.
                            return this.appendQueryParameter(key, (String)value);
                        }
                        this.appendJsonParam(key, value);
                    } catch (Exception e) {
                        // Serialization failures are printed and swallowed, so a bad value simply
                        // leaves that parameter out.
                        e.printStackTrace();
                    }
                }
                return this;
            }
        }

        protected RouteRequestBuilder(Context context, Uri uri) {
            this.context = context;
            // buildUpon starts a fresh builder from the parsed route's scheme, authority, path,
            // query and fragment, so params are appended after any query already in the route.
            this.builder = uri.buildUpon();
        }

        private RouteRequestBuilder appendQueryParameter(String key, String value) {
            if (InstrumentAPI.support(RouteRequestBuilder.$surgeonFlag, "1")) {
                return (RouteRequestBuilder)RouteRequestBuilder.$surgeonFlag.surgeon$dispatch("1", new Object[]{this, key, value});
            } else {
                // Uri.Builder appends rather than replaces, so calling param twice with one key
                // yields a repeated key.
                this.builder.appendQueryParameter(key, value);
                return this;
            }
        }

        public RouteRequest build() {
            return InstrumentAPI.support(RouteRequestBuilder.$surgeonFlag, "9") ? (RouteRequest)RouteRequestBuilder.$surgeonFlag.surgeon$dispatch("9", new Object[]{this}) : new RouteRequest(this);
        }

        public void open() {
            if (InstrumentAPI.support(RouteRequestBuilder.$surgeonFlag, "10")) {
                RouteRequestBuilder.$surgeonFlag.surgeon$dispatch("10", new Object[]{this});
            } else {
                // Builds from the current state and dispatches it immediately; the builder stays
                // usable afterwards.
                Router2.dispatch(this.build());
            }
        }
    }
}
