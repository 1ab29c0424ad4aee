package batch;

/**
 * The answer of a batch request: a record whose @Segment fields take the segments' bodies.
 */
public interface BatchResult {
}
