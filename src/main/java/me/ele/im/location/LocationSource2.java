/*
 * Package-private contract for anything able to return an AMapLocation.
 */
package me.ele.im.location;

import com.amap.api.location.AMapLocation;

interface LocationSource2 {

    AMapLocation getLocation();
}
