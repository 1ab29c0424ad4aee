/*
 * Contract for a map choice: isAvailable checks whether it can be used in a context, and openMap
 * starts a route between two named coordinates.
 */
package me.ele.im.location;

import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface MapOption {

    boolean isAvailable(@NonNull Context context);

    void openMap(Context context, String mode, double startLat, double startLon, String startName, double endLat, double endLon, String endName, String appName);

    @Retention(RetentionPolicy.SOURCE)
    @interface Mode {
    }
}
