/*
 * Turns query-string values into typed Java values. Each Convertor subclass overrides convert for
 * a single string, and convertAll applies it across a list. The ready-made instances cover the
 * numeric types, boolean, char and plain strings. jsonConvertor and jsonListConvertor decode a
 * string as JSON through the shared Gson from Router2.getGson; the list form returns a List, which
 * convertAll then flattens into its result.
 */
package me.ele.router;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class Convertors {


    public static abstract class Convertor<T> {

        /**
         * Package-private, so only classes in this package can subclass Convertor.
         */
        Convertor() {
        }

        protected abstract T convert(String s) throws RouteException;

        /**
         * Input order is kept. With a list-producing convertor, values ["[1,2]", "[3]"] give [1,
         * 2, 3] rather than two nested lists.
         */
        protected final ArrayList<T> convertAll(List<String> values) throws RouteException {
            //转换结果本身是列表时展开加入
            ArrayList<T> list = new ArrayList<>();
            for (String s : values) {
                T t = convert(s);
                if(t instanceof List){
                    list.addAll((List)t);
                }else {
                    list.add(t);
                }
            }
            return list;
        }
    }

    public static Convertor<Integer> intConvertor = new Convertor<Integer>() {
        @Override
        protected Integer convert(String s) throws RouteException {
            // Number parsing throws the unchecked NumberFormatException for input such as "abc",
            // not RouteException, so callers see it outside the declared throws.
            return Integer.valueOf(s);
        }
    };

    public static Convertor<Long> longConvertor = new Convertor<Long>() {
        @Override
        protected Long convert(String s) throws RouteException {
            return Long.valueOf(s);
        }
    };

    public static Convertor<Float> floatConvertor = new Convertor<Float>() {
        @Override
        protected Float convert(String s) throws RouteException {
            return Float.valueOf(s);
        }
    };

    public static Convertor<Double> doubleConvertor = new Convertor<Double>() {
        @Override
        protected Double convert(String s) throws RouteException {
            return Double.valueOf(s);
        }
    };

    public static Convertor<Boolean> booleanConvertor = new Convertor<Boolean>() {
        @Override
        protected Boolean convert(String s) throws RouteException {
            // Boolean.valueOf yields true only for "true" in any letter case; "1", "yes" or null
            // all give false.
            return Boolean.valueOf(s);
        }
    };

    public static Convertor<String> stringConvertor = new Convertor<String>() {
        @Override
        protected String convert(String s) throws RouteException {
            return s;
        }
    };

    public static Convertor<Short> shortConvertor = new Convertor<Short>() {
        @Override
        protected Short convert(String s) throws RouteException {
            return Short.valueOf(s);
        }
    };

    public static Convertor<Byte> byteConvertor = new Convertor<Byte>() {
        @Override
        protected Byte convert(String s) throws RouteException {
            return Byte.valueOf(s);
        }
    };

    public static Convertor<Character> charConvertor = new Convertor<Character>() {
        @Override
        protected Character convert(String s) throws RouteException {
            char[] chars = s.toCharArray();
            // Exactly one char is accepted, so both "" and "ab" are rejected.
            if (chars.length != 1) {
                throw RouteException.wrap("%s can not cast to char", s);
            }
            return chars[0];
        }
    };

    public static <T> Convertor<T> jsonConvertor(final Class<T> clazz) {
        return new Convertor<T>() {
            @Override
            protected T convert(String s) throws RouteException {
                try {
                    return Router2.getGson().fromJson(s, clazz);
                } catch (JsonSyntaxException e) {
                    throw RouteException.wrap(e);
                }
            }
        };
    }

    public static <T> Convertor<T> jsonListConvertor(final Class<T> clazz) {

        // The raw Convertor type lets convert return List<T> where T is expected; convertAll's
        // instanceof List check then spreads these elements into its result.
        return new Convertor() {
            @Override
            protected List<T> convert(String s) throws RouteException {
                try {
                    JsonElement jsonElement = new JsonParser().parse(s);
                    Gson gson = Router2.getGson();
                    List<T> list = new ArrayList<>();
                    // Each array element is decoded separately into clazz. A JSON value that is
                    // not an array makes getAsJsonArray throw IllegalStateException, which the
                    // catch below does not turn into RouteException.
                    for (JsonElement element : jsonElement.getAsJsonArray()) {
                        list.add(gson.fromJson(element, clazz));
                    }
                    return list;
                } catch (JsonSyntaxException e) {
                    throw RouteException.wrap(e);
                }
            }
        };
    }
}
