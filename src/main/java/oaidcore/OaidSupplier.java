package oaidcore;

import android.content.Context;

/**
 * Reads the device's open advertising id (OAID) through one vendor's id service; null when it
 * has none.
 */
public interface OaidSupplier {
    String getOaid(Context context);
}
