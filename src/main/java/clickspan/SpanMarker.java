/*
 * Empty class with no fields or methods; it can only be told apart by its type.
 */
package clickspan;

public class SpanMarker {

}
