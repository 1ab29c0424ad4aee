package com.baidu.waimai.rider.gson.internal.bind;

import com.google.gson.JsonSyntaxException;

/**
 * The hook of the rider's Gson by which a JSON callback hears of syntax errors met while reading
 * fields.
 */
public final class ReflectiveTypeAdapterFactory {

    private ReflectiveTypeAdapterFactory() {
    }

    public static final class Adapter {

        private static IJsonSyntaxException sSyntaxException;

        private Adapter() {
        }

        public static void setSyntaxException(IJsonSyntaxException syntaxException) {
            sSyntaxException = syntaxException;
        }

        /** Passes a syntax error to the callback registered last, if any. */
        public static void throwSyntaxException(JsonSyntaxException e) {
            IJsonSyntaxException listener = sSyntaxException;
            if (listener != null) {
                listener.throwSyntaxException(e);
            }
        }

        public interface IJsonSyntaxException {

            void throwSyntaxException(JsonSyntaxException e);
        }
    }
}
