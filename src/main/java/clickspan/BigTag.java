package clickspan;

/**
 * Marks the text of an open <big> element while HTML text is parsed into spans.
 */
public class BigTag {
}
