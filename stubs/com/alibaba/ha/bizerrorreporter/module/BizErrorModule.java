// Stand-in for the HA business error reporter's error record (com.alibaba.ha.bizerrorreporter.module.BizErrorModule).
package com.alibaba.ha.bizerrorreporter.module;

public class BizErrorModule {
    public String businessType;
    public AggregationType aggregationType;
    public String exceptionCode;
    public String exceptionId;
    public String exceptionDetail;
    public Throwable throwable;
    public Thread thread;
    public String exceptionVersion;
    public String exceptionArg1;
    public String exceptionArg2;
    public String exceptionArg3;
}
