package app.mtop.stream;

/**
 * The trailer of a streamed mtop call that ended normally, with how many chunks came.
 */
public class FinishInfo extends MtopBaseResult {
    public int receivedDataCounts;
}
