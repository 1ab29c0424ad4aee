/*
 * Reads a type argument from the first generic interface a class declares.
 */
package me.ele.omniknight;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeArgumentResolver {
    private static transient ISurgeon $surgeonFlag;

    @Nullable
    static Class<?> getTypeArgument(Class<?> collectCls, int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Class) surgeon.surgeon$dispatch("1", new Object[]{collectCls, position});
        }
        // Expects collectCls to declare at least one interface, with the first one parameterized;
        // otherwise the indexing or cast throws, as does the Class cast when the argument at
        // position is not a plain class.
        Type type = collectCls.getGenericInterfaces()[0];
        return (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[position];
    }
}
