/*
 * Defines how the PHA layer obtains a latitude and longitude pair. getLocation must return a
 * non-null PHALocationModel, which is an immutable, serializable holder of the two coordinates.
 */
package me.ele.hb.hybird.pha.handler;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.io.Serializable;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface IPhaLocationHandler {


    /**
     * <p>Description: 获取经纬度信息 </p>
     *
     * @return 返回位置信息
     */
    @NonNull
    PHALocationModel getLocation();

    class PHALocationModel implements Serializable{
        /**
         * Shared instance with both coordinates at zero, usable as a non-null result when no
         * position is available.
         */
        public static PHALocationModel EMPTY = new PHALocationModel(0, 0);
        private final double latitude;
        private final double longitude;

        public PHALocationModel(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;

        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }

}
