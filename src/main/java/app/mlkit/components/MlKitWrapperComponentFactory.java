/*
 * Singleton factory that resolves the a_2 instance from the container and wraps it in a new b_2 on
 * each create call.
 */
package app.mlkit.components;

import com.google.mlkit.common.sdkinternal.a_2;
import com.google.mlkit.common.sdkinternal.b_2;

import component.ComponentLookup;
import component.InstanceFactory;

public final class MlKitWrapperComponentFactory implements InstanceFactory {
    public static final MlKitWrapperComponentFactory instance = new MlKitWrapperComponentFactory();
    private MlKitWrapperComponentFactory() {}

    @Override
    public final Object create(ComponentLookup componentContainer) {
        return new b_2(componentContainer.get(a_2.class));
    }
}
