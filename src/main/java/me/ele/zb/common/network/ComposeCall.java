/*
 * Tracks a set of Call2 requests so they can be cancelled all together or one at a time. Both
 * cancel paths also remove the cancelled calls from the set.
 */
package me.ele.zb.common.network;

import java.util.HashSet;

import net.eltaria.Call2;

public class ComposeCall extends HashSet<Call2> {

    public void cancelAll() {
        for (Call2 call : this) {
            call.cancel();
        }
        this.clear();
    }

    public void cancel(Call2 call) {
        if (this.contains(call)) {
            call.cancel();
            this.remove(call);
        }
    }
}
