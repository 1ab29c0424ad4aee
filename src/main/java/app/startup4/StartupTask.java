/*
 * A horizontal two-button dialog that returns the fixed height and theme value 103 and is always
 * cancelable on the local path. When shown, it marks the balance notice as shown in
 * AppPreferences. Each override defers to surgeon$dispatch when InstrumentAPI.support accepts
 * $surgeonFlag for its id.
 */
package app.startup4;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.dialog2.DialogContract;
import app.dialog2.TwoButtonHorizontalDialog;
import storage.AppPreferences;

public class StartupTask extends TwoButtonHorizontalDialog implements DialogContract {
    private static transient ISurgeon $surgeonFlag;

    public StartupTask(Context context) {
        super(context);
    }

    @Override
    public int getHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return 103;
    }

    @Override
    public int getTheme() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return 103;
    }

    @Override
    public boolean isCancelable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return true;
    }

    @Override
    public void onShown() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // Called from onShown, so it runs every time the dialog appears, whichever button is
        // pressed afterwards, if any.
        AppPreferences.getInstance().markBalanceNoticeShown();
    }
}
