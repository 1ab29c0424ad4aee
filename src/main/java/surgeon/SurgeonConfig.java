/*
 * Holds UUIDs, names, a group, enabled and verbose flags and a timeout, filled through the nested
 * Builder. Each Builder method shown first reads its static ISurgeon hook; if
 * InstrumentAPI.support accepts that method's key, the call and its arguments go to
 * surgeon$dispatch and its result is returned, skipping the method body. Otherwise the setters
 * assign the field and return the builder, and build creates a config and fills it via copyTo.
 */
package surgeon;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.UUID;

public class SurgeonConfig {

  /**
   * Separate from the Builder's own hook, which is checked independently.
   */
  private static transient ISurgeon $surgeonFlag;
  private UUID[] uuids = null;
  private String[] names = null;
  private String group = null;
  private boolean enabled = false;
  private boolean verbose = false;
  /**
   * Default timeout of ten seconds, also the Builder's default.
   */
  private long timeoutMillis = 10000L;

  public static class Builder {

    private static transient ISurgeon $surgeonFlag;
    private UUID[] uuids = null;
    private String[] names = null;
    private String group = null;
    private boolean enabled = false;
    private boolean verbose = false;
    private long timeoutMillis = 10000L;

    public Builder() {
    }

    void copyTo(SurgeonConfig config) {
      ISurgeon iSurgeon = $surgeonFlag;
      // 存在补丁实现时交由其处理
      if (InstrumentAPI.support(iSurgeon, "6")) {
        // The dispatch receives both the builder and the target, so it is responsible for filling
        // config.
        iSurgeon.surgeon$dispatch("6", new Object[]{this, config});
        return;
      }
      // Arrays are assigned by reference, so later changes to the caller's array show in the built
      // config.
      config.uuids = this.uuids;
      config.names = this.names;
      config.group = this.group;
      config.enabled = this.enabled;
      config.verbose = this.verbose;
      config.timeoutMillis = this.timeoutMillis;
    }

    public SurgeonConfig build() {
      ISurgeon iSurgeon = $surgeonFlag;
      if (InstrumentAPI.support(iSurgeon, "7")) {
        return (SurgeonConfig) iSurgeon.surgeon$dispatch("7", new Object[]{this});
      }
      SurgeonConfig result = new SurgeonConfig();
      copyTo(result);
      return result;
    }

    public Builder setUuids(UUID[] uuids) {
      ISurgeon iSurgeon = $surgeonFlag;
      if (InstrumentAPI.support(iSurgeon, "1")) {
        return (Builder) iSurgeon
            .surgeon$dispatch("1", new Object[]{this, uuids});
      }
      this.uuids = uuids;
      return this;
    }

    public Builder setEnabled(boolean enabled) {
      ISurgeon iSurgeon = $surgeonFlag;
      if (InstrumentAPI.support(iSurgeon, "4")) {
        return (Builder) iSurgeon
            .surgeon$dispatch("4", new Object[]{this, Boolean.valueOf(enabled)});
      }
      this.enabled = enabled;
      return this;
    }

    public Builder setTimeoutMillis(long timeoutMillis) {
      ISurgeon iSurgeon = $surgeonFlag;
      if (InstrumentAPI.support(iSurgeon, "5")) {
        return (Builder) iSurgeon
            .surgeon$dispatch("5", new Object[]{this, Long.valueOf(timeoutMillis)});
      }
      this.timeoutMillis = timeoutMillis;
      return this;
    }
  }
}
