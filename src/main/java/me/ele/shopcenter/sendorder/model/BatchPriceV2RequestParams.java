/*
 * Builds a serializable set of three string parameters through a nested builder. Callers get a
 * builder from the static builder() method and chain cancelQuickCallOrderNo, newOrderInfo and
 * selectedPriceResult in any order, each returning the builder. They finish with build(), which
 * copies the three values into a new params object. Each builder method first checks its dispatch
 * key and, when the key is supported, returns whatever the hook gives instead.
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

/**
 * Has no dispatch field of its own; its three fields are public and can also be set directly
 * without the builder.
 */
public class BatchPriceV2RequestParams implements Serializable {
    public String cancelQuickCallOrderNo;
    public String newOrderInfo;
    public String selectedPriceResult;

    public static final class BatchPriceV2RequestParamsBuilder {
        private static transient ISurgeon $surgeonFlag;
        private String cancelQuickCallOrderNo;
        private String newOrderInfo;
        private String selectedPriceResult;

        /**
         * Makes a fresh object on each call, so one builder can produce several independent
         * params; any value never set stays null.
         */
        public BatchPriceV2RequestParams build() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (BatchPriceV2RequestParams) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            BatchPriceV2RequestParams batchPriceV2RequestParams = new BatchPriceV2RequestParams();
            batchPriceV2RequestParams.selectedPriceResult = this.selectedPriceResult;
            batchPriceV2RequestParams.cancelQuickCallOrderNo = this.cancelQuickCallOrderNo;
            batchPriceV2RequestParams.newOrderInfo = this.newOrderInfo;
            return batchPriceV2RequestParams;
        }

        /**
         * Private, so instances come only from builder().
         */
        private BatchPriceV2RequestParamsBuilder() {
        }

        public static BatchPriceV2RequestParamsBuilder builder() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                // builder() is static, so the dispatch array holds no receiver.
                return (BatchPriceV2RequestParamsBuilder) surgeon.surgeon$dispatch("1", new Object[0]);
            }
            return new BatchPriceV2RequestParamsBuilder();
        }

        /**
         * Calling a setter twice keeps the last value, e.g. "a" then "b" gives "b".
         */
        public BatchPriceV2RequestParamsBuilder cancelQuickCallOrderNo(String cancelQuickCallOrderNo) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                return (BatchPriceV2RequestParamsBuilder) surgeon.surgeon$dispatch("4", new Object[]{this, cancelQuickCallOrderNo});
            }
            this.cancelQuickCallOrderNo = cancelQuickCallOrderNo;
            return this;
        }

        public BatchPriceV2RequestParamsBuilder newOrderInfo(String newOrderInfo) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (BatchPriceV2RequestParamsBuilder) surgeon.surgeon$dispatch("2", new Object[]{this, newOrderInfo});
            }
            this.newOrderInfo = newOrderInfo;
            return this;
        }

        public BatchPriceV2RequestParamsBuilder selectedPriceResult(String selectedPriceResult) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (BatchPriceV2RequestParamsBuilder) surgeon.surgeon$dispatch("3", new Object[]{this, selectedPriceResult});
            }
            this.selectedPriceResult = selectedPriceResult;
            return this;
        }
    }
}
