package app.util10;

import app.time.TimeCalibrator2;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class TimeUtil {
    // 插桩分发入口，支持时由其接管方法实现
    private static transient ISurgeon $surgeonFlag;

    public static long getCurrentTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
			return ((java.lang.Long) surgeon.surgeon$dispatch("1", new Object[]{})).longValue();
		}
		// Every caller reads time through TimeCalibrator2, so changing the time source needs only
		// this line.
		return TimeCalibrator2.getCurrentTime();
    }
}
