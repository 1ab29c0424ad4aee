package app.auth.scope;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Common interface for classes that can be serialized to a Bundle.
 *
 */
public interface BundleSerializable
{

	@KeepForSdk
	public abstract int getVersion();

	/**
	 * Never returns null, as the NonNull annotation declares.
	 */
	@NonNull
	@KeepForSdk
	public abstract Bundle toBundle();
}
