/*
 * Keeps an ordered list of ServiceFactory objects and creates a service by asking each factory in
 * turn for a name, returning the first non-null result. The constructor registers thirteen
 * factories in a fixed order. The list is static, so every registry instance shares it, and each
 * construction appends its set to the same list. Every method first checks InstrumentAPI.support
 * on $surgeonFlag. When support is reported, it hands its arguments to surgeon$dispatch and skips
 * its own body.
 */
package service.registry;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import builtins.BuiltinFunctions;
import core.BaseFunctions;
import core.CoreFunctions;
import functions.ActivityStack2;
import functions.BlobCodec;
import functions.CommonFunctions;
import functions.ContextUtil;
import functions.DefaultFunctions;
import functions.ExpressionGroup;
import functions.ExtraFunctions;
import functions.RequestCallback2;
import functions.ToastUtil;
import location.model.LocationKey;

import java.util.ArrayList;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class DefaultServiceRegistry implements ServiceRegistry {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Registration order is lookup order, so an earlier factory that returns a service for a name
     * shadows any later one.
     */
    private static final List<ServiceFactory<? extends Service2>> factories = new ArrayList<>();

    public DefaultServiceRegistry() {
        registerDefaults();
    }

    private void registerDefaults() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // LocationKey::create is asked first and DefaultFunctions::create last. Moving a line here
        // changes which factory wins when two handle the same name.
        register(LocationKey::create);
        register(BuiltinFunctions::create);
        register(CoreFunctions::create);
        register(BaseFunctions::create);
        register(ContextUtil::create);
        register(RequestCallback2::create);
        register(BlobCodec::create);
        register(ToastUtil::create);
        register(ActivityStack2::create);
        register(ExpressionGroup::create);
        register(CommonFunctions::create);
        register(ExtraFunctions::create);
        register(DefaultFunctions::create);
    }

    @Nullable
    @Override
    public Service2 createService(@Nullable String name, Object... args) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Service2) surgeon.surgeon$dispatch("1", new Object[]{this, name, args});
        }
        // Null and empty names return null without consulting any factory.
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        // The same args array is passed unchanged to each factory. If no factory returns a
        // service, the loop ends and the method returns null.
        for (ServiceFactory<? extends Service2> factory : factories) {
            Service2 instance = factory.create(name, args);
            if (instance != null)
                return instance;
        }
        return null;
    }

    @Override
    public void register(@NonNull ServiceFactory<? extends Service2> factory) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, factory});
            return;
        }
        // Appends, so a new factory is tried after all earlier ones. Nothing prevents the same
        // factory from being added twice.
        factories.add(factory);
    }
}
