/*
 * Reads a server-sent event stream from a response that has already been received and passes the
 * parsed events to an EventSourceListener. connect signals open, wraps the response body in an
 * EventStreamParser that calls back into this object, and reads events on the calling thread until
 * the stream ends or cancel sets the flag. It then reports closed, or failure if reading throws an
 * IOException.
 */
package eventsource;

import androidx.annotation.Nullable;

import app.log8.Logger2;
import app.util4.IdGenerator;

import java.io.IOException;

import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.Response;
import me.ele.android.network.entity.ResponseBody;
import me.ele.android.network.exception.NetworkException;

import net.eltaria.Call2;

import okio.Okio;

public class StreamEventSource implements EventSource, EventStreamParser.Listener {

    private final Response response;

    private final Call2<?> call;

    private final EventSourceListener listener;

    private boolean canceled = false;

    public StreamEventSource(Call2<?> call, Response response, EventSourceListener listener) {
        this.call = call;
        this.response = response;
        this.listener = listener;
    }

    /**
     * Blocks the calling thread. The canceled flag is checked only between events, so cancel takes
     * effect once the current readEvent returns, and onClosed follows both a cancel and the end of
     * the stream.
     */
    public void connect() {
        Logger2.debug("StreamEventSource", IdGenerator.join(request().getReqNo(), "start read stream event"));
        listener.onOpen(this);

        ResponseBody body = response.getResponseBody();
        EventStreamParser parser = new EventStreamParser(Okio.buffer(Okio.source(body.byteStream())), this);

        try {
            // read events until the stream ends or the source is canceled
            while (!canceled && parser.readEvent()) {

            }
            listener.onClosed(this);
        } catch (IOException e) {
            // Read errors are wrapped as a network error and reported in place of onClosed.
            NetworkException netError = NetworkException.netError(e);
            listener.onFailure(this, netError);
        }
    }

    @Override
    public void onEvent(@Nullable String id, @Nullable String type, String data) {
        Logger2.debug("StreamEventSource", IdGenerator.join(request().getReqNo(), "onEvent, id: " + id + ", type: " + type + ", data: " + data));
        listener.onEvent(this, id, type, data);
    }

    @Override
    public void onRetryChange(long retryMs) {
        // The retry value is only logged and not kept.
        Logger2.debug("StreamEventSource", IdGenerator.join(request().getReqNo(), "onRetryChange, retryMs: " + retryMs));
    }

    @Override
    public Response response() {
        return response;
    }

    @Override
    public void cancel() {
        // Only sets the flag that the loop in connect checks between events.
        canceled = true;
    }

    @Override
    public Request request() {
        return call.request();
    }
}
