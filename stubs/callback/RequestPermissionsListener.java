// Stand-in for the SoulPermission library's request callback (not served), under the shipped package.
package callback;

import permission.model.Permission;

public interface RequestPermissionsListener {
    void onPermissionsGranted(Permission[] permissions);

    void onPermissionsDenied(Permission[] permissions);
}
