package me.ele.shopcenter.state;

/**
 * Remembers that the order lists are to be refreshed: set when the order screen comes to the
 * front after login and when an order message arrives.
 */
public class StatusRefresher {
    private boolean refresh;

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
