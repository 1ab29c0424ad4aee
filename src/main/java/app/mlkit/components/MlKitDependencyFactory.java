/*
 * Singleton factory that builds a d_2 each time create is called, passing it the container's
 * provider for j_2 rather than a j_2 instance.
 */
package app.mlkit.components;

import com.google.mlkit.common.sdkinternal.j_2;

import component.ComponentLookup;
import component.InstanceFactory;

public final class MlKitDependencyFactory implements InstanceFactory {
    public static final MlKitDependencyFactory instance = new MlKitDependencyFactory();
    private MlKitDependencyFactory() {}

    @Override
    public final Object create(ComponentLookup componentContainer) {
        return new com.google.mlkit.common.sdkinternal.d_2(componentContainer.getProvider(j_2.class));
    }
}
