package clickspan;

/**
 * Marks the text of an open <i>, <em>, <cite> or <dfn> element while HTML text is parsed into spans.
 */
public class ItalicTag {
}
