/*
 * Singleton factory that wraps the container's i_2 instance in a new ModelFileStore. The same i_2
 * lookup also feeds RegisteredModelManager in MlKitLoggingComponentFactory.
 */
package app.mlkit.components;

import com.google.mlkit.common.sdkinternal.i_2;

import component.ComponentLookup;
import component.InstanceFactory;
import mlkit.model.ModelFileStore;

public final class MlKitSharedComponentFactory implements InstanceFactory {
    public static final MlKitSharedComponentFactory instance = new MlKitSharedComponentFactory();
    private MlKitSharedComponentFactory() {}

    @Override
    public final Object create(ComponentLookup componentContainer) {
        return new ModelFileStore(componentContainer.get(i_2.class));
    }
}
