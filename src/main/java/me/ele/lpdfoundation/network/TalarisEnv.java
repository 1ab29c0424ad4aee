/*
 * Four network environments, each named by toString with its scheme, e.g. "ppe_https"; getEnv
 * turns such a name back into its constant.
 */
package me.ele.lpdfoundation.network;

import androidx.annotation.NonNull;

public enum TalarisEnv {
    DAILY {
        @NonNull
        @Override
        public String toString() {
            return "daily_http";
        }
    },
    ALTC {
        @NonNull
        @Override
        public String toString() {
            return "altc_http";
        }
    },
    PPE {
        @NonNull
        @Override
        public String toString() {
            return "ppe_https";
        }
    },
    RELEASE_HTTPS {
        @NonNull
        @Override
        public String toString() {
            return "release_https";
        }
    };

    /**
     * Every other name, including "release_https", maps to RELEASE_HTTPS, so the round trip holds
     * for all four; a null name throws NullPointerException.
     */
    public static TalarisEnv getEnv(String name) {
        switch (name) {
            case "altc_http":
                return ALTC;
            case "ppe_https":
                return PPE;
            case "daily_http":
                return DAILY;
            default:
                return RELEASE_HTTPS;
        }
    }
}
