/*
 * Headless fragment that receives permission results and passes them to the callback last given to
 * setCallback.
 */
package app.permission2;

import android.app.Fragment;

import com.alibaba.wireless.aliprivacy.AuthStatus;

import java.util.HashMap;
import java.util.Map;

import permission.auth.AuthManager;
import permission.auth.MultiAuthCallback;

public class PermissionAuthFragment extends Fragment {

    private MultiAuthCallback callback;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0, the code FragmentPermissionRequester sends, is handled; other codes
        // are ignored.
        switch (requestCode) {
            case 0:
                if (callback != null) {
                    Map<String, AuthStatus> authResult = new HashMap<>(2);
                    for (int index = 0; index < permissions.length; index++) {
                        String permission = permissions[index];
                        // Each permission's status is rechecked through AuthManager rather than
                        // read from grantResults. An empty permissions array still reports an
                        // empty map with code 3.
                        AuthStatus status = AuthManager.checkPermissionStatus(getActivity(), permission);

                        authResult.put(permission, status);
                    }

                    callback.onMultiAuthResult(3, authResult);
                }

                break;
        }
    }

    public PermissionAuthFragment setCallback(MultiAuthCallback callback) {
        this.callback = callback;

        return this;
    }

}
