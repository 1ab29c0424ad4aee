/*
 * Models an incoming push message as a header, body, alert and numeric type. fromJson builds the
 * whole tree from a JSON string with Gson. The type constants identify the kind of message, and
 * the body holds one sub-message for the matching kind.
 */
package me.ele.shopcenter.model;

import com.google.gson.Gson;

public class PushMessageDto {

    /**
     * The type codes skip 5. An unrecognised or missing type leaves the field at its default of 0,
     * which equals NONE_PUSH_MESSAGE.
     */
    public static final int NONE_PUSH_MESSAGE = 0;
    public static final int ORDER_PUSH_MESSAGE = 1;
    public static final int ANNOUNCE_PUSH_MESSAGE = 2;
    public static final int TIP_RESULT_PUSH_MESSAGE = 3;
    public static final int CUSTOMER_SERVICE_MESSAGE = 4;
    public static final int GOLD_PUSH_MESSAGE = 6;

    private Header header;
    private Body body;
    private Alert alert;
    private int type;

    public int getType() {
        return type;
    }

    public Header getHeader() {
        return header;
    }

    public Body getBody() {
        return body;
    }

    public Alert getAlert() {
        return alert;
    }

    public class Header {
        private String uuid;
        private long utc;

        public String getUuid() {
            return uuid;
        }

        public long getUtc() {
            return utc;
        }
    }

    /**
     * Each getter may return null when the incoming JSON lacks that key. The customer-service
     * message reuses the announcement type.
     */
    public class Body {
        private OrderStatusMessage orderStatusMessage;
        private PendingResultMessage unknownResultMessage;
        private AnnounceMessage announceMessage;
        private AnnounceMessage customerServiceMessage;

        public OrderStatusMessage getOrderStatusMessage() {
            return orderStatusMessage;
        }

        public PendingResultMessage getUnknownResultMessage() {
            return unknownResultMessage;
        }

        public AnnounceMessage getAnnounceMessage() {
            return this.announceMessage;
        }

        public AnnounceMessage getCustomerServiceMessage() {
            return this.customerServiceMessage;
        }
    }

    public class Alert {
        private String title;
        private String body;

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }


    /**
     * A new Gson instance is created on each call. Malformed JSON makes Gson throw rather than
     * return a partial object.
     */
    public static PushMessageDto fromJson(String json) {
        return new Gson().fromJson(json, PushMessageDto.class);
    }
}
