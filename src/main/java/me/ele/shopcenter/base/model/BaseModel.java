/*
 * Holds a tip's title and content in a non-static inner class, so every TipModel needs an
 * enclosing BaseModel instance. Both getters use the same ISurgeon dispatch-or-read pattern with
 * ids 1 and 2.
 */
package me.ele.shopcenter.base.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class BaseModel {

    public class TipModel {
        private static transient ISurgeon $surgeonFlag;
        private String content;
        private String title;

        public TipModel() {
        }

        public String getContent() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            } else {
                return this.content;
            }
        }

        public String getTitle() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
            } else {
                return this.title;
            }
        }
    }
}
