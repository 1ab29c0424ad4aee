/*
 * Holds an order's status timeline: a customer-service phone, an anonymous flag and a list of
 * feed-flow entries. Each entry has an icon, an action name, a time and a nested action
 * description made of a name, content and type. All getters return the stored values unchanged.
 */
package me.ele.shopcenter.model;

import java.util.List;

public class OrderStatusModel {
    private String kefu_phone;
    private List<OrderFeedFlowModel> order_feed_flow;
    private int anonymous_on;

    public String getKefu_phone() {
        return kefu_phone;
    }

    /**
     * Returns the stored list reference, null when never filled.
     */
    public List<OrderFeedFlowModel> getOrder_feed_flow() {
        return order_feed_flow;
    }

    public void setKefu_phone(String kefu_phone) {
        this.kefu_phone = kefu_phone;
    }

    public int getAnonymous_on() {
        return anonymous_on;
    }

    public void setAnonymous_on(int anonymous_on) {
        this.anonymous_on = anonymous_on;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing OrderStatusModel, and
     * code outside must create one as outer.new OrderFeedFlowModel(); ActionDescModel is tied to
     * an OrderFeedFlowModel in the same way.
     */
    public class OrderFeedFlowModel {
        private String icon;
        private ActionDescModel action_desc;
        private String action_name;
        private String action_time;

        public String getIcon() {
            return icon;
        }

        public ActionDescModel getAction_desc() {
            return action_desc;
        }

        public String getAction_name() {
            return action_name;
        }

        public String getAction_time() {
            return action_time;
        }

        public class ActionDescModel {
            private String name;
            private String content;
            private String type;

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public String getType() {
                return type;
            }
        }
    }
}
