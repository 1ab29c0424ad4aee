/*
 * Manages patch bundles on disk: it checks a downloaded bundle against its checksum, starts a
 * bundle's download, and unpacks the device's native libraries from the bundle. extractLibraries
 * walks a .zip or .aar bundle and keeps the .so entries that sit under a directory named after
 * CpuAbi.getAbi(). It reuses items whose stored file already matches and extracts the others
 * through a temp file, hashing them as it goes. The result is all or nothing: any failed
 * extraction or exception leaves an empty list.
 */
package app.patch2;

import android.text.TextUtils;

import com.taobao.android.sopatch.download.TBFileDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import logging.Logger2;
import resource.RemoteBundle;
import resource.ResourceFactory;
import resource.ResourceItem;
import storage.PatchFileLocator;

public class PatchFiles {
    public static boolean isUpToDate(RemoteBundle remoteBundle) {
        File file = PatchFileLocator.getBundleFile(remoteBundle);
        // The bundle is up to date only if its file exists and that file's MD5 equals the bundle's
        // checksum. A missing file fails before any hashing.
        if (file == null || !file.exists() || !TextUtils.equals(remoteBundle.getChecksum(), Md5Utils.md5File(file))) {
            return false;
        }
        return true;
    }

    public static void downloadPatch(RemoteBundle remoteBundle, com.taobao.android.sopatch.download.a_2.a_3 downloadCallback2) {
        File file = PatchFileLocator.getBundleFile(remoteBundle);
        // With no location for the bundle, the callback gets onFail at once and no download
        // starts.
        if (file != null) {
            new TBFileDownloader().a(remoteBundle.getName(), file, downloadCallback2);
        } else {
            downloadCallback2.onFail();
        }
    }

    /**
     * Copies one entry into the file and returns the MD5 of the bytes written. It returns null
     * when there is no file or the copy fails.
     */
    private static String extractEntry(ZipFile zipFile, ZipEntry zipEntry, File file) {
        if (file == null) {
            return null;
        }
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = zipFile.getInputStream(zipEntry);
            fileOutputStream = new FileOutputStream(file);
            return StreamMd5.copyAndDigest(inputStream, fileOutputStream);
        } catch (Exception e) {
            Logger2.e(e);
            return null;
        } finally {
            ActivityStack.closeQuietly(inputStream);
            ActivityStack.closeQuietly(fileOutputStream);
        }
    }

    public static List<ResourceItem> extractLibraries(RemoteBundle remoteBundle) {
        ArrayList arrayList = new ArrayList();
        File file = PatchFileLocator.getBundleFile(remoteBundle);
        if (file == null || !file.exists() || !file.isFile()) {
            return arrayList;
        }
        // Only non-empty files ending in .zip or .aar are opened. Anything else returns an empty
        // list.
        if ((file.getName().endsWith(".zip") || file.getName().endsWith(".aar")) && file.length() != 0) {
            String abi = CpuAbi.getAbi();
            ZipFile zipFile = null;
            try {
                zipFile = new ZipFile(file);
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (true) {
                    if (entries.hasMoreElements()) {
                        ZipEntry nextElement = entries.nextElement();
                        String name2 = nextElement.getName();
                        // Prefixing "/" lets an ABI folder at the archive root match. For abi
                        // "arm64-v8a", the entry "arm64-v8a/libx.so" becomes "/arm64-v8a/libx.so"
                        // and matches, while "arm64-v8a-ext/libx.so" does not.
                        if (!nextElement.isDirectory() && ("/" + name2).contains("/" + abi + "/") && name2.endsWith(".so")) {
                            String fileName = FileUtils2.getFileName(name2);
                            ResourceItem findItem = remoteBundle.findItem(fileName);
                            // An item already stored with a matching digest is reused without
                            // extracting. A null item from findItem never matches, so it is
                            // extracted.
                            if (PatchVerifier.isMd5Match(findItem)) {
                                arrayList.add(findItem);
                            } else {
                                // Extraction goes to a temp file, sized from the entry, before
                                // being moved to the item's own location.
                                File tempFile = PatchFileLocator.getTempFile(fileName, nextElement.getSize());
                                String extractEntry = extractEntry(zipFile, nextElement, tempFile);
                                if (TextUtils.isEmpty(extractEntry)) {
                                    // One failed entry discards every item gathered so far and
                                    // stops the walk.
                                    arrayList.clear();
                                    break;
                                }
                                // The new item records the digest computed during extraction and
                                // the bundle's version.
                                ResourceItem createItem = ResourceFactory.createItem(fileName, extractEntry, tempFile.length(), remoteBundle.getVersion());
                                FileUtils2.moveFile(tempFile, PatchFileLocator.getItemFile(createItem));
                                arrayList.add(createItem);
                            }
                        }
                    } else {
                        break;
                    }
                }
            } catch (Exception e2) {
                // Any exception while reading the archive also leaves the result empty.
                arrayList.clear();
                Logger2.e(e2);
            } finally {
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (Exception e3) {
                        Logger2.e(e3);
                    }
                }
            }
            return arrayList;
        }
        return arrayList;
    }
}
