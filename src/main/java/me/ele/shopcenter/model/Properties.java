/*
 * Holds six int duration settings read from JSON, each mapped by Gson from a snake_case key to a
 * camelCase field, with read-only getters and a toString that prints all six. There are no setters
 * or constructor arguments, so each field stays 0 unless it is written reflectively, as Gson does.
 */
package me.ele.shopcenter.model;

import com.google.gson.annotations.SerializedName;

public class Properties {

    /**
     * The units of these durations are not fixed in this class; a key missing from the JSON leaves
     * its field at 0.
     */
    @SerializedName("called_delivery_no_reply_duration")
    private int calledDeliveryNoReplyDuration;

    @SerializedName("received_order_no_call_delivery_duration")
    private int receivedOrderNoCallDeliveryDuration;

    @SerializedName("received_book_order_no_call_delivery_duration")
    private int receivedBookOrderNoCallDeliveryDuration;

    @SerializedName("called_delivery_mark_duration")
    private int calledDeliveryMarkDuration;

    /**
     * 预订单/饿时单预计送达前多久可呼叫骑手
     */
    @SerializedName("advance_order_cant_call_delivery_before_duration")
    private int advanceOrderCantCallDeliveryBeforeDuration;

    /**
     * 预订单/饿时单超过预计送达时长多久可呼叫骑手
     */
    @SerializedName("advance_order_cant_call_delivery_after_duration")
    private int advanceOrderCantCallDeliveryAfterDuration;

    /**
     * Getter names follow the field names, not the JSON keys, so search by the SerializedName
     * string when tracing a server field to its getter.
     */
    public int getCalledDeliveryNoReplyDuration () {
        return calledDeliveryNoReplyDuration;
    }

    public int getReceivedBookOrderNoCallDeliveryDuration () {
        return receivedBookOrderNoCallDeliveryDuration;
    }

    public int getReceivedOrderNoCallDeliveryDuration () {
        return receivedOrderNoCallDeliveryDuration;
    }

    public int getCalledDeliveryMarkDuration () {
        return calledDeliveryMarkDuration;
    }

    public int getAdvanceOrderCantCallDeliveryBeforeDuration () {
        return advanceOrderCantCallDeliveryBeforeDuration;
    }

    public int getAdvanceOrderCantCallDeliveryAfterDuration () {
        return advanceOrderCantCallDeliveryAfterDuration;
    }

    /**
     * Prints every duration by field name, which gives the whole settings object on one line for
     * logging.
     */
    @Override
    public String toString () {
        return "Properties{" +
                "calledDeliveryNoReplyDuration=" + calledDeliveryNoReplyDuration +
                ", receivedOrderNoCallDeliveryDuration=" + receivedOrderNoCallDeliveryDuration +
                ", receivedBookOrderNoCallDeliveryDuration=" + receivedBookOrderNoCallDeliveryDuration +
                ", calledDeliveryMarkDuration=" + calledDeliveryMarkDuration +
                ", advanceOrderCantCallDeliveryBeforeDuration=" + advanceOrderCantCallDeliveryBeforeDuration +
                ", advanceOrderCantCallDeliveryAfterDuration=" + advanceOrderCantCallDeliveryAfterDuration +
                '}';
    }
}
