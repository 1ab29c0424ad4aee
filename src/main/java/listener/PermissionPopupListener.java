package listener;

/**
 * The choices of the location permission popup: open the settings, ask for the permission in the
 * app, or close the popup.
 */
public interface PermissionPopupListener {

    void onOpenSettings();

    void onRequestPermission();

    void onDismiss();
}
