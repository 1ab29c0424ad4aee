/*
 * Concrete immutable LogResponse holding one long, with value equality against any LogResponse
 * compared through c().
 */
package app.logresponse;

final class LogResponseValue extends LogResponse {
    private final long nextRequestWaitMillis;

    LogResponseValue(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public long c() {
        return this.nextRequestWaitMillis;
    }

    @Override
    public String toString() {
        return "LogResponse{nextRequestWaitMillis=" + this.nextRequestWaitMillis + "}";
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) {
            return true;
        } else if(o instanceof LogResponse) {
            LogResponse that = (LogResponse)o;
            return this.nextRequestWaitMillis == that.c();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit value into 32 bits by XOR of its two halves, then mixes in 1000003;
        // e.g. 1L<<32 folds to 1 before the mix.
        int h = 1000003;
        h ^= (int) (this.nextRequestWaitMillis ^ (this.nextRequestWaitMillis >>> 32));
        return h;
    }
}
