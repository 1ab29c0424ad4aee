/*
 * Declares an environment adapter that reports the current environment, an ENV constant carrying a
 * fixed integer code.
 */
package me.ele.android.oblevel.adapter;

import app.callback2.BaseCallback;

public interface IEnvAdapter extends BaseCallback {

    ENV getCurrentEnv();

    enum ENV {
        ONLINE(0),
        PRE(1),
        DAILY(2);

        private int env;

        ENV(int env) {
            this.env = env;
        }

        public int getEnv() {
            return env;
        }
    }
}
