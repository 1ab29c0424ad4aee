/*
 * Turns a route request into an Android Intent for a target class. applyFlags sets launch flags
 * first. putExtras then copies each query parameter as an extra, typed by the parameter map Finder
 * returns for that class plus any injectedKeys added as strings. Declared array parameters become
 * primitive arrays (int becomes an Integer list), and single values become primitive extras. Types
 * for which PrimitiveType.parse throws fall back to the class's own convertor. Every method first
 * asks InstrumentAPI whether the static $surgeonFlag hook supports its id, and if so hands the
 * call to that hook instead of running its own body.
 */
package me.ele.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IntentBuilder {
    // Surgeon 补丁分发
    private static transient ISurgeon $surgeonFlag;
    /**
     * Extra parameter keys that are merged into every target's parameter map as string parameters;
     * while this is null, addInjectedParams adds nothing.
     */
    private static List<String> injectedKeys;

    public static Intent createIntent(RouteRequest request, Class targetClass) throws RouteException {
        ISurgeon surgeon = $surgeonFlag;
        // Id "2" names this method to the hook, and the hook's return value replaces the local
        // result when supported; the same guard, with a distinct id per method, opens every method
        // in this class.
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Intent) surgeon.surgeon$dispatch("2", new Object[]{request, targetClass});
        }
        // Starts from a new empty Intent, so the result carries only the flags and extras set
        // below.
        return buildIntent(request, targetClass, new Intent());
    }

    public static Intent buildIntent(RouteRequest request, Class targetClass, Intent rawIntent) throws RouteException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Intent) surgeon.surgeon$dispatch("3", new Object[]{request, targetClass, rawIntent});
        }
        // Flags go on before extras, and the same rawIntent is mutated and returned rather than a
        // new Intent.
        applyFlags(request, rawIntent);
        putExtras(rawIntent, request, targetClass);
        return rawIntent;
    }

    private static void addInjectedParams(Map<String, Finder.Param2> paramMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{paramMap});
            return;
        }
        // A null key list means there are no injected parameters, so the map is left as Finder
        // returned it.
        if (injectedKeys == null) {
            return;
        }
        for (String key : injectedKeys) {
            addParamInfo(paramMap, key);
        }
    }

    private static void addParamInfo(Map<String, Finder.Param2> paramMap, String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{paramMap, key});
            return;
        }
        if (paramMap == null) {
            return;
        }
        // Only absent keys are added, so a type the target class declares for a key takes
        // precedence over the injected string entry; a null map is ignored.
        if (!paramMap.containsKey(key)) {
            paramMap.put(key, Finder.Param2.ofString(key));
        }
    }

    private static void applyFlags(RouteRequest request, Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{request, intent});
            return;
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as an application or service context.
        if (!(request.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        List<Integer> flags = request.getIntList("scheme_component_flags");
        if (flags != null && !flags.isEmpty()) {
            // URI grant bits are cleared from each requested flag before it is added, so the
            // request's flag list cannot grant URI permissions; for example,
            // FLAG_ACTIVITY_CLEAR_TOP | FLAG_GRANT_READ_URI_PERMISSION adds only
            // FLAG_ACTIVITY_CLEAR_TOP.
            int grantFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION;
            for (int f : flags) {
                intent.addFlags(f & ~grantFlags);
            }
        }
    }

    private static void putExtras(Intent rawIntent, RouteRequest request, Class targetClass) throws RouteException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{rawIntent, request, targetClass});
            return;
        }
        Map<String, Finder.Param2> parameters = Finder.getRequiredMap(targetClass);
        // addInjectedParams writes its entries into the map Finder returned, before any key is
        // looked up.
        addInjectedParams(parameters);
        Set<String> keys = request.getQueryParameterNames();
        for (String key : keys) {
            Finder.Param2 info = parameters.get(key);
            // Keys the target does not declare are copied as raw strings with no conversion.
            if (info == null) {
                rawIntent.putExtra(key, request.getQueryParam(key));
                continue;
            }
            // The per-class convertor is used to convert array values and, for single values, only
            // in the fallback below.
            Convertors.Convertor convertor = Finder.findConvertor(targetClass, info);
            if (info.array) {
                List<String> arrayValue = request.getQueryParams(key);
                // An optional array with no values is skipped, while a required one still produces
                // an empty array extra.
                if (info.optional && arrayValue.isEmpty()) {
                    continue;
                }
                ArrayList values = convertor.convertAll(arrayValue);
                try {
                    // PrimitiveType.parse throws RouteException for a type it does not map; that
                    // lands in the catch below, which stores the converted list itself.
                    switch (PrimitiveType.parse(info.type)) {
                        case BYTE:
                            rawIntent.putExtra(key, toByteArray(values));
                            break;
                        case SHORT:
                            rawIntent.putExtra(key, toShortArray(values));
                            break;
                        case INT:
                            // Int arrays are stored as an Integer ArrayList extra rather than an
                            // int[], unlike every other primitive here.
                            rawIntent.putIntegerArrayListExtra(key, toIntegerList(values));
                            break;
                        case LONG:
                            rawIntent.putExtra(key, toLongArray(values));
                            break;
                        case FLOAT:
                            rawIntent.putExtra(key, toFloatArray(values));
                            break;
                        case DOUBLE:
                            rawIntent.putExtra(key, toDoubleArray(values));
                            break;
                        case BOOLEAN:
                            rawIntent.putExtra(key, toBooleanArray(values));
                            break;
                        case STRING:
                            rawIntent.putExtra(key, toStringArray(values));
                            break;
                        case CHAR:
                            rawIntent.putExtra(key, toCharArray(values));
                            break;
                    }
                } catch (RouteException err) {
                    // The converted ArrayList is stored through the Serializable overload.
                    rawIntent.putExtra(key, values);
                }
                continue;
            }
            String value = request.getQueryParam(key);
            // An optional empty value is skipped, while a required empty value still goes on to
            // conversion.
            if (info.optional && TextUtils.isEmpty(value)) {
                continue;
            }
            try {
                // Primitive and String types use the shared Convertors instances, not the
                // per-class convertor found above.
                switch (PrimitiveType.parse(info.type)) {
                    case BYTE:
                        rawIntent.putExtra(key, Convertors.byteConvertor.convert(value).byteValue());
                        break;
                    case SHORT:
                        rawIntent.putExtra(key, Convertors.shortConvertor.convert(value).shortValue());
                        break;
                    case INT:
                        rawIntent.putExtra(key, Convertors.intConvertor.convert(value).intValue());
                        break;
                    case LONG:
                        rawIntent.putExtra(key, Convertors.longConvertor.convert(value).longValue());
                        break;
                    case FLOAT:
                        rawIntent.putExtra(key, Convertors.floatConvertor.convert(value).floatValue());
                        break;
                    case DOUBLE:
                        rawIntent.putExtra(key, Convertors.doubleConvertor.convert(value).doubleValue());
                        break;
                    case BOOLEAN:
                        rawIntent.putExtra(key, Convertors.booleanConvertor.convert(value).booleanValue());
                        break;
                    case STRING:
                        rawIntent.putExtra(key, Convertors.stringConvertor.convert(value));
                        break;
                    case CHAR:
                        rawIntent.putExtra(key, Convertors.charConvertor.convert(value).charValue());
                        break;
                }
            } catch (RouteException err) {
                // For other types the class convertor's result is stored. A value that is both
                // Serializable and Parcelable is written twice under the same key, so the
                // Parcelable write wins. A null result, or one of neither kind, adds no extra.
                Object result = convertor.convert(value);
                if (result instanceof Serializable) {
                    rawIntent.putExtra(key, (Serializable) result);
                }
                if (result instanceof Parcelable) {
                    rawIntent.putExtra(key, (Parcelable) result);
                }
            }
        }
    }

    /**
     * Each array helper unboxes by cast in list order, so [Byte 1, Byte 2] gives {1, 2}; an
     * element of another boxed type throws ClassCastException, and a null element throws
     * NullPointerException.
     */
    private static byte[] toByteArray(ArrayList<Object> values) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (byte[]) surgeon.surgeon$dispatch("8", new Object[]{values});
        }
        byte[] arrayValue = new byte[values.size()];
        int i = 0;
        for (Object object : values) {
            arrayValue[i++] = (Byte) object;
        }
        return arrayValue;
    }

    private static short[] toShortArray(ArrayList<Object> values) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (short[]) surgeon.surgeon$dispatch("9", new Object[]{values});
        }
        short[] arrayValue = new short[values.size()];
        int i = 0;
        for (Object object : values) {
            arrayValue[i++] = (Short) object;
        }
        return arrayValue;
    }

    private static ArrayList<Integer> toIntegerList(ArrayList<Object> values) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (ArrayList<Integer>) surgeon.surgeon$dispatch("10", new Object[]{values});
        }
        // Unlike the primitive array helpers, a null element is kept as it is, since Integer is
        // never unboxed.
        ArrayList<Integer> arrayValue = new ArrayList<>(values.size());
        for (Object object : values) {
            arrayValue.add((Integer) object);
        }
        return arrayValue;
    }

    private static long[] toLongArray(ArrayList<Object> values) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (long[]) surgeon.surgeon$dispatch("11", new Object[]{values});
        }
        long[] arrayValue = new long[values.size()];
        int i = 0;
        for (Object object : values) {
            arrayValue[i++] = (Long) object;
        }
        return arrayValue;
    }

    private static float[] toFloatArray(ArrayList<Object> values) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (float[]) surgeon.surgeon$dispatch("12", new Object[]{values});
        }
        float[] arrayValue = new float[values.size()];
        int i = 0;
        for (Object object : values) {
            arrayValue[i++] = (Float) object;
        }
        return arrayValue;
    }

    private static double[] toDoubleArray(ArrayList<Object> values) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (double[]) surgeon.surgeon$dispatch("13", new Object[]{values});
        }
        double[] arrayValue = new double[values.size()];
        int i = 0;
        for (Object object : values) {
            arrayValue[i++] = (Double) object;
        }
        return arrayValue;
    }

    private static boolean[] toBooleanArray(ArrayList<Object> values) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (boolean[]) surgeon.surgeon$dispatch("14", new Object[]{values});
        }
        boolean[] arrayValue = new boolean[values.size()];
        int i = 0;
        for (Object object : values) {
            arrayValue[i++] = (Boolean) object;
        }
        return arrayValue;
    }

    private static char[] toCharArray(ArrayList<Object> values) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (char[]) surgeon.surgeon$dispatch("15", new Object[]{values});
        }
        char[] arrayValue = new char[values.size()];
        int i = 0;
        for (Object object : values) {
            arrayValue[i++] = (Character) object;
        }
        return arrayValue;
    }

    private static String[] toStringArray(ArrayList<Object> values) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (String[]) surgeon.surgeon$dispatch("16", new Object[]{values});
        }
        String[] arrayValue = new String[values.size()];
        int i = 0;
        for (Object object : values) {
            // Strings need no unboxing, so null elements stay null in the array.
            arrayValue[i++] = (String) object;
        }
        return arrayValue;
    }
}
