// Stand-in for the SecurityGuard SDK's flow-control actions (Alibaba security SDK).
package com.alibaba.wireless.security.open.middletier.fc;

public class FCAction {

    public enum FCMainAction {
        SUCCESS, RETRY, FAIL, TIMEOUT, CANCEL
    }

    public enum FCSubAction {
        WUA(1L), LOGIN(2L), FL(4L);

        private final long value;

        FCSubAction(long value) {
            this.value = value;
        }

        public long getValue() {
            return value;
        }
    }
}
