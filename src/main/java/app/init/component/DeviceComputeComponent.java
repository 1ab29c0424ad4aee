package app.init.component;

/**
 * On-device computing, started by the InitDeviceCompute task.
 */
public interface DeviceComputeComponent {

    void initDeviceCompute();
}
