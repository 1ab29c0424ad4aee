/*
 * Names the three MTop environments; each constant's toString gives its lowercase name, and getEnv
 * maps such a name back to its constant.
 */
package me.ele.lpdfoundation.mtop;

import androidx.annotation.NonNull;

public enum MTopEnv {
    RELEASE {
        @NonNull
        @Override
        public String toString() {
            return "release";
        }
    },
    PPE {
        @NonNull
        @Override
        public String toString() {
            return "ppe";
        }
    },
    DAILY {
        @NonNull
        @Override
        public String toString() {
            return "daily";
        }
    };

    /**
     * Unrecognised names, including "release", fall to RELEASE; a null name throws
     * NullPointerException from the string switch.
     */
    public static MTopEnv getEnv(String name) {
        switch (name) {
            case "daily":
                return DAILY;
            case "ppe":
                return PPE;
            default:
                return RELEASE;
        }
    }
}
