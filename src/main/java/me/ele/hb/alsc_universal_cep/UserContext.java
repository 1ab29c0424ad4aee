/*
 * Keeps one lazily created, process-wide user context holding three flags, and checks those flags
 * against NeedStatus requirements. batchCheck calls check for each entry and stops at the first
 * failure. check maps a key name to one flag and compares it according to the need. loggedIn
 * starts as false, while isNew and isNewUser start as null.
 */
package me.ele.hb.alsc_universal_cep;

import android.util.Log;

import java.util.Map;

public class UserContext {
    /**
     * volatile lets other threads see a fully constructed instance through the unlocked first
     * check.
     */
    private static volatile UserContext instance;
    private boolean loggedIn;
    private Boolean isNew;
    private Boolean isNewUser;
    
    private UserContext() {
        Log.d("wm.Context", "Context");
    }
    
    public static UserContext getInstance() {
        Log.d("wm.Context", "getInstance");
        if (instance == null) {
            synchronized (UserContext.class) {
                // The second check inside the lock stops two racing threads from each creating an
                // instance.
                if (instance == null) {
                    instance = new UserContext();
                }
            }
        }
        return instance;
    }
    
    public boolean batchCheck(Map<String, NeedStatus> options) {
        Log.d("wm.Context", "batchCheck: options size=" + (options != null ? options.size() : 0));
        // Null options, like an empty map, place no requirement and pass.
        if (options == null) {
            Log.d("wm.Context", "batchCheck: options is null, returning true");
            return true;
        }
        for (Map.Entry<String, NeedStatus> entry : options.entrySet()) {
            if (!check(entry.getValue(), entry.getKey())) {
                Log.d("wm.Context", "batchCheck: check failed for key=" + entry.getKey() + ", need=" + entry.getValue());
                return false;
            }
        }
        Log.d("wm.Context", "batchCheck: all checks passed");
        return true;
    }
    
    public boolean check(NeedStatus need, String key) {
        Log.d("wm.Context", "check: need=" + need + ", key=" + key);
        // Null and ANY pass without reading any flag.
        if (need == null || need == NeedStatus.ANY) {
            Log.d("wm.Context", "check: need is null or ANY, returning true");
            return true;
        }
        
        // An unknown key leaves actual null, so both MUST and MUST_NOT fail; for example
        // check(MUST, "isVip") returns false.
        Boolean actual = null;
        if ("isLoggedIn".equals(key)) {
            // loggedIn is boxed from a primitive and is never null, while a null isNew or
            // isNewUser fails both MUST and MUST_NOT.
            actual = this.loggedIn;
        } else if ("isNew".equals(key)) {
            actual = this.isNew;
        } else if ("isNewUser".equals(key)) {
            actual = this.isNewUser;
        }
        
        Log.d("wm.Context", "check: status=" + actual);
        
        switch (need) {
            case MUST:
                boolean mustResult = Boolean.TRUE.equals(actual);
                Log.d("wm.Context", "check: MUST, result=" + mustResult);
                return mustResult;
            case MUST_NOT:
                boolean mustNotResult = Boolean.FALSE.equals(actual);
                Log.d("wm.Context", "check: MUST_NOT, result=" + mustNotResult);
                return mustNotResult;
            // Any NeedStatus value not handled above fails the check.
            default:
                Log.d("wm.Context", "check: default returning false");
                return false;
        }
    }
}
