/*
 * Result of adding a merchant: a success flag, a verify status number and an optional toast with
 * title and text. getTitle and getContent reach into the toast, so callers need no null check.
 * Each accessor defers to the static ISurgeon hook when InstrumentAPI.support accepts its key.
 */
package me.ele.shopcenter.account.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PTMerchantAddResultModel {
    private static transient ISurgeon $surgeonFlag;

    private boolean result;
    private int verifyStatus;
    private PTMerchantAddResultHintModel toast;

    /**
     * Returns an empty string, not null, when toast is absent. If the toast exists but its text is
     * null, that null is passed through.
     */
    public String getContent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return toast != null ? toast.getShowText() : "";
    }

    /**
     * Same fallback as getContent, but for the title: the empty string comes back only when toast
     * itself is null.
     */
    public String getTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return toast != null ? toast.getShowTitle() : "";
    }

    public PTMerchantAddResultHintModel getToast() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (PTMerchantAddResultHintModel) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return toast;
    }

    public int getVerifyStatus() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Integer) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return verifyStatus;
    }

    public boolean isResult() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return result;
    }

    public class PTMerchantAddResultHintModel {
        private static transient ISurgeon $surgeonFlag;

        private String showText;
        private String showTitle;

        /**
         * Private, so only code inside PTMerchantAddResultModel can call it. There are no setters,
         * and showText and showTitle are never assigned by this class's own code.
         */
        private PTMerchantAddResultHintModel() {
        }

        public String getShowText() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return showText;
        }

        public String getShowTitle() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
            }
            return showTitle;
        }
    }
}
