/*
 * Singleton factory that builds a new RegisteredModelManager around the i_2 instance it resolves
 * from the component container passed to create.
 */
package app.mlkit.components;

import com.google.mlkit.common.sdkinternal.i_2;

import component.ComponentLookup;
import component.InstanceFactory;
import modelmanager.RegisteredModelManager;

public final class MlKitLoggingComponentFactory implements InstanceFactory {
    public static final MlKitLoggingComponentFactory instance = new MlKitLoggingComponentFactory();
    private MlKitLoggingComponentFactory() {}

    @Override
    public final Object create(ComponentLookup componentContainer) {
        return new RegisteredModelManager(componentContainer.get(i_2.class));
    }
}
