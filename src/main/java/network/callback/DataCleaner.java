package network.callback;

/**
 * A listener of an asynchronous send; the kinds of events it takes are its sub-interfaces
 * (headers, data, response, connection).
 */
public interface DataCleaner {
}
