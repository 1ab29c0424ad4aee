/*
 * Checks whether a media type is text/event-stream; a null type gives false.
 */
package eventsource;

import me.ele.android.network.entity.MediaType;

public final class EventStreams {
    public static boolean isEventStream(MediaType mediaType) {
        return mediaType != null && "text".equals(mediaType.type()) && "event-stream".equals(mediaType.subtype());
    }
}
