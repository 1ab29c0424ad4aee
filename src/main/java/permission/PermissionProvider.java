package permission;

import java.util.Map;
import java.util.Set;

import me.ele.lpdfoundation.model.ImageEntry;

/**
 * The app's texts and icons for the permission prompts.
 */
public interface PermissionProvider {

    void fillPermissionItems(Map<String, ImageEntry> permissionIconIds, Map<String, String> permissionDescription);

    String buildDialogContent(Set<String> conflictList);
}
