package system;

import java.io.IOException;

import memory.MemoryInfoReader;

/**
 * The phone's strength: core count, memory in use (percent) and a device score of cores plus
 * whole gigabytes of memory (8 cores and 4 GB score 12).
 */
public class SystemInfoReader {
    public int cpuCount;
    public float memoryLoad;
    public int deviceScore = -1;

    public void collect() {
        cpuCount = Runtime.getRuntime().availableProcessors();
        try {
            long[] memory = new MemoryInfoReader().readMemory();
            if (memory[0] > 0) {
                memoryLoad = (memory[0] - memory[1]) * 100f / memory[0];
                deviceScore = cpuCount + (int) (memory[0] / (1024 * 1024));
            }
        } catch (IOException | RuntimeException e) {
            deviceScore = -1;
        }
    }
}
