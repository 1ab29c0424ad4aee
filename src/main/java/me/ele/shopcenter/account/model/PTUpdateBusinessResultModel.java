/*
 * Result of updating business details: whether it succeeded, whether it needs audit, and an
 * optional toast with title and text. getTitle and getContent read through the toast and fall back
 * to an empty string when it is absent. Each accessor defers to surgeon$dispatch when
 * InstrumentAPI.support accepts its key.
 */
package me.ele.shopcenter.account.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PTUpdateBusinessResultModel {
    private static transient ISurgeon $surgeonFlag;

    private boolean needAudit;
    private boolean result;
    private ShowContent toast;

    public String getContent(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        // If toast is present but its showText is null, null is returned, so only a missing toast
        // yields the empty string.
        return toast!=null?toast.getShowText():"";
    }

    public String getTitle(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return toast!=null?toast.getShowTitle():"";
    }

    public boolean isNeedAudit() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return needAudit;
    }

    public boolean isResult() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return result;
    }

    public class ShowContent {
        private static transient ISurgeon $surgeonFlag;
        private String showTitle;
        private String showText;

        /**
         * Private, and there are no setters, so showTitle and showText are not assigned by any
         * code in this class.
         */
        private ShowContent() {
        }

        public String getShowText() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
            }
            return showText;
        }

        public String getShowTitle() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return showTitle;
        }
    }
}
