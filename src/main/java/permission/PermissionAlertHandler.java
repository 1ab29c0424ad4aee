package permission;

/**
 * 页面上权限提示的处理者
 */
public class PermissionAlertHandler {
}
