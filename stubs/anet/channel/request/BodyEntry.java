// Stand-in for the ANet network SDK: the body of a request, written out when it is sent.
package anet.channel.request;

import android.os.Parcelable;

import java.io.IOException;
import java.io.OutputStream;

public interface BodyEntry extends Parcelable {

    String getContentType();

    /** The number of bytes written. */
    int writeTo(OutputStream out) throws IOException;
}
