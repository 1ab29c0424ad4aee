package velvetro.core;

/**
 * Where the log buffer stands: bytes used, the range being uploaded, and the first and current
 * log ids. -1 means not set.
 */
public class LogSnapshot {

    /** The five counters as they are written in a buffer or file header. */
    public static class LogCounters {
        private int usedSize = -1;
        private int uploadingMinLogID = -1;
        private int uploadingSize = -1;
        private int minLogId = -1;
        private int currentLogId = -1;

        public LogCounters() {
        }

        public LogCounters(int usedSize, int uploadingMinLogID, int uploadingSize, int minLogId, int currentLogId) {
            this.usedSize = usedSize;
            this.uploadingMinLogID = uploadingMinLogID;
            this.uploadingSize = uploadingSize;
            this.minLogId = minLogId;
            this.currentLogId = currentLogId;
        }

        public int getUsedSize() {
            return usedSize;
        }

        public int getUploadingMinLogID() {
            return uploadingMinLogID;
        }

        public int getUploadingSize() {
            return uploadingSize;
        }

        public int getMinLogId() {
            return minLogId;
        }

        public LogCounters setMinLogId(int minLogId) {
            this.minLogId = minLogId;
            return this;
        }

        public int getCurrentLogId() {
            return currentLogId;
        }

        @Override
        public String toString() {
            return "usedSize=" + usedSize + " uploadingMinLogID=" + uploadingMinLogID + " uploadingSize=" + uploadingSize
                    + " minLogId=" + minLogId + " currentLogId=" + currentLogId;
        }
    }

    private LogCounters counters;

    public LogSnapshot() {
        counters = new LogCounters();
    }

    public LogSnapshot(int usedSize, int uploadingMinLogID, int uploadingSize, int minLogId, int currentLogId) {
        counters = new LogCounters(usedSize, uploadingMinLogID, uploadingSize, minLogId, currentLogId);
    }

    public LogSnapshot copyFrom(LogSnapshot other) {
        LogCounters c = other.counters;
        counters = new LogCounters(c.usedSize, c.uploadingMinLogID, c.uploadingSize, c.minLogId, c.currentLogId);
        return this;
    }

    public LogCounters getCounters() {
        return counters;
    }

    public int getUsedSize() {
        return counters.usedSize;
    }

    public void setUsedSize(int usedSize) {
        counters.usedSize = usedSize;
    }

    public int getUploadingMinLogID() {
        return counters.uploadingMinLogID;
    }

    public void setUploadingMinLogID(int id) {
        counters.uploadingMinLogID = id;
    }

    public int getUploadingSize() {
        return counters.uploadingSize;
    }

    public void setUploadingSize(int size) {
        counters.uploadingSize = size;
    }

    public int getMinLogId() {
        return counters.minLogId;
    }

    public void setMinLogId(int id) {
        counters.minLogId = id;
    }

    public int getCurrentLogId() {
        return counters.currentLogId;
    }

    public void setCurrentLogId(int id) {
        counters.currentLogId = id;
    }

    @Override
    public String toString() {
        return counters.toString();
    }
}
