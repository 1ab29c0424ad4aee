/*
 * Callback that receives each StatObject to be reported.
 */
package stat.monitor;

import me.ele.android.network.stat.StatObject;

public interface StatListener {
    void report(StatObject statObject);
}
