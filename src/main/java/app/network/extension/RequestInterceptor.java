package app.network.extension;

import androidx.annotation.Nullable;

import me.ele.android.network.entity.Request;

/**
 * The app's answer to a request the server refused for its sign-in.
 */
public interface RequestInterceptor {

    void onAuthFailed(@Nullable Request request, String path);
}
