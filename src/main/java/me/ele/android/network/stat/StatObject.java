/*
 * Serializable base class whose beforeCommit hook returns true unless a subclass overrides it.
 */
package me.ele.android.network.stat;

import java.io.Serializable;

public abstract class StatObject implements Serializable {

    public boolean beforeCommit() {
        return true;
    }

}
