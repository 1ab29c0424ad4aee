/*
 * A three-button dialog that returns the fixed height and theme value 104, is always cancelable on
 * the local path, and reports tracking events when shown. Each override first hands the call to
 * surgeon$dispatch when InstrumentAPI.support accepts $surgeonFlag with that method's id.
 */
package app.startup4;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.dialog2.DialogContract;
import app.dialog2.ThreeButtonDialog;
import app.tracking2.ItemSelectTrack;

public class LazyStartupTask extends ThreeButtonDialog implements DialogContract {
    private static transient ISurgeon $surgeonFlag;

    public LazyStartupTask(Context context) {
        super(context, false, false, false);
    }

    @Override
    public int getHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return 104;
    }

    @Override
    public int getTheme() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return 104;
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
        // Reports the dialog as shown, then sends one selection event per button with positions 0,
        // 1 and 2 from top to bottom. Each event passes whatever the inherited topButton,
        // midButton and bottomButton fields hold when onShown runs.
        ItemSelectTrack.reportShown();
        ItemSelectTrack.reportSelected(0, topButton);
        ItemSelectTrack.reportSelected(1, midButton);
        ItemSelectTrack.reportSelected(2, bottomButton);
    }
}
