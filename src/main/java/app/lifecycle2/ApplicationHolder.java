/*
 * Gives static access to the app's Application, returning what AppContext2 holds unless the
 * surgeon hook takes the call; get is a shorter alias.
 */
package app.lifecycle2;

import android.app.Application;

import app.config4.AppContext2;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ApplicationHolder {
    private static transient ISurgeon $surgeonFlag;
    public static Application getApplication() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (Application) $surgeonFlag.surgeon$dispatch("1", new Object[0]);
        }
        return AppContext2.getApplication();
    }

    public static Application get() {
        return getApplication();
    }
}
