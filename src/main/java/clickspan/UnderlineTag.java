package clickspan;

/**
 * Marks the text of an open <u> element while HTML text is parsed into spans.
 */
public class UnderlineTag {
}
