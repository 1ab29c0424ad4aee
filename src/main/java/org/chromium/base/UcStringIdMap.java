/*
 * Fixed table from string resource names to integer ids, filled with 69 entries in the
 * constructor. Each id is one more than the entry above it, from 39660 to 39728. No key repeats,
 * so no put overwrites another. The last id, 39728, is below the drawable table's first id, 39740,
 * so the two tables share no value.
 */
package org.chromium.base;

import java.util.HashMap;

final class UcStringIdMap extends HashMap {
    UcStringIdMap() {
        // An entry's id is 39660 plus its position from zero; for example, IDS_UC_CANCEL is the
        // twelfth entry, so its id is 39660 + 11 = 39671.
        put("IDS_UC_TEXT_AGREE", Integer.valueOf(39660));
        put("IDS_UC_TEXT_REFUSE", Integer.valueOf(39661));
        put("IDS_UC_TEXT_REQUEST_USE_CAMERA", Integer.valueOf(39662));
        put("IDS_UC_TEXT_REQUEST_USE_MICROPHONE", Integer.valueOf(39663));
        put("IDS_UC_TEXT_REQUEST_USE_CAMERA_AND_MICROPHONE", Integer.valueOf(39664));
        put("IDS_UC_TEXT_SELECTION_EXPAND", Integer.valueOf(39665));
        put("IDS_UC_TEXT_SELECTION_SEARCH", Integer.valueOf(39666));
        put("IDS_UC_TEXT_SELECTION_SHARE", Integer.valueOf(39667));
        put("IDS_UC_TEXT_SELECTION_OPEN_OVERFLOW", Integer.valueOf(39668));
        put("IDS_UC_TEXT_SELECTION_CLOSE_OVERFLOW", Integer.valueOf(39669));
        // The ids from 39670 to 39676 cover color picker labels, with CANCEL and SET between them.
        put("IDS_UC_COLOR_PICKER_DIALOG_TITLE", Integer.valueOf(39670));
        put("IDS_UC_CANCEL", Integer.valueOf(39671));
        put("IDS_UC_COLOR_PICKER_BUTTON_MORE", Integer.valueOf(39672));
        put("IDS_UC_COLOR_PICKER_HUE", Integer.valueOf(39673));
        put("IDS_UC_COLOR_PICKER_SATURATION", Integer.valueOf(39674));
        put("IDS_UC_COLOR_PICKER_VALUE", Integer.valueOf(39675));
        put("IDS_UC_SET", Integer.valueOf(39676));
        // The nineteen picker dialog and accessibility names take ids 39677 through 39695.
        put("IDS_UC_MONTH_PICKER_DIALOG_TITLE", Integer.valueOf(39677));
        put("IDS_UC_ACCESSIBILITY_DATE_PICKER_MONTH", Integer.valueOf(39678));
        put("IDS_UC_DATE_PICKER_DIALOG_TITLE", Integer.valueOf(39679));
        put("IDS_UC_TIME_PICKER_DIALOG_TITLE", Integer.valueOf(39680));
        put("IDS_UC_DATE_TIME_PICKER_DIALOG_TITLE", Integer.valueOf(39681));
        put("IDS_UC_WEEK_PICKER_DIALOG_TITLE", Integer.valueOf(39682));
        put("IDS_UC_ACCESSIBILITY_DATE_PICKER_YEAR", Integer.valueOf(39683));
        put("IDS_UC_TIME_PICKER_DIALOG_SEPARATOR", Integer.valueOf(39684));
        put("IDS_UC_ACCESSIBILITY_TIME_PICKER_SECOND", Integer.valueOf(39685));
        put("IDS_UC_TIME_PICKER_DIALOG_SUB_SEPARATOR", Integer.valueOf(39686));
        put("IDS_UC_ACCESSIBILITY_TIME_PICKER_MILLI", Integer.valueOf(39687));
        put("IDS_UC_ACCESSIBILITY_TIME_PICKER_AMPM", Integer.valueOf(39688));
        put("IDS_UC_ACCESSIBILITY_DATETIME_PICKER_DATE", Integer.valueOf(39689));
        put("IDS_UC_ACCESSIBILITY_DATETIME_PICKER_TIME", Integer.valueOf(39690));
        put("IDS_UC_ACCESSIBILITY_DATETIME_PICKER_MINUTE", Integer.valueOf(39691));
        put("IDS_UC_ACCESSIBILITY_DATE_PICKER_WEEK", Integer.valueOf(39692));
        put("IDS_UC_ACCESSIBILITY_DATE_PICKER_HOUR", Integer.valueOf(39693));
        put("IDS_UC_TIME_PICKER_DIALOG_AM", Integer.valueOf(39694));
        put("IDS_UC_TIME_PICKER_DIALOG_PM", Integer.valueOf(39695));
        // The eight color button names take ids 39696 through 39703.
        put("IDS_UC_COLOR_PICKER_BUTTON_RED", Integer.valueOf(39696));
        put("IDS_UC_COLOR_PICKER_BUTTON_CYAN", Integer.valueOf(39697));
        put("IDS_UC_COLOR_PICKER_BUTTON_BLUE", Integer.valueOf(39698));
        put("IDS_UC_COLOR_PICKER_BUTTON_GREEN", Integer.valueOf(39699));
        put("IDS_UC_COLOR_PICKER_BUTTON_MAGENTA", Integer.valueOf(39700));
        put("IDS_UC_COLOR_PICKER_BUTTON_YELLOW", Integer.valueOf(39701));
        put("IDS_UC_COLOR_PICKER_BUTTON_BLACK", Integer.valueOf(39702));
        put("IDS_UC_COLOR_PICKER_BUTTON_WHITE", Integer.valueOf(39703));
        put("IDS_UC_CLEAR", Integer.valueOf(39704));
        put("IDS_UC_AUTOFILL_POPUP_CONTENT_DESCRIPTION", Integer.valueOf(39705));
        put("IDS_UC_ADD_TO_DICTIONARY", Integer.valueOf(39706));
        put("IDS_UC_DELETE", Integer.valueOf(39707));
        put("IDS_UC_VIDEO_PLAYBACK_ERROR", Integer.valueOf(39708));
        put("IDS_UC_OTHER", Integer.valueOf(39709));
        put("IDS_UC_OK", Integer.valueOf(39710));
        // The fifteen HTTP_ERROR names take ids 39711 through 39725.
        put("IDS_UC_HTTP_ERROR", Integer.valueOf(39711));
        put("IDS_UC_HTTP_ERROR_LOOKUP", Integer.valueOf(39712));
        put("IDS_UC_HTTP_ERROR_UNSUPPORTED_AUTH_SCHEME", Integer.valueOf(39713));
        put("IDS_UC_HTTP_ERROR_AUTH", Integer.valueOf(39714));
        put("IDS_UC_HTTP_ERROR_PROXY_AUTH", Integer.valueOf(39715));
        put("IDS_UC_HTTP_ERROR_CONNECT", Integer.valueOf(39716));
        put("IDS_UC_HTTP_ERROR_IO", Integer.valueOf(39717));
        put("IDS_UC_HTTP_ERROR_TIMEOUT", Integer.valueOf(39718));
        put("IDS_UC_HTTP_ERROR_REDIRECT_LOOP", Integer.valueOf(39719));
        put("IDS_UC_HTTP_ERROR_UNSUPPORTED_SCHEME", Integer.valueOf(39720));
        put("IDS_UC_HTTP_ERROR_FAILED_SSL_HAND_SHAKE", Integer.valueOf(39721));
        put("IDS_UC_HTTP_ERROR_BAD_URL", Integer.valueOf(39722));
        put("IDS_UC_HTTP_ERROR_FILE", Integer.valueOf(39723));
        put("IDS_UC_HTTP_ERROR_FILE_NOT_FOUND", Integer.valueOf(39724));
        put("IDS_UC_HTTP_ERROR_TOO_MANY_REQUESTS", Integer.valueOf(39725));
        put("IDS_UC_COPY_TO_CLIPBOARD_FAILURE_MESSAGE", Integer.valueOf(39726));
        put("IDS_UC_LINK_COPIED", Integer.valueOf(39727));
        // The final entry takes the highest id in the table, 39728.
        put("IDS_UC_MEDIA_FLOAT_MASK_TIPS", Integer.valueOf(39728));
    }
}
