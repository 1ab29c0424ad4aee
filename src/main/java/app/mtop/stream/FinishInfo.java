package app.mtop.stream;

/**
 * The trailer of a streamed mtop call that ended normally.
 */
public class FinishInfo extends MtopBaseResult {
}
