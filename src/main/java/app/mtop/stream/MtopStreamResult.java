package app.mtop.stream;

/**
 * One chunk of a streamed mtop call: its bytes (the JSON of the chunk) and its id in the stream.
 */
public class MtopStreamResult extends MtopBaseResult {
    public byte[] bytedata;
    public String currentId;
}
