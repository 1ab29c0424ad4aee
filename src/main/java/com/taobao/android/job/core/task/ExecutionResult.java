/*
 * Holds the outcome of running one task: its id, returned value, a status code, a message and an
 * ExecutionSummary of timing and counts. Status 0 means succeeded and 2 means skipped, as read by
 * isSucceeded and isSkipped, and the factories set these codes. Equality and hashing look only at
 * the id, so two results for the same task id are equal whatever their values or status. This
 * matters whenever results are kept in hashed collections.
 */
package com.taobao.android.job.core.task;

public final class ExecutionResult<T, R> {

    private final T id;
    private final R result;
    private int status;
    private final String message;
    private final ExecutionSummary summary;

    public ExecutionResult(T id, R result, int status, ExecutionSummary summary) {
        // Results built through this constructor carry an empty message.
        this(id, result, status, "", summary);
    }

    public static <T, R> ExecutionResult<T, R> success(T id, R ret, String message) {
        // A success result carries no real timing: its summary is a single-task one with start and
        // end both -1.
        return new ExecutionResult<T, R>(id, ret, 0, message, ExecutionSummary.createSingle(-1L, -1L));
    }

    public static <T, R> ExecutionResult<T, R> skipped(T id, R ret, long start, long end) {
        return new ExecutionResult<T, R>(id, ret, 2, "", ExecutionSummary.createSingle(start, end));
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (ExecutionResult.class != obj.getClass()) {
            return false;
        }
        // Only the id is compared; result, status, message and summary are ignored, which keeps
        // equals consistent with hashCode.
        ExecutionResult other = (ExecutionResult) obj;
        if (this.id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!this.id.equals(other.id)) {
            return false;
        }
        return true;
    }

    private ExecutionResult(T id, R result, int status, String message, ExecutionSummary summary) {
        this.id = id;
        this.result = result;
        this.status = status;
        this.message = message;
        this.summary = summary;
    }

    public T getId() {
        return id;
    }

    public R getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public ExecutionSummary getSummary() {
        return summary;
    }

    public boolean isSucceeded() {
        return status == 0;
    }

    public boolean isSkipped() {
        return 2 == status;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash comes from the id alone, with 0 for a null id.
        result = prime * result + ((this.id == null) ? 0 : this.id.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The message is printed but the summary is not.
        return "ExecutionResult [id=" + id + ", result=" + result + ", status=" + status + ", message=" + message + "]";
    }

}
