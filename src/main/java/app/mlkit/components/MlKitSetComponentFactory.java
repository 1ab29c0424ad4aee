/*
 * Singleton factory that builds a ModelRegistry from the container's set of
 * ModelRegistry.Registration entries, such as those made by MlKitRegistrarComponentFactory.
 */
package app.mlkit.components;

import component.ComponentLookup;
import component.InstanceFactory;
import ml.model.ModelRegistry;

public final class MlKitSetComponentFactory implements InstanceFactory {

    public static final MlKitSetComponentFactory instance = new MlKitSetComponentFactory();

    private MlKitSetComponentFactory() {
    }

    @Override
    public final Object create(ComponentLookup componentContainer) {
        return new ModelRegistry(componentContainer.getSet(ModelRegistry.Registration.class));
    }
}
