package msaid;

import android.content.Context;

/**
 * The MSA id service. No such service is present here: initialize answers 0 (not supported) and
 * no id is available.
 */
public class MsaIdHelper {

    public int initialize(Context context, Object listener) {
        return 0;
    }

    public boolean isOaidAvailable() {
        return false;
    }

    public String getOaid() {
        return null;
    }
}
