// Stand-in for the Taobao APM SDK's procedure proxy under its shipped short name (Taobao monitor SDK, not served): wraps the procedure that records stages.
package com.taobao.monitor.procedure;

public class t_2 implements g_2 {

    private final ProcedureImpl procedure = new ProcedureImpl();

    /** The wrapped procedure. */
    public Object r() {
        return procedure;
    }
}
