/*
 * Singleton factory that returns a new j_2 on every create call and never reads from the container
 * it is given.
 */
package app.mlkit.components;

import com.google.mlkit.common.sdkinternal.j_2;

import component.ComponentLookup;
import component.InstanceFactory;

public final class MlKitSdkInfoFactory implements InstanceFactory {
    public static final MlKitSdkInfoFactory instance = new MlKitSdkInfoFactory();
    private MlKitSdkInfoFactory() {}

    @Override
    public final Object create(ComponentLookup componentContainer) {
        return new j_2();
    }
}
