package clickspan;

/**
 * Marks the text of an open <blockquote> element while HTML text is parsed into spans.
 */
public class BlockquoteTag {
}
