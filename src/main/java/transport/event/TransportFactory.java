/*
 * Creates a named event consumer for one payload type, encoding and byte transformer.
 */
package transport.event;

public interface TransportFactory {
    <T> EventConsumer<T> create(String name, Class<T> payloadType, Encoding encoding, Transformer<T, byte[]> transformer);
}
