/*
 * Checks whether a patch file on disk agrees with its resource record, either by byte length or by
 * comparing an MD5 of the file's contents with the record's URL string. Item checks find the file
 * through PatchFileLocator, while cached-resource checks open the stored file path directly.
 */
package app.patch2;

import android.text.TextUtils;

import java.io.File;

import logging.Logger2;
import resource.CachedResource;
import resource.ResourceItem;
import storage.PatchFileLocator;

public class PatchVerifier {
    /**
     * Returns true only if the located path exists, is a regular file and its length equals
     * getSize(); any throwable during these checks is logged and gives false.
     */
    public static boolean isLengthMatch(ResourceItem resourceItem) {
        if (resourceItem == null) {
            return false;
        }
        boolean z = false;
        File file = PatchFileLocator.getItemFile(resourceItem);
        if (file != null) {
            try {
                if (file.exists() && file.isFile() && file.length() == resourceItem.getSize()) {
                    z = true;
                }
            } catch (Throwable th) {
                Logger2.e(th);
            }
        }
        return z;
    }

    public static boolean isMd5Match(ResourceItem resourceItem) {
        if (resourceItem == null) {
            return false;
        }
        File file = PatchFileLocator.getItemFile(resourceItem);
        if (file == null) {
            return false;
        }
        // TextUtils.equals counts two nulls as equal, so a null URL and a null digest would match.
        return TextUtils.equals(resourceItem.getUrl(), Md5Utils.md5File(file));
    }

    private static boolean isSignatureMatch(CachedResource cachedResource) {
        if (cachedResource == null) {
            return false;
        }
        return TextUtils.equals(cachedResource.getUrl(), Md5Utils.md5File(new File(cachedResource.getFilePath())));
    }

    /**
     * A null resource gives false; otherwise the result comes from the MD5-against-URL comparison
     * on the cached file path.
     */
    public static boolean verifySignature(CachedResource cachedResource) {
        if (cachedResource == null) {
            return false;
        }
        return isSignatureMatch(cachedResource);
    }
}
