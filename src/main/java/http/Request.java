package http;

/** A gateway request: its API name, its body and whether the body is zstd-compressed. */
public class Request {
    public final String api;
    public final byte[] body;
    public final boolean zstd;

    private Request(Builder builder) {
        this.api = builder.api;
        this.body = builder.body;
        this.zstd = builder.zstd;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.api = api;
        builder.body = body;
        builder.zstd = zstd;
        return builder;
    }

    public static class Builder {
        private String api;
        private byte[] body;
        private boolean zstd;

        public Builder enableZstd(boolean enabled) {
            this.zstd = enabled;
            return this;
        }

        public Builder setBody(byte[] body) {
            this.body = body;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
