/*
 * Singleton factory producing a ModelRegistry.Registration that pairs the RegisteredModel class
 * with the container's provider for RegisteredModelManager. That registration type is the kind of
 * entry MlKitSetComponentFactory collects.
 */
package app.mlkit.components;

import component.ComponentLookup;
import component.InstanceFactory;
import ml.model.ModelRegistry;
import ml.model.RegisteredModel;
import modelmanager.RegisteredModelManager;

public final class MlKitRegistrarComponentFactory implements InstanceFactory {
    public static final MlKitRegistrarComponentFactory instance = new MlKitRegistrarComponentFactory();
    private MlKitRegistrarComponentFactory() {}

    @Override
    public final Object create(ComponentLookup componentContainer) {
        return new ModelRegistry.Registration(RegisteredModel.class, componentContainer.getProvider(RegisteredModelManager.class));
    }
}
