/*
 * Provides a UI-less fragment that is used only to issue runtime permission requests and to
 * receive their results. It forwards each result to the BaseRequest most recently given to
 * setHelper.
 */
package permission;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PermissionFragment extends Fragment {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Overwritten by every request on the same activity, so only the latest request receives
     * results.
     */
    private PermissionRequests.BaseRequest helper;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, requestCode, permissions, grantResults});
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results that arrive before any helper is set are dropped.
        if (this.helper == null) return;
        this.helper.onPermissionResult(requestCode, permissions, grantResults);
    }

    public void setHelper(PermissionRequests.BaseRequest helper) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, helper});
            return;
        }
        this.helper = helper;
    }
}
