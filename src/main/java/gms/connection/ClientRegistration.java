/*
 * Holds an x_2 callback, an integer client id and a c_2 client together in final public fields.
 */
package gms.connection;

import com.google.android.gms.common.api.c_2;
import com.google.android.gms.common.api.internal.x_2;

public final class ClientRegistration {
    public final x_2 callback;
    public final int clientId;
    public final c_2<?> client;

    public ClientRegistration(x_2 callback, int clientId, c_2<?> client) {
        this.callback = callback;
        this.clientId = clientId;
        this.client = client;
    }
}
