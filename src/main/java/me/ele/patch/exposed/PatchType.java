/*
 * Patch kinds, each tied to the string that names it; of maps such a string back to its constant.
 */
package me.ele.patch.exposed;

public enum PatchType {
    PATCH_REACT_NATIVE("react-native"),
    PATCH_JS_PATCH("jspatch"),
    PATCH_ANDFIX("andfix"),
    BOX_OTA("box_ota"),
    ROBUST("robust"),
    INSTANT_FIX("instantfix"),
    FLUTTER_FIX("flutter"),
    BCSO_FIX("BCSOFix"),
    BCSO_ALL_FIX("BCSOAllFix"),
    UNKNOWN("unknown");

    private String mPatchType;

    PatchType(String patchType) {
        mPatchType = patchType;
    }

    /**
     * The match is exact and case-sensitive, so of("andfix") gives PATCH_ANDFIX, while "AndFix",
     * null or any unlisted name gives UNKNOWN.
     */
    public static PatchType of(String type) {
        for (PatchType patchType : PatchType.values()) {
            if (patchType.getPatchType().equals(type)) {
                return patchType;
            }
        }

        return UNKNOWN;
    }

    public String getPatchType() {
        return mPatchType;
    }
}
