package impl;

import androidx.annotation.NonNull;

import app.adapter.StringProvider;
import app.config4.AppInfo2;

/**
 * The app version the hybrid core reports.
 */
public class StringProviderImpl implements StringProvider {

    @NonNull
    @Override
    public String getValue() {
        String version = AppInfo2.getVersionName();
        return version == null ? "" : version;
    }
}
