/*
 * Static factory that wraps a RequestBody in a ProgressRequestBody reporting upload progress to
 * the listener; when InstrumentAPI supports id 1, the $surgeonFlag result is returned instead.
 */
package app.http;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import okhttp3.RequestBody;

public class ProgressBodies {

    private static transient ISurgeon $surgeonFlag;

    public static ProgressRequestBody wrap(RequestBody body, ProgressListener listener) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (ProgressRequestBody) $surgeonFlag.surgeon$dispatch("1", new Object[]{body, listener});
        }
        return new ProgressRequestBody(body, listener);
    }
}
