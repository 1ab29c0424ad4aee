package com.lorrezo.android.mist.core;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.ele.imlogistics.im.mist.MistInitManager;

/**
 * A template's resolver class is loaded from its apk, or, without one, from the app itself.
 */
@RunWith(RobolectricTestRunner.class)
public class DexResolverLoaderTest {

    public static class BuiltInResolver {
    }

    @Test
    public void withoutAnApkTheBuiltInResolverIsCreated() {
        MistInitManager.init(RuntimeEnvironment.getApplication());

        Object resolver = DexResolverLoader.resolveInstance(null, BuiltInResolver.class.getName(),
                getClass().getClassLoader());

        assertTrue(resolver instanceof BuiltInResolver);
    }
}
