/*
 * Read-only contract for one decoded barcode: format and value type codes, the value as text or
 * bytes, and its corner points and bounding box, any nullable one possibly absent.
 */
package app.barcode;

import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface BarcodeFrame {

	@KeepForSdk
	int getFormat();

	@Nullable
	@KeepForSdk
	Point[] getCornerPoints();

	@Nullable
	@KeepForSdk
	String getRawValue();

	@KeepForSdk
	int getValueType();

	@Nullable
	@KeepForSdk
	byte[] getRawBytes();

	@Nullable
	@KeepForSdk
	Rect getBoundingBox();
}
