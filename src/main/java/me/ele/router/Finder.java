/*
 * Resolves a route request to a handler. It looks up the target class in a generated route table
 * read by reflection, checks the query parameters that the class's Required annotation declares,
 * then asks each RouteFactory in turn to build the handler. It also parses Required entries into
 * Param2 descriptors and picks a Convertor for each: JSON for model types listed in the
 * route_model table, the shared primitive map otherwise. The compiled pattern, the primitive
 * converter map and the main-thread Handler are static and shared by every call.
 */
package me.ele.router;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import me.ele.router.Convertors.Convertor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Finder {

    /**
     * Maps each primitive and boxed class to its Convertor, built once when the class loads.
     */
    private final static PrimitiveTypeConvertors convertors = new PrimitiveTypeConvertors();
    private static final Pattern pattern = buildPattern();
    /**
     * Bound to the main looper so the debug toast in route is shown on the UI thread whatever
     * thread called route.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Classes without Required pass unchecked. Array parameters need at least one value and scalar
     * ones a non-empty value, unless the entry is optional.
     */
    private static void checkRequired(RouteRequest request, Class clazz) throws RouteException {
        Required required = (Required) clazz.getAnnotation(Required.class);
        if (required == null) {
            return;
        }
        List<Param2> params = getRequiredList(clazz);
        for (Param2 param : params) {
            try {
                if (param.array) {
                    if (request.getQueryParams(param.name).isEmpty() && !param.optional) {
                        throw RouteException.wrap("value can not be empty for %s", param.name);
                    }
                } else {
                    if (TextUtils.isEmpty(request.getQueryParam(param.name)) && !param.optional) {
                        throw RouteException.wrap("value can not be empty for %s", param.name);
                    }
                }
            } catch (Exception ex) {
                // Every failure here, including the RouteExceptions thrown just above and
                // Param2.parse format errors, is rethrown as a new RouteException carrying only
                // the message, so the original cause is not attached.
                throw RouteException.wrap(ex.getMessage());
            }
        }
    }

    /**
     * A null class or a missing annotation gives an empty map. Entries are keyed by parameter
     * name, so a repeated name keeps only the last entry.
     */
    public static Map<String, Param2> getRequiredMap(Class clazz) throws RouteException {
        Map<String, Param2> params = new HashMap<>();
        if (clazz == null) {
            return params;
        }
        Required required = (Required) clazz.getAnnotation(Required.class);
        if (required == null) {
            return params;
        }
        for (String item : required.value()) {
            Param2 param = Param2.parse(item);
            params.put(param.name, param);
        }
        return params;
    }

    /**
     * Keeps declaration order and duplicates. A malformed entry makes Param2.parse throw.
     */
    public static List<Param2> getRequiredList(Class clazz) throws RouteException {
        List<Param2> list = new ArrayList<>();
        Required required = (Required) clazz.getAnnotation(Required.class);
        if (required == null) {
            return list;
        }
        for (String item : required.value()) {
            list.add(Param2.parse(item));
        }
        return list;
    }

    /**
     * A model type registered in the route_model table takes precedence over the one-letter
     * primitive codes. For example, a type found there with array set gets jsonListConvertor. Any
     * RouteException from PrimitiveType.parse, such as for an unknown code, is swallowed and
     * replaced by the "no convertors" exception naming the parameter.
     */
    public static Convertor findConvertor(Class<?> clazz, Param2 param) throws RouteException {
        //查找对象的转换器
        try {
            Map<Object, Class> map = routeTable("route_model");
            if (map.containsKey(param.type)) {
                Class modelClass = map.get(param.type);
                if (param.array) {
                    return Convertors.jsonListConvertor(modelClass);
                } else {
                    return Convertors.jsonConvertor(modelClass);
                }
            }
            //查找基本类型的转换器
            PrimitiveType primitiveType = PrimitiveType.parse(param.type);
            for (Class clazz2 : primitiveType.classes) {
                if (convertors.containsKey(clazz2)) {
                    return convertors.get(clazz2);
                }
            }
        } catch (RouteException ex) {
        }
        throw new RouteException(String.format("no convertors for %s", param.name));
    }

    /**
     * Tries the type's classes in order, so the primitive class is matched before its boxed one.
     */
    public static Convertor getConvertor(PrimitiveType type) throws RouteException {
        for (Class clazz : type.classes) {
            if (convertors.containsKey(clazz)) {
                return convertors.get(clazz);
            }
        }
        throw new RouteException(String.format("no convertors for %s", type));
    }

    /**
     * Required parameters are checked before any handler is built, so a missing value throws
     * without creating one. The first capable factory in enum order wins, standard before
     * activity. With no target class or no capable factory, control falls through to the error
     * path below.
     */
    public static final RouteHandler route(RouteRequest request) throws RouteException {
        Class targetClass = findTargetClass(request);
        if (targetClass != null) {
            checkRequired(request, targetClass); //检测必须的参数
            for (RouteFactory factory : RouteFactory.values()) {
                if (factory.isCapable(targetClass)) {
                    return factory.create(targetClass);
                }
            }
        }
        //出错的时候给提示
        try {
            if ((request != null) && (request.context != null)) {
                if (isDebuggable(request.context)) {
                    final Context applicationContext = request.context.getApplicationContext();
                    final String requestString = request.toString();
                    // Values are copied to final locals before posting because the Runnable runs
                    // later on the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(applicationContext, "无效scheme,请联系开发:" + requestString, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        } catch (Exception ex) {
        }
        throw new RouteException(String.format("route not foud for %s", request.toString()));
    }

    /**
     * 获取路由结果
     */
    public static Class findTargetClass(RouteRequest request) {
        // The checker picks the table: "router" keyed by the request's base URI when enabled,
        // otherwise "routerOriginal" keyed by its full origin. A missing entry returns null.
        if (Router2.getChecker().isEnabled()) {
            return (Class) routeTable("router").get(request.getBaseUri());
        } else {
            return (Class) routeTable("routerOriginal").get(request.getOrigin());
        }
    }

    private static boolean isDebuggable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // True only when the application's FLAG_DEBUGGABLE bit is set, so release builds never
            // show the toast.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ex) {
            return false;
        }
    }

    private static Pattern buildPattern() {
        // Group 1 is ":" plus a word type with optional "[]", group 2 the name inside braces, and
        // group 3 an optional "+". For example, ":i[]{ids}+" gives "i[]", "ids" and "+".
        return Pattern.compile("(:\\w+(?:\\[\\])?)\\{(.*)\\}(\\+?)");
    }

    public static class PrimitiveTypeConvertors extends HashMap<Class<?>, Convertor> {
        private PrimitiveTypeConvertors() {
            put(PrimitiveType.INT, Convertors.intConvertor);
            put(PrimitiveType.LONG, Convertors.longConvertor);
            put(PrimitiveType.FLOAT, Convertors.floatConvertor);
            put(PrimitiveType.DOUBLE, Convertors.doubleConvertor);
            put(PrimitiveType.BOOLEAN, Convertors.booleanConvertor);
            put(PrimitiveType.STRING, Convertors.stringConvertor);
            put(PrimitiveType.CHAR, Convertors.charConvertor);
        }

        /**
         * Registers the same convertor under every class of the type, so int.class and
         * Integer.class share intConvertor.
         */
        private void put(PrimitiveType type, Convertor convertor) {
            for (Class clazz : type.classes) {
                put(clazz, convertor);
            }
        }
    }

    /**
     * One parsed Required entry: parameter name, type code or model key, whether it holds several
     * values, and whether it may be absent.
     */
    public static class Param2 {
        final String name;
        final boolean array;
        final String type;
        final boolean optional;

        private Param2(String name, String type, boolean array, boolean optional) {
            this.name = name;
            this.array = array;
            this.type = type;
            this.optional = optional;
        }

        public static Param2 parse(String s) throws RouteException {
            Matcher matcher = pattern.matcher(s);
            if (matcher.matches()) {
                // For ":i[]{ids}", "[]" is stripped and then the leading ":" is removed, leaving
                // type "i".
                String type = matcher.group(1).replace("[]", "").replaceFirst(":", "");
                boolean array = matcher.group(1).endsWith("[]");
                String name = matcher.group(2);
                // A trailing "+" marks the parameter as required. So ":S{name}" parses with
                // optional true and ":S{name}+" with optional false.
                boolean hasOption = "".equals(matcher.group(3));
                return new Param2(name, type, array, hasOption);
            } else {
                throw RouteException.wrap("%s format error", s);
            }
        }

        /**
         * Builds an optional scalar string parameter; its type is "S", from
         * PrimitiveType.STRING.toString().
         */
        public static Param2 ofString(String name) {
            return new Param2(name, PrimitiveType.STRING.toString(), false, true);
        }
    }

    /**
     * The app's generated index (me.ele.rc.RouteTable) is read by name at run time, as the
     * service-locator SDK reads it, so that the router does not compile the whole app in.
     */
    @SuppressWarnings("unchecked")
    private static Map<Object, Class> routeTable(String name) {
        // getRouteTable is called statically (null receiver) with the table name. Null is returned
        // when the class or method cannot be found or invoked.
        try {
            return (Map<Object, Class>) Class.forName("me.ele.rc.RouteTable")
                    .getMethod("getRouteTable", String.class).invoke(null, name);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
