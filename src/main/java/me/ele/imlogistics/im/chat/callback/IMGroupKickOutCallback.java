/*
 * Reacts to being removed from a group chat. It asks LIMManager to drop the local conversation
 * named by the two string arguments, then, whatever the result, moves to the UI thread of the
 * given context to show a short toast and finish that screen.
 */
package me.ele.imlogistics.im.chat.callback;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.im.limoo.LIMManager;
import me.ele.im.uikit.EIMCallback;
import me.ele.im.uikit.EIMGroupKickoutCallback;

public class IMGroupKickOutCallback implements EIMGroupKickoutCallback {
    private static transient ISurgeon $surgeonFlag;

    @Override  // me.ele.im.uikit.EIMGroupKickoutCallback
    public void onCallBack(Context context, String s, String s1) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context, s, s1});
            return;
        }
        // This code does not fix which thread onResult runs on, so the toast and finish are posted
        // through runOnUiThread. The context must be an Activity, or the cast inside onResult
        // throws ClassCastException.
        LIMManager.removeLocalConversation(s, s1, new EIMCallback<Boolean>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onResult(Boolean result) {
                ISurgeon surgeon = $surgeonFlag;
                if(InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, result});
                    return;
                }
                // Logs the current thread name under tag dev1; appending the empty string only
                // forces String concatenation.
                Log.e("dev1", Thread.currentThread().getName() + "");
                ((Activity)context).runOnUiThread(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon = $surgeonFlag;
                        if(InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        // Runs whatever the boolean result was.
                        Toast.makeText(context, "被退群或者群解散", Toast.LENGTH_SHORT).show();
                        ((Activity)context).finish();
                    }
                });
            }
        });
    }
}
