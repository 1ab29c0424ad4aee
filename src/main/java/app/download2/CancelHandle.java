/*
 * Single-method cancellation contract. NO_OP is a shared handle whose cancel does nothing, unless
 * the instrumentation hook supports key "2", in which case the call is forwarded to the hook.
 */
package app.download2;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public interface CancelHandle {

  CancelHandle NO_OP = new CancelHandle() {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void cancel() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "2")) {
        surgeon.surgeon$dispatch("2", new Object[]{this});
      }
    }
  };

  void cancel();

}
