/*
 * Completion listener that hands a parsed push message to a HonorMessageService. A successful task
 * with a non-null PushMessage2 is logged and passed to onMessageReceived; a null result is only
 * logged.
 */
package task;

import android.util.Log;

import com.hihonor.push.sdk.HonorMessageService;

import org.json.JSONException;

public class HonorMessageCallback implements CompleteCallback<PushMessage2>{
    public final HonorMessageService service;

    public HonorMessageCallback(HonorMessageService service) {
        this.service = service;
    }

    @Override
    public void onComplete(TaskImpl task) {
        if (task.isSuccessful()) {
            // getResult throws when an exception is stored, but isSuccessful has already ruled
            // that out.
            PushMessage2 pushMessage = (PushMessage2) task.getResult();
            if (pushMessage != null) {
                // The value logged as the message id is the message's time field.
                Log.i("HonorMessageService", "onMessageReceived. msgId is " + pushMessage.getTime());
                service.onMessageReceived(pushMessage);
            } else {
                Log.i("HonorMessageService", "parse remote data failed.");
            }
        } else {
            // On failure the exception is only read; nothing reaches the service.
            Exception e = task.getException();
            boolean isException = e instanceof JSONException;
        }
    }
}
