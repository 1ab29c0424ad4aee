/*
 * Fixed table from resource names to integer ids, filled with 22 entries in the constructor. The
 * ids run from 39740 to 39764 but are not contiguous: 39742, 39743 and 39744 have no entry. No key
 * is repeated, so no put overwrites an earlier one.
 */
package org.chromium.base;

import java.util.HashMap;

final class UcDrawableIdMap extends HashMap {
    /**
     * Every entry is added during construction, so the table is complete before any lookup.
     */
    UcDrawableIdMap() {
        // Lookups must use these exact strings; any other name finds no entry.
        put("IDR_UC_COLOR_PICKER_ADVANCED_SELECT_HANDLE", Integer.valueOf(39740));
        put("IDR_UC_AUTOFILL_DROPDOWN_ITEM", Integer.valueOf(39741));
        put("IDR_UC_MULTI_FIELD_TIME_PICKER_DIALOG", Integer.valueOf(39745));
        put("IDR_UC_COLOR_PICKER_ADVANCED_COMPONENT", Integer.valueOf(39746));
        put("IDR_UC_AUTOFILL_DROPDOWN_ITEM_REFRESH", Integer.valueOf(39747));
        put("IDR_UC_COLOR_PICKER_DIALOG_TITLE", Integer.valueOf(39748));
        put("IDR_UC_TWO_FIELD_DATE_PICKER", Integer.valueOf(39749));
        put("IDR_UC_DATE_TIME_PICKER_DIALOG", Integer.valueOf(39750));
        put("IDR_UC_DROPDOWN_WINDOW", Integer.valueOf(39751));
        put("IDR_UC_COLOR_PICKER_DIALOG_CONTENT", Integer.valueOf(39752));
        put("IDR_UC_DROPDOWN_ITEM", Integer.valueOf(39753));
        put("IDR_UC_DROPDONW_FOOTER_WRAPPER_JELLYBEAN", Integer.valueOf(39754));
        put("IDR_UC_DATE_TIME_SUGGESTION", Integer.valueOf(39755));
        put("IDR_UC_SUPER_TOOLBAR_DOWNLOAD", Integer.valueOf(39756));
        put("IDR_UC_SUPER_TOOLBAR_AUDIO_PLAY", Integer.valueOf(39757));
        put("IDR_UC_SUPER_TOOLBAR_MODE_SWITCH", Integer.valueOf(39758));
        put("IDR_UC_EXTEND_VIEW_SPEED", Integer.valueOf(39759));
        put("IDR_UC_FLOATING_POPUP_CONTAINER", Integer.valueOf(39760));
        put("IDR_UC_FLOATING_POPUP_MENU_BUTTON", Integer.valueOf(39761));
        put("IDR_UC_FLOATING_POPUP_OVERFLOW_BUTTON", Integer.valueOf(39762));
        put("IDR_UC_FT_AVD_TOARROW", Integer.valueOf(39763));
        put("IDR_UC_FT_AVD_TOOVERFLOW", Integer.valueOf(39764));
    }
}
