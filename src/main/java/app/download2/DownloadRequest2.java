/*
 * An immutable description of one download, built by its Builder and started through
 * DownloadManager. The Builder checks each argument as it is set and fills in defaults: no
 * main-thread delivery, a code equal to the URL, a Verifier that accepts everything and no
 * internal storage. build() passes the finished request to the manager, which returns a
 * CancelHandle.
 */
package app.download2;

import android.text.TextUtils;

import okhttp3.OkHttpClient;

public class DownloadRequest2 {

    private String url;
    private OkHttpClient client;
    private DownloadCallback2 listener;
    private boolean main;
    /**
     * The key passed to the Verifier and stored with the cache entry; it falls back to the URL
     * when no code was given.
     */
    private String code;
    private Verifier handler;
    private boolean useInternal;

    DownloadRequest2(Builder builder) {
        this.url = builder.url;
        this.client = builder.client;
        this.listener = builder.listener;
        this.main = builder.main;
        // Builder.code() rejects null, so null here means code() was never called.
        if (builder.code == null) {
            this.code = builder.url;
        } else {
            this.code = builder.code;
        }
        this.handler = builder.handler;
        this.useInternal = builder.useInternal;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public Verifier getHandler() {
        return handler;
    }

    public boolean isMain() {
        return main;
    }

    public DownloadCallback2 getListener() {
        return listener;
    }

    public String getUrl() {
        return url;
    }

    public boolean isUseInternal() {
        return useInternal;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "DownloadRequest{" + "url='" + url + '\'' + ", client=" + client + ", listener=" + listener + ", main=" + main + ", code='" + code + '\'' + ", handler=" + handler + ", useInternal="
                + useInternal + '}';
    }

    /**
     * url, client and listener have package-private setters; outside callers set url and client
     * through DownloadManager.newBuilder and listener through execute.
     */
    public static class Builder {
        private String url;
        private OkHttpClient client;
        private DownloadCallback2 listener;
        private boolean main = false;
        private String code = null;
        private Verifier handler = Verifier.ACCEPT_ALL;
        private boolean useInternal = false;
        private DownloadManager manager;

        Builder(DownloadManager manager) {
            this.manager = manager;
        }

        Builder client(OkHttpClient client) {
            if (client == null) {
                throw new IllegalArgumentException("client == null");
            }
            this.client = client;
            return this;
        }

        Builder listener(DownloadCallback2 listener) {
            if (listener == null) {
                throw new IllegalArgumentException("listener == null");
            }
            this.listener = listener;
            return this;
        }

        Builder url(String url) {
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("url is empty");
            }
            this.url = url;
            return this;
        }

        public Builder code(String code) {
            if (code == null) {
                throw new IllegalArgumentException("code == null");
            }
            this.code = code;
            return this;
        }

        public Builder handler(Verifier handler) {
            if (handler == null) {
                throw new IllegalArgumentException("VerifyHandler == null");
            }
            this.handler = handler;
            return this;
        }

        /**
         * Each call builds a new request and starts a new download, so calling execute twice on
         * one Builder starts two downloads.
         */
        CancelHandle build() {
            return manager.download(new DownloadRequest2(this));
        }

        public Builder main(boolean main) {
            this.main = main;
            return this;
        }

        /**
         * A null listener throws IllegalArgumentException before any download is started.
         */
        public CancelHandle execute(DownloadCallback2 listener) {
            return listener(listener).build();
        }

        /**
         * Allows a fallback to the app's cache dir when external storage is missing or fails.
         */
        public Builder useInternal(boolean useInternal) {
            this.useInternal = useInternal;
            return this;
        }
    }
}
