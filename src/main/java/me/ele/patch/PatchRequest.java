/*
 * Describes one patch check and carries it to the checker. Callers get a Builder from Shallow and
 * set options through chained setters. Most setters reject null or empty values with
 * IllegalArgumentException. They then call execute or build: build turns the builder into a
 * PatchRequest, hands it to Shallow.dispatchPatchRequest and returns the Cancellable that comes
 * back. If no patch version or app build version was set, the constructor fills them in. The first
 * comes from the last installed patch version that Shallow keeps, the second from the app's
 * version code.
 */
package me.ele.patch;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import me.ele.foundation.Application;
import me.ele.patch.download.Cancellable;
import me.ele.patch.exposed.PatchType;
import me.ele.patch.manager.PatchEnv;
import me.ele.patch.manager.PatchListener;
import me.ele.patch.manager.PatchTestEnv;

public final class PatchRequest {

    private PatchType type;
    private boolean enableLog;
    private String patchVersion;
    private PatchEnv env;
    private String appBuildVersion;
    private PatchListener listener;
    private String city;

    private PatchTestEnv testEnv;

    private String testPatchId;

    private String appVersionName;

    private String sdkVersionName;

    /**
     * Holds the builder's own map, not a copy, so extras added to the same builder after build
     * also show up in requests already built from it.
     */
    private Map<String, String> extras;

    /**
     * The two version fields are null here only if they were never set, because their setters
     * reject null and empty values; only then are they looked up.
     */
    PatchRequest(Builder builder) {
        this.type = builder.patchType;
        this.enableLog = builder.enableLog;
        this.patchVersion = builder.patchVersion;
        if (patchVersion == null) {
            // For example, if no patchVersion was set and the keeper has recorded an installed
            // version, that value is used; if nothing was ever installed, this stays null.
            patchVersion = builder.shallow.findLastInstalledPatchVersion();
        }
        this.env = builder.env;
        this.appBuildVersion = builder.appBuildVersion;
        if (appBuildVersion == null) {
            // The integer version code becomes its decimal string, so a version code of 120 gives
            // "120".
            appBuildVersion = String.valueOf(Application.getVersionCode());
        }
        this.listener = builder.listener;
        this.city = builder.city;
        this.testEnv = builder.testEnv;
        this.testPatchId = builder.testPatchId;
        this.appVersionName = builder.appVersionName;
        this.sdkVersionName = builder.sdkVersionName;
        this.extras = builder.extras;
    }

    public PatchEnv PatchEnv() {
        return env;
    }

    public String appBuildVersion() {
        return appBuildVersion;
    }

    public String appVersionName() {
        return appVersionName;
    }

    public String city() {
        return city;
    }

    public boolean enableLog() {
        return enableLog;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public PatchListener listener() {
        return listener;
    }

    public PatchType patchType() {
        return type;
    }

    public String patchVersion() {
        return patchVersion;
    }

    public String sdkVersionName() {
        return sdkVersionName;
    }

    public PatchTestEnv testEnv() {
        return testEnv;
    }

    public String testPatchId() {
        return testPatchId;
    }


    /**
     * Each setter changes this builder and returns it, so a builder reused for several builds
     * keeps the values from earlier calls.
     */
    public final static class Builder {
        private PatchType patchType = PatchType.PATCH_ANDFIX;
        private boolean enableLog = false;
        private String patchVersion = null;
        private String city = null;
        private PatchEnv env = PatchEnv.PRODUCTION;
        private PatchTestEnv testEnv = PatchTestEnv.PRODUCTION;
        private String appBuildVersion = null;

        private String testPatchId = null;

        private String appVersionName = null;

        private String sdkVersionName = null;

        /**
         * Supplies the last installed version while a request is being constructed, and is the
         * dispatcher that build forwards the finished request to.
         */
        private Shallow shallow;
        private PatchListener listener;

        private Map<String, String> extras = new HashMap<>(2);

        Builder(Shallow shallow) {
            this.shallow = shallow;
        }

        private Builder city(String city) {
            if (TextUtils.isEmpty(city)) {
                throw new IllegalArgumentException("city is empty");
            }
            this.city = city;
            return this;
        }

        /**
         * Skips the pair without error if the key or value is null or empty; a repeated key
         * replaces the earlier value, as HashMap.put does.
         */
        public Builder addExtraParams(String key, String value) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                extras.put(key, value);
            }
            return this;
        }

        public Builder appBuildVersion(String appBuildVersion) {
            if (TextUtils.isEmpty(appBuildVersion)) {
                throw new IllegalArgumentException("appBuildVersion is empty");
            }
            this.appBuildVersion = appBuildVersion;
            return this;
        }

        /**
         * The fallback versions are resolved at this moment; Shallow then forwards the request to
         * its checker, which is created only in the module's init callback.
         */
        Cancellable build() {
            PatchRequest request = new PatchRequest(this);
            return shallow.dispatchPatchRequest(request);
        }

        /**
         * Copies the listener, app build version, environment and log flag from an older-style
         * builder and dispatches at once. A null listener, empty build version or null environment
         * from it throws IllegalArgumentException before anything is sent.
         */
        Cancellable compatOldBuilder(AndurilPatch.Builder builder) {
            if (builder == null) {
                throw new IllegalArgumentException("builder == null");
            }
            return listener(builder.getPatchListener())
                    .appBuildVersion(builder.getAppBuildVersion())
                    .patchEnv(builder.getPatchEnv())
                    .enableLog(builder.enableLog())
                    .build();
        }

        Builder listener(PatchListener listener) {
            if (listener == null) {
                throw new IllegalArgumentException("listener == null");
            }
            this.listener = listener;
            return this;
        }

        public Builder patchEnv(PatchEnv env) {
            if (env == null) {
                throw new IllegalArgumentException("PatchEnv == null");
            }
            this.env = env;
            return this;
        }

        public Builder patchTestEnv(PatchTestEnv testEnv) {
            if (testEnv == null) {
                throw new IllegalArgumentException("PatchTestEnv == null");
            }
            this.testEnv = testEnv;
            return this;
        }

        public Builder patchType(PatchType patchType) {
            if (patchType == null) {
                throw new IllegalArgumentException("PatchType == null");
            }
            this.patchType = patchType;
            return this;
        }

        /**
         * Setting a version here skips the constructor's lookup of the last installed version.
         */
        public Builder patchVersion(String patchVersion) {
            if (TextUtils.isEmpty(patchVersion)) {
                throw new IllegalArgumentException("PatchVersion is empty");
            }
            this.patchVersion = patchVersion;
            return this;
        }

        public Builder appVersionName(String appVersionName) {
            this.appVersionName = appVersionName;
            return this;
        }

        public Builder enableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        /**
         * Sets the required listener and dispatches in one step, so a null listener throws before
         * any request is built.
         */
        public Cancellable execute(PatchListener listener) {
            return listener(listener).build();
        }

        public Builder sdkVersionName(String sdkVersionName) {
            this.sdkVersionName = sdkVersionName;
            return this;
        }

        public Builder testPatchId(String testPatchId) {
            this.testPatchId = testPatchId;
            return this;
        }
    }
}
