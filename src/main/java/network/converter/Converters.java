/*
 * Walks an ordered list of converter factories and picks the first converter that can handle a
 * type. The request-body and response-body lookups start just after a given factory, or at index 0
 * when it is absent. They return the first non-null answer; if none is found, they throw
 * IllegalArgumentException naming the factories skipped and tried. The string lookup always scans
 * from the start and falls back to BuiltInConverters.ToStringConverter instead of failing. The two
 * entry points without a factory argument start the body searches from the beginning. Each method
 * first defers to $surgeonFlag.surgeon$dispatch when InstrumentAPI.support accepts its id.
 */
package network.converter;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;

import me.ele.android.network.entity.RequestBody;
import me.ele.android.network.entity.Response;

import net.eltaria.Preconditions2;
import net.eltaria.ResponseConverter;

public class Converters {
    private static transient ISurgeon $surgeonFlag;

    public static <T> ResponseConverter<T, RequestBody> nextRequestBodyConverter(List<ResponseConverter.Factory> list, @Nullable ResponseConverter.Factory factory, Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (ResponseConverter) $surgeonFlag.surgeon$dispatch("3", new Object[]{list, factory, type, parameterAnnotations, methodAnnotations});
        }
        // Request lookup requires the type and both annotation arrays to be non-null before any
        // factory is asked.
        Preconditions2.checkNotNull(type, "type == null");
        Preconditions2.checkNotNull(parameterAnnotations, "parameterAnnotations == null");
        Preconditions2.checkNotNull(methodAnnotations, "methodAnnotations == null");
        // When indexOf finds no match it returns -1, so start is 0 and the whole list is searched;
        // e.g. with the factory at index 1 of four, only indices 2 and 3 are asked.
        int start = list.indexOf(factory) + 1;
        int size = list.size();
        for (int i = start; i < size; i++) {
            // The first factory returning non-null wins, so earlier entries in the list take
            // precedence over later ones.
            ResponseConverter requestBodyConverter = list.get(i).requestBodyConverter(type, parameterAnnotations, methodAnnotations);
            if (requestBodyConverter != null) {
                return requestBodyConverter;
            }
        }
        // Reached only when every factory from start onward returned null; the message names the
        // type and then lists factory class names.
        StringBuilder sb = new StringBuilder("Could not locate RequestBody converter for ");
        sb.append(type);
        sb.append(".\n");
        // The Skipped section appears only for a non-null factory and covers indices 0 up to and
        // including the factory's own position; e.g. a factory at index 1 lists indices 0 and 1,
        // while an absent factory prints the header with no entries.
        if (factory != null) {
            sb.append("  Skipped:");
            for (int i = 0; i < start; i++) {
                sb.append("\n   * ");
                sb.append(list.get(i).getClass().getName());
            }
            sb.append('\n');
        }
        // Tried lists exactly the range the loop searched, from start to the end of the list.
        sb.append("  Tried:");
        int total = list.size();
        for (int i = start; i < total; i++) {
            sb.append("\n   * ");
            sb.append(list.get(i).getClass().getName());
        }
        throw new IllegalArgumentException(sb.toString());
    }

    public static <T> ResponseConverter<Response, T> nextResponseBodyConverter(List<ResponseConverter.Factory> list, @Nullable ResponseConverter.Factory factory, Type type, Annotation[] annotations) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (ResponseConverter) $surgeonFlag.surgeon$dispatch("5", new Object[]{list, factory, type, annotations});
        }
        // Only the type is checked here; annotations go to each factory without a null check.
        Preconditions2.checkNotNull(type, "type == null");
        int start = list.indexOf(factory) + 1;
        int size = list.size();
        for (int i = start; i < size; i++) {
            ResponseConverter responseBodyConverter = list.get(i).responseBodyConverter(type, annotations);
            if (responseBodyConverter != null) {
                return responseBodyConverter;
            }
        }
        // Same message layout as the request-body path, so both failures read alike.
        StringBuilder sb = new StringBuilder("Could not locate ResponseBody converter for ");
        sb.append(type);
        sb.append(".\n");
        if (factory != null) {
            sb.append("  Skipped:");
            for (int i = 0; i < start; i++) {
                sb.append("\n   * ");
                sb.append(list.get(i).getClass().getName());
            }
            sb.append('\n');
        }
        sb.append("  Tried:");
        int total = list.size();
        for (int i = start; i < total; i++) {
            sb.append("\n   * ");
            sb.append(list.get(i).getClass().getName());
        }
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * No factory to skip past, so the scan always begins at index 0.
     */
    public static <T> ResponseConverter<T, String> nextStringConverter(List<ResponseConverter.Factory> list, Type type, Annotation[] annotations) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (ResponseConverter) $surgeonFlag.surgeon$dispatch("1", new Object[]{list, type, annotations});
        }
        Preconditions2.checkNotNull(type, "type == null");
        Preconditions2.checkNotNull(annotations, "annotations == null");
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ResponseConverter stringConverter = list.get(i).stringConverter(type, annotations);
            if (stringConverter != null) {
                return stringConverter;
            }
        }
        // A miss falls back to toString conversion instead of throwing; the raw cast lets the
        // Object-typed converter stand in for any T.
        return (ResponseConverter) BuiltInConverters.ToStringConverter.INSTANCE;
    }

    public static <T> ResponseConverter<T, RequestBody> requestBodyConverter(List<ResponseConverter.Factory> list, Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (ResponseConverter) $surgeonFlag.surgeon$dispatch("2", new Object[]{list, type, parameterAnnotations, methodAnnotations});
        }
        // A null factory gives a start index of 0, so every factory is tried and a failure message
        // has no Skipped section.
        return nextRequestBodyConverter(list, null, type, parameterAnnotations, methodAnnotations);
    }

    public static <ResponseT> ResponseConverter<Response, ResponseT> responseBodyConverter(List<ResponseConverter.Factory> list, Type type, Annotation[] annotations) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (ResponseConverter) $surgeonFlag.surgeon$dispatch("4", new Object[]{list, type, annotations});
        }
        // Same full-list search as requestBodyConverter, but for response bodies.
        return nextResponseBodyConverter(list, null, type, annotations);
    }
}
