package app.mtop.stream;

/**
 * The trailer of a streamed mtop call that failed.
 */
public class ErrorInfo extends MtopBaseResult {
    /** The chunks that had arrived before the error. */
    public int receivedDataCounts;
}
