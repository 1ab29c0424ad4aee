package activityresult;

import android.content.Intent;

/**
 * One result delivered to an activity: the request it answers, the result code and the data.
 */
public class ActivityResult {

    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public ActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
