package listener;

/**
 * The choices of a permission explanation popup.
 */
public interface PermissionPopupListener {
    void onOpenSettings();

    void onRequestPermission();

    void onDismiss();
}
