package preinit;

import android.app.Application;

import mtopsdk.mtop.intf.Mtop;

/** Makes the MTOP client on the app's context before its instances are set up. */
public class MtopPreInit {

    public static void init(Application application) {
        Mtop.instance(application);
    }
}
