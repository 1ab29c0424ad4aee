/*
 * Turns remote bundle descriptions into lookup groups by resolving each ResourceItem to a file
 * through PatchFileLocator and wrapping it as a CachedResource, while items with no file are left
 * out.
 */
package resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.List;

import patch.PatchFileLocator;

public class ResourceFactory {
    @Nullable
    public static CachedResource toCachedResource(ResourceItem resource) {
        // When findFile gives null this method returns null, which ResourceGroup.addEntry then
        // ignores.
        File f = PatchFileLocator.findFile(resource);
        if (f == null) return null;
        return new CachedResource(resource.getKey(), f.getAbsolutePath(), resource.getUrl(), resource.getType());
    }

    @NonNull
    public static ResourceGroup buildGroup(RemoteBundle bundle, String remotePolicy) {
        List<ResourceItem> resources = bundle.getItems();
        // The remotePolicy string becomes the group's name and the bundle version becomes its
        // version.
        ResourceGroup group = new ResourceGroup(bundle.getVersion(), remotePolicy);
        if (resources != null) {
            for (ResourceItem resource : resources) {
                group.addEntry(toCachedResource(resource));
            }
        }
        return group;
    }

    @NonNull
    public static ResourceItem createItem(String key, String url, long size, int type) {
        // Argument order is reordered here to match the package-private ResourceItem constructor.
        return new ResourceItem(key, type, url, size);
    }

}
