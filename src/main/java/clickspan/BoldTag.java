package clickspan;

/**
 * Marks the text of an open <b> or <strong> element while HTML text is parsed into spans.
 */
public class BoldTag {
}
