package me.ele.shopcenter.event;

/**
 * The result of a request the server finished later (creating an order, adding a fee,
 * cancelling), by its action: CREATE_ORDER, MERCHANT_ADD_FEE, MERCHANT_CANCEL.
 */
public class PendingResultEvent {
    private final String action;

    public PendingResultEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
