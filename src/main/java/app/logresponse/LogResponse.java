/*
 * Parses a JSON object reply into an immutable value holding nextRequestWaitMillis: b streams the
 * object and hands the number to a, which builds the LogResponseValue that c reads back.
 */
package app.logresponse;

import android.util.JsonReader;
import android.util.JsonToken;

import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

import java.io.IOException;
import java.io.Reader;

@AutoValue
public abstract class LogResponse {

    /** Milliseconds to wait before the next request. */
    public abstract long c();

    /** Reads the response object and returns its nextRequestWaitMillis value. */
    @NonNull
    public static LogResponse b(@NonNull Reader in) throws IOException {
        JsonReader reader = new JsonReader(in);
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                // Returns on the first matching field, so later fields stay unread; the value may
                // be a JSON string or a number, e.g. {"x":1,"nextRequestWaitMillis":"500"} skips x
                // and yields 500.
                if (name.equals("nextRequestWaitMillis")) {
                    if (reader.peek() == JsonToken.STRING) {
                        return a(Long.parseLong(reader.nextString()));
                    } else {
                        return a(reader.nextLong());
                    }
                } else {
                    reader.skipValue();
                }
            }
        } finally {
            reader.close();
        }
        // Reached only when the object ends without the field.
        throw new IOException("Response is missing nextRequestWaitMillis field.");
    }

    static LogResponse a(long nextRequestWaitMillis) {
        return new LogResponseValue(nextRequestWaitMillis);
    }

}
