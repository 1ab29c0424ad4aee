package clickspan;

/**
 * Marks the text of an open <tt> element while HTML text is parsed into spans.
 */
public class MonospaceTag {
}
