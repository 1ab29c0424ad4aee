/*
 * Carries an inner-source marker for tracked pages: alsc_inner_src_rst, plus alsc_exsrc_land set
 * to "1" when present. handleInnerSource records, once per page key, what the page's properties
 * held and writes it back to the page properties through LTracker. updateInnerSourceToNext builds
 * the values passed to the next page. The single enum instance keeps its records in
 * innerSourceMap, keyed by SpmUtils.getPageKeyWithSpm.
 */
package com.ralrolia.android.ltracker.UTMonitor;

import com.ralrolia.android.ltracker.utils.CollectionsUtils;
import com.ralrolia.android.ltracker.utils.SpmUtils;
import com.ralrolia.android.ltracker.utils.ViewUtils;

import app.util2.StringUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum  InnerSourceHelper {
    inst;

    private static final String KEY_ALSC_INNER_SOURCE = "alsc_inner_source";
    private static final String KEY_ALSC_EXSRC_LAND = "alsc_exsrc_land";
    private static final String KEY_ALSC_INNER_SRC_RST = "alsc_inner_src_rst";

    private static final String KEY_SEPARATOR = "|";
    /**
     * Once a key is present, handleInnerSource stops reading page properties for it; entries are
     * never removed here.
     */
    private Map<String, InnerInfo> innerSourceMap = new ConcurrentHashMap<>();

    private InnerSourceHelper() { }

    /**
     * Stores an entry for the page key even when property is null or empty. srcRst is kept only if
     * non-empty, and exsrcLand only when srcRst was kept and the land value is exactly "1".
     */
    private void setInnerSource(Object page, String spmID, Map<String, String> property) {
        String spm = SpmUtils.getPageKeyWithSpm(ViewUtils.convertPageObject(page), spmID);
        InnerInfo innerInfo = new InnerInfo();

        if (property != null && !property.isEmpty()) {
            String src_rst = property.get(KEY_ALSC_INNER_SRC_RST);
            if (StringUtils2.isNotEmpty(src_rst)) {
                innerInfo.srcRst = src_rst;

                String src_land = property.get(KEY_ALSC_EXSRC_LAND);
                if ("1".equals(src_land)) {
                    innerInfo.exsrcLand = src_land;
                }
            }
        }

        innerSourceMap.put(spm, innerInfo);
    }

    /**
     * Writes the recorded fields for the page key into spmMap, creating a HashMap when spmMap is
     * null, and returns it. With no record the argument comes back unchanged, so a null result
     * means no record exists; a map passed in is modified in place.
     */
    public Map<String, String> appendInnerSource(Object page, String spmID, Map<String, String> spmMap) {
        String spm = SpmUtils.getPageKeyWithSpm(ViewUtils.convertPageObject(page), spmID);
        if (innerSourceMap != null && innerSourceMap.containsKey(spm)) {
            InnerInfo innerInfo = innerSourceMap.get(spm);
            if (innerInfo != null) {
                if (spmMap == null) {
                    spmMap = new HashMap<>();
                }

                if (StringUtils2.isNotEmpty(innerInfo.srcRst)) {
                    spmMap.put(KEY_ALSC_INNER_SRC_RST, innerInfo.srcRst);
                }

                if ("1".equals(innerInfo.exsrcLand)) {
                    spmMap.put(KEY_ALSC_EXSRC_LAND, innerInfo.exsrcLand);
                }
            }
        }

        return spmMap;
    }

    public void handleInnerSource(Object page, String spmID) {
        if (page != null && !StringUtils2.isEmpty(spmID)) {
            // A null result means the page key has no record yet, so page properties are read only
            // on this first call.
            Map<String, String> spmMap = inst.appendInnerSource(page, spmID, null);
            if (spmMap == null) {
                Map<String, String> property = LTrackerPageHelper.getPageProperties(page);
                if (CollectionsUtils.isNotEmpty(property) && property.containsKey(KEY_ALSC_INNER_SRC_RST)) {
                    spmMap = new HashMap<>();
                    String src_rst = property.get(KEY_ALSC_INNER_SRC_RST);
                    if (StringUtils2.isNotEmpty(src_rst)) {
                        spmMap.put(KEY_ALSC_INNER_SRC_RST, src_rst);
                    }
                    String src_land = property.get(KEY_ALSC_EXSRC_LAND);
                    if ("1".equals(src_land)) {
                        spmMap.put(KEY_ALSC_EXSRC_LAND, src_land);
                    }
                }

                // Recorded even when nothing was found, so later calls get a non-null map from
                // appendInnerSource.
                inst.setInnerSource(page, spmID, spmMap);
            }

            if (spmMap == null) {
                spmMap = new HashMap<>();
            }

            // Both keys are always present in the update, with "" where there is no value.
            if (StringUtils2.isEmpty(spmMap.get(KEY_ALSC_INNER_SRC_RST))) {
                spmMap.put(KEY_ALSC_INNER_SRC_RST, "");
            }

            if (StringUtils2.isEmpty(spmMap.get(KEY_ALSC_EXSRC_LAND))) {
                spmMap.put(KEY_ALSC_EXSRC_LAND, "");
            }

            LTracker.updatePageProperties(page, spmMap);
        }
    }

    /**
     * Combines the two fields into one "|"-joined value for the next page. Example:
     * alsc_inner_src_rst "a" with alsc_inner_source "b" gives "a|b" plus alsc_exsrc_land "1". Only
     * "a" gives "a" without the land flag, only "b" gives "b" with it, and neither sends nothing.
     * spmMap must not be null.
     */
    public void updateInnerSourceToNext(Map<String, String> spmMap) {
        Map<String, String> outMap = new HashMap<>();

        //SRC_RST + "|" + alsc_inner_source
        String src_rst = "";
        String inner_src = spmMap.get(KEY_ALSC_INNER_SRC_RST);
        String inner_source = spmMap.get(KEY_ALSC_INNER_SOURCE);

        if (StringUtils2.isNotEmpty(inner_src)) {
            src_rst = src_rst + inner_src;
        }

        if (StringUtils2.isNotEmpty(inner_source)) {
            if (StringUtils2.isNotEmpty(src_rst)) {
                src_rst = src_rst + KEY_SEPARATOR;
            }

            src_rst = src_rst + inner_source;
            outMap.put(KEY_ALSC_EXSRC_LAND, "1");
        }

        if (StringUtils2.isNotEmpty(src_rst)) {
            outMap.put(KEY_ALSC_INNER_SRC_RST, src_rst);
        }

        if (!outMap.isEmpty()) {
            LTracker.updateNextPageProperties(outMap);
        }
    }

    public static class InnerInfo {
        public String srcRst;
        public String exsrcLand;
    }
}
