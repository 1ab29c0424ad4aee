package me.ele.push;

/**
 * Push Message status
 */
enum MessageStatus {

    /**
     * message is received by the user
     */
    RECEIVED(6),

    /**
     * message has been read
     */
    READ(7);

    /**
     * Numeric code of the status: RECEIVED is 6 and READ is 7.
     */
    private int status;

    MessageStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

}
