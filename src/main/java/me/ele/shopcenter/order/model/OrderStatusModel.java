/*
 * Holds an order's status feed as a list of OrderFeedFlowModel entries. Each entry has an icon, an
 * action name, an action time and an ActionDescModel carrying content, name and type. The model
 * also keeps the kefu_phone string and an anonymous_on switch. The nested models are inner
 * classes, so each instance keeps a reference to the enclosing object it was created from. Every
 * getter and setter first offers itself to an ISurgeon handler under its own key and returns the
 * dispatched result when the key is supported.
 */
package me.ele.shopcenter.order.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

public class OrderStatusModel {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Has no setter, and the getter hands out this same List, so changes made through it alter the
     * model.
     */
    private List<OrderFeedFlowModel> order_feed_flow;
    private String kefu_phone;
    /**
     * An int switch; no method here maps it to a boolean.
     */
    private int anonymous_on;

    public String getKefu_phone() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.kefu_phone;
    }

    public void setKefu_phone(String kefu_phone) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            // Key "3" sits between the getters' "2" and "4"; keys only need to be distinct within
            // a class.
            surgeon.surgeon$dispatch("3", new Object[]{this, kefu_phone});
            return;
        }
        this.kefu_phone = kefu_phone;
    }

    public List<OrderFeedFlowModel> getOrder_feed_flow() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (List) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return this.order_feed_flow;
    }

    public int getAnonymous_on() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return this.anonymous_on;
    }

    public void setAnonymous_on(int anonymous_on) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, anonymous_on});
            return;
        }
        this.anonymous_on = anonymous_on;
    }

    /**
     * A non-static inner class, so it can only be built with an OrderStatusModel instance, and its
     * fields have getters only.
     */
    public class OrderFeedFlowModel {
        /**
         * This field hides the outer class's $surgeonFlag, so a handler on OrderStatusModel does
         * not reach these getters, and the reverse holds too.
         */
        private static transient ISurgeon $surgeonFlag;
        private ActionDescModel action_desc;
        private String icon;
        private String action_name;
        private String action_time;

        public ActionDescModel getAction_desc() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (ActionDescModel) surgeon.surgeon$dispatch("2", new Object[]{this});
            }
            return this.action_desc;
        }

        public String getIcon() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return this.icon;
        }

        public String getAction_name() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return this.action_name;
        }

        public String getAction_time() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
            }
            return this.action_time;
        }

        /**
         * Also a non-static inner class, tied to an OrderFeedFlowModel instance, which is in turn
         * tied to an OrderStatusModel.
         */
        public class ActionDescModel {
            /**
             * A separate handler from both enclosing classes, so key "1" here is unrelated to key
             * "1" in them.
             */
            private static transient ISurgeon $surgeonFlag;
            private String content;
            private String name;
            private String type;

            public String getContent() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
                }
                return this.content;
            }

            public String getName() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
                }
                return this.name;
            }

            public String getType() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
                }
                return this.type;
            }
        }
    }
}
