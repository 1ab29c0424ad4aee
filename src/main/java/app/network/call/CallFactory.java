package app.network.call;

import net.eltaria.Retrofit;

import rx.f_2;

public interface CallFactory {
    /**
     * Creates a Retrofit bound to the given base URL and callback.
     */
    Retrofit newCall(String url, f_2 callback);
}
