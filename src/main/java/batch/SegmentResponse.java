package batch;

import com.google.gson.annotations.SerializedName;

/**
 * One segment of a batch answer with its own status code and body (null when it failed).
 */
public class SegmentResponse<T> {
    @SerializedName("code")
    private int code;
    @SerializedName("body")
    private T body;

    public int getCode() {
        return code;
    }

    public T getBody() {
        return body;
    }
}
