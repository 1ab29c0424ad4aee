/*
 * Reads the OAID from a device content provider through PrivacyApi.query, taking the
 * device_ids_grndid column of the first row. A null context, a null cursor or an empty result
 * gives null.
 */
package oaid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import oaidcore.OaidSupplier;
import p.r.o.x.y.PrivacyApi;

class NubiaOaidSupplier implements OaidSupplier {
    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        Uri uri = Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid");
        Cursor cursor = PrivacyApi.query(context.getContentResolver(), uri, null, null, null, null);
        if (cursor != null) {
            String oaid = null;
            if (cursor.moveToNext()) {
                oaid = cursor.getString(cursor.getColumnIndex("device_ids_grndid"));
            }
            // The cursor is closed on both the found and the empty path before returning.
            cursor.close();
            return oaid;
        }

        return null;
    }
}
