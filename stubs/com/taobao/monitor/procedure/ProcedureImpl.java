// Stand-in for the Taobao APM SDK's procedure (Taobao monitor SDK, not served): the stages it reached, in order.
package com.taobao.monitor.procedure;

import java.util.ArrayList;
import java.util.List;

import stage.StageEntry;

public class ProcedureImpl implements g_2 {

    private final Value value = new Value();

    /** The recorded value of the procedure. */
    public Value t() {
        return value;
    }

    public static class Value {
        private final List<StageEntry> stages = new ArrayList<>();

        /** The stages reached. */
        public List<StageEntry> r() {
            return stages;
        }
    }
}
