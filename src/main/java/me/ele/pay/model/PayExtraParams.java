/*
 * Wraps a string map of extra payment parameters built through PayExtraParamsBuilder. The built
 * object keeps the builder itself rather than its map, so getParams reads the builder's current
 * params: calling params again on the same builder after build changes what an earlier
 * PayExtraParams returns. If params was never set, getParams returns null.
 */
package me.ele.pay.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;

public class PayExtraParams {

    private static transient ISurgeon $surgeonFlag;

    private PayExtraParamsBuilder params;

    private PayExtraParams(PayExtraParamsBuilder builder) {
        this.params = builder;
    }

    public static PayExtraParamsBuilder builder() {
        return !InstrumentAPI.support($surgeonFlag, "1") ? new PayExtraParamsBuilder() : (PayExtraParamsBuilder) $surgeonFlag.surgeon$dispatch("1", new Object[0]);
    }

    public Map<String, String> getParams() {
        return !InstrumentAPI.support($surgeonFlag, "2") ? this.params.params : (Map) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
    }

    public static class PayExtraParamsBuilder {
        private static transient ISurgeon $surgeonFlag;

        private Map<String, String> params;

        public PayExtraParams build() {
            return !InstrumentAPI.support($surgeonFlag, "2") ? new PayExtraParams(this) : (PayExtraParams) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }

        public PayExtraParamsBuilder params(Map<String, String> params) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (PayExtraParamsBuilder) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, params});
            }
            this.params = params;
            return this;
        }

        /**
         * Private, so builders come only from PayExtraParams.builder().
         */
        private PayExtraParamsBuilder() {
        }
    }
}
