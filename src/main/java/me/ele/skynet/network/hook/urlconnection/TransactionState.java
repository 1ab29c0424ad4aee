/*
 * Records one HTTP transaction for the URLConnection hook and reports it when complete() is
 * called. A READY, SENT, COMPLETE state freezes fields in stages. setBytesSent moves to SENT,
 * after which URL and method changes are ignored. complete() moves to COMPLETE, after which status
 * code and byte counts are ignored. The timing, tag, error code and exception setters are never
 * guarded, and report forwards every field to NetworkSubject.collectTransaction.
 */
package me.ele.skynet.network.hook.urlconnection;

import me.ele.skynet.core.util.LogUtils;
import me.ele.skynet.core.util.UrlUtils;
import me.ele.skynet.network.NetworkSubject;

public final class TransactionState {
    private static final LogUtils.Logger log = LogUtils.getLogger("TransactionState");
    private long bytesReceived;
    private long bytesSent;
    private Exception exception;
    private long firstByteTime;
    private String httpMethod;
    private long receiveTime;
    private long responseT;
    private long resultSenT;
    private long startTime;

    private String tag;
    private String url;

    private int errorCode;

    private enum State {
        READY,
        SENT,
        COMPLETE
    }

    /**
     * States are compared by ordinal, so isSent is also true in COMPLETE.
     */
    private State state = State.READY;
    private int statusCode_;

    public TransactionState() {
        // The start time is fixed when the object is built, not when the request is sent.
        this.startTime = System.currentTimeMillis();
    }

    public void setUrl(String url) {
        String sanitizedUrl = UrlUtils.sanitizeUrl(url);
        // A null result from sanitizeUrl leaves any earlier URL in place.
        if (sanitizedUrl != null) {
            if (!isSent()) {
                this.url = sanitizedUrl;
            } else {
                log.debug("setUrl(...) called on TransactionState in " + this.state.toString() + " state");
            }
        }
    }

    public void setErrorCode(int e) {
        this.errorCode = e;
    }

    public void setHttpMethod(String httpMethod) {
        if (!isSent()) {
            this.httpMethod = httpMethod;
        } else {
            log.debug("setHttpMethod(...) called on TransactionState in " + this.state.toString() + " state");
        }
    }

    public boolean isSent() {
        return this.state.ordinal() >= State.SENT.ordinal();
    }

    public boolean isComplete() {
        return this.state.ordinal() >= State.COMPLETE.ordinal();
    }

    public void setStatusCode(int statusCode) {
        if (!isComplete()) {
            this.statusCode_ = statusCode;
        } else {
            log.debug("setStatusCode(...) called on TransactionState in " + this.state.toString() + " state");
        }
    }

    public void setSendTime(long t) {
        this.resultSenT = t;
    }

    public void setReceiveTime(long t) {
        this.receiveTime = t;
    }

    public void setFirstByteTime(long t) {
        this.firstByteTime = t;
    }

    public void setResponseTime(long t) {
        this.responseT = t;
    }

    public void setException(Exception e) {
        this.exception = e;
    }

    public void setBytesSent(long bytes) {
        if (!isComplete()) {
            this.bytesSent = bytes;
            // Only this setter advances to SENT; a repeat call while SENT just overwrites the byte
            // count.
            this.state = State.SENT;
        } else {
            log.debug("setBytesSent(...) called on TransactionState in " + this.state.toString() + " state");
        }
    }

    public void setBytesReceived(long bytes) {
        if (!isComplete()) {
            this.bytesReceived = bytes;
        } else {
            log.debug("setBytesReceived(...) called on TransactionState in " + this.state.toString() + " state");
        }
    }

    public void complete() {
        // The guard protects only the state change: report runs on every call, so calling
        // complete() twice reports the transaction twice.
        if (!isComplete()) {
            this.state = State.COMPLETE;
        }
        report();
    }

    private void report() {
        if (!isComplete()) {
            log.debug("collectApp() called on incomplete TransactionState");
        }
        // Without a URL, nothing is forwarded to NetworkSubject.
        if (this.url == null) {
            log.debug("Attempted to convert a TransactionState instance with no URL into a TransactionData");
            return;
        }
        // The argument order maps responseT to endTime, resultSenT to bytesSentAt and receiveTime
        // to bytesReceivedAt.
        NetworkSubject.collectTransaction(this.tag, this.url, this.httpMethod, this.errorCode, this.startTime, this.firstByteTime, this.responseT, this.resultSenT, this.receiveTime, this.statusCode_, this.exception, this.bytesSent, this.bytesReceived);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
