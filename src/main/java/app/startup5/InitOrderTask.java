/*
 * Brings up the OrderService kept in ServiceRegistry.orderService during app startup. initialize
 * drives the work: it gets the service from findService and calls init() once per initialize call,
 * skipping it when the registry holds null. Before any of that, each method checks the static
 * $surgeonFlag with InstrumentAPI.support. If it is accepted, surgeon$dispatch handles the call
 * with this and the same arguments.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;
import app.init.component.OrderService;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

public class InitOrderTask extends LifecycleTask<OrderService> {
    // Hotpatch hook, set by the Surgeon framework
    private static transient ISurgeon $surgeonFlag;

    public InitOrderTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public OrderService findService(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (OrderService) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.orderService;
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitOrder";
    }

    @Override
    public void initialize(@NonNull Application context, @NonNull HashMap<String, Object> kvStorage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            // Dispatched calls get the original context and kvStorage unchanged.
            surgeon.surgeon$dispatch("3", new Object[]{this, context, kvStorage});
            return;
        }
        OrderService orderService = findService(context);
        if (orderService != null) {
            orderService.init();
        }
    }
}
