// Stand-in for SoulPermission's permission-request listener (SoulPermission, not served).
package callback;

import permission.model.Permission;

public interface RequestPermissionsListener {

    void onPermissionsGranted(Permission[] permissions);

    void onPermissionsDenied(Permission[] permissions);
}
