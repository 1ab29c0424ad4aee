package net.eltaria;

import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

/**
 * Turns a call into the return type of a service method (the call itself, an Observable ...).
 */
public interface CallAdapter<R, T> {

    /** The type the response converts to, e.g. User for Call2&lt;User&gt;. */
    Type responseType();

    T adapt(Call2<R> call);

    /** Makes adapters for the return types it knows, and answers null for the others. */
    abstract class Factory {

        @Nullable
        public abstract CallAdapter<?, ?> get(Type returnType, Annotation[] annotations);

        /** The type argument at index, e.g. index 0 of Map&lt;String, ? extends Runnable&gt; is String. */
        public static Type getParameterType(int index, ParameterizedType type) {
            Type paramType = type.getActualTypeArguments()[index];
            if (paramType instanceof WildcardType) {
                return ((WildcardType) paramType).getUpperBounds()[0];
            }
            return paramType;
        }

        protected static Class<?> getRawType(Type type) {
            return Preconditions2.getRawType(type);
        }
    }
}
