package clickspan;

/**
 * Marks the text of an open <sub> element while HTML text is parsed into spans.
 */
public class SubscriptTag {
}
