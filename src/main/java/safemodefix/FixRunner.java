package safemodefix;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.ele.safemode.SafeModeStore;

/**
 * The repairs safe mode runs after repeated crashes at start. The light fix empties the caches;
 * the default fix also empties the app's files; the v2 fix also resets its preferences. Files and
 * preference files named in the remote whitelist, and safe mode's own records, are kept.
 */
public class FixRunner {

    private static volatile FixRunner instance;
    private final Context context;

    private FixRunner(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static FixRunner getInstance(Context context) {
        if (instance == null) {
            synchronized (FixRunner.class) {
                if (instance == null) {
                    instance = new FixRunner(context);
                }
            }
        }
        return instance;
    }

    public void runFixes() {
        deleteRecursively(context.getCacheDir());
        deleteRecursively(context.getCodeCacheDir());
    }

    public void runDefaultFix() {
        runFixes();
        clearExcept(context.getFilesDir(), whitelist());
    }

    public void runV2Fix() {
        runDefaultFix();
        Set<String> keep = whitelist();
        keep.add("safemode_sp.xml");
        keep.add("safemode_monitor.xml");
        clearExcept(new File(context.getApplicationInfo().dataDir, "shared_prefs"), keep);
    }

    private Set<String> whitelist() {
        Set<String> names = new HashSet<>();
        String whitelist = SafeModeStore.getInstance(context).getWhitelist();
        if (!TextUtils.isEmpty(whitelist)) {
            for (String name : Arrays.asList(whitelist.split(","))) {
                if (!TextUtils.isEmpty(name.trim())) {
                    names.add(name.trim());
                }
            }
        }
        return names;
    }

    private static void clearExcept(File dir, Set<String> keep) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (keep.contains(child.getName())) {
                continue;
            }
            if (child.isDirectory()) {
                deleteRecursively(child);
            } else {
                child.delete();
            }
        }
    }

    private static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
