/*
 * Singleton factory whose create ignores the container and returns the result of the static call
 * a_2.a() instead of building anything.
 */
package app.mlkit.components;

import com.google.mlkit.common.sdkinternal.a_2;

import component.ComponentLookup;
import component.InstanceFactory;

public final class MlKitStaticComponentFactory implements InstanceFactory {
    public static final MlKitStaticComponentFactory instance = new MlKitStaticComponentFactory();
    private MlKitStaticComponentFactory() {}

    @Override
    public final Object create(ComponentLookup componentContainer) {
        return a_2.a();
    }
}
