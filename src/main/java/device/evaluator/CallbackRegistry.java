package device.evaluator;

/**
 * 全局监听器
 */
public class CallbackRegistry {

    public static void setListener(DeviceSampler listener) {
        // Replaces the single process-wide sampler; DeviceEvaluator.start stores its sampler here.
        CallbackRegistry.listener = listener;
    }

    private static DeviceSampler listener;
}
