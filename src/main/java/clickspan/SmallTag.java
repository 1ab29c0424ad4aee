package clickspan;

/**
 * Marks the text of an open <small> element while HTML text is parsed into spans.
 */
public class SmallTag {
}
