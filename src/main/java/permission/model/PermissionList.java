/*
 * Wraps an array of Permission objects, built either from existing permissions or from names, each
 * name becoming an entry through Permission.fromName. getNames builds a new array of the names in
 * the same order. getPermissions returns the held array itself.
 */
package permission.model;

public class PermissionList {
    private Permission[] permissions;

    private PermissionList(String[] names) {
        permissions = new Permission[names.length];
        for (int i = 0; i < names.length; i++) {
            permissions[i] = Permission.fromName(names[i]);
        }
    }

    public String[] getNames() {
        final String[] array = new String[permissions.length];
        for (int i = 0, length = permissions.length; i < length; i++) {
            array[i] = permissions[i].name;
        }
        return array;
    }

    private PermissionList(Permission[] permissions) {
        // The varargs array is stored as given, so a caller passing an array shares it with this
        // list.
        this.permissions = permissions;
    }

    public static PermissionList fromPermissions(Permission... permissions) {
        return new PermissionList(permissions);
    }

    public static PermissionList fromNames(String... names) {
        return new PermissionList(names);
    }

    public Permission[] getPermissions() {
        return permissions;
    }
}
