/*
 * Names three upgrade-service environments, each a URL scheme and host, and three request paths. A
 * path combines with an environment into a RequestBuilder that produces an OkHttp Request. LATEST
 * and STABLE builders take a body from the caller's RequestFactory on every build, while
 * LATEST_RELEASE_WITH_VERSION puts the app id, platform and version into the URL. match recognizes
 * URLs aimed at these hosts and paths.
 */
package me.ele.upgrademanager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public enum UpgradeEnv {
    /**
     * Upgrade service of alpha/testing/production environment.
     */
    ALPHA("http", "dev.upgrade.example"),
    TESTING("http", "test.upgrade.example"),
    PRODUCTION("https", "upgrade.example");

    /**
     * Each enum constant exists once per process, so setHost changes the host seen by every later
     * match call and by every builder that runs afterwards.
     */
    private String scheme;
    private String host;

    UpgradeEnv(String scheme, String host) {
        this.scheme = scheme;
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Host and path come from the url's m() and h() calls. Only the TESTING and PRODUCTION hosts
     * are compared, and both the host and path checks must pass.
     */
    public static boolean match(HttpUrl url) {
        return (TESTING.getHost().equals(url.m()) || PRODUCTION.getHost().equals(url.m())) && Path.match(url.h());
    }

    public enum Path {
        STABLE("/lateststable"), LATEST("/upgrade"), LATEST_RELEASE_WITH_VERSION("/latestreleasewithversion");

        private final String path;

        Path(String path) {
            this.path = path;
        }

        /**
         * The returned builder reads env.scheme and env.host only when buildRequest runs, so a
         * host changed through setHost in between is picked up.
         */
        public RequestBuilder withEnv(final UpgradeEnv env, final String appId, final String appVersion, String retiDeviceId, final String platform) {
            switch (env) {
                case ALPHA:
                case TESTING:
                case PRODUCTION:
                default:
            }
            switch (this) {
                case LATEST:
                case STABLE:
                    return new RequestBuilder() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public Request buildRequest(RequestFactory requestFactory) {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                return (Request) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, requestFactory});
                            }
                            final HttpUrl url = new HttpUrl.Builder()
                                    .t(env.scheme)
                                    .h(env.host)
                                    .f(Path.this.path)
                                    .build();
                            // requestFactory.create() is called on every buildRequest.
                            return new Request.Builder()
                                    .h(requestFactory.create())
                                    .url(url)
                                    .build();
                        }
                    };
                case LATEST_RELEASE_WITH_VERSION:
                    return new RequestBuilder() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public Request buildRequest(RequestFactory requestFactory) {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                return (Request) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, requestFactory});
                            }
                            // requestFactory is never called on this path; appId, platform and
                            // appVersion are passed as named pairs to the URL builder, in that
                            // order.
                            final HttpUrl url = new HttpUrl.Builder()
                                    .t(env.scheme)
                                    .h(env.host)
                                    .f(Path.this.path)
                                    .b("appId", appId)
                                    .b("platform", platform)
                                    .b("appVersion", appVersion)
                                    .build();
                            return new Request.Builder()
                                    .url(url)
                                    .d()
                                    .build();
                        }
                    };
                // Reached only if a Path constant lacks a case above; all three current constants
                // return earlier.
                default:
                    throw new IllegalStateException();
            }
        }

        /**
         * Exact, case-sensitive comparison: "/upgrade" matches, but "/upgrade/" and "/Upgrade" do
         * not.
         */
        public static boolean match(String path) {
            return LATEST.path.equals(path) || STABLE.path.equals(path) || LATEST_RELEASE_WITH_VERSION.path.equals(path);
        }
    }

    public interface RequestBuilder {
        Request buildRequest(RequestFactory requestFactory);
    }

    public interface RequestFactory {
        RequestBody create();
    }
}
