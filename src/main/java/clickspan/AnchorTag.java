package clickspan;

/**
 * Marks the text of an open <a> element while HTML text is parsed into spans.
 */
public class AnchorTag {
}
