/*
 * Holds one map marker's settings: identity, a local icon name or a remote icon, anchor, position,
 * stacking order, ripple and info-window flags, and info-window content and offset. The class and
 * its three nested value types are Serializable plain holders with no validation, and fields that
 * are never set stay at Java defaults (null, 0 or false). Each getter, setter and toString first
 * asks its class's own static hook whether it supports that method's id, and if so uses the hook
 * instead of the field. MapUtils.loadRemoteIcon reads the remote icon part.
 */
package me.ele.hb.weex.map.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.HashMap;

public class WeexMarkerInfo implements Serializable {
    /**
     * Static, so it is shared by all instances and never written by Java serialization. Getter and
     * setter pairs use separate ids, for example 7 for getLatitude and 8 for setLatitude.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Free-form identifier; nothing here checks it for null or uniqueness.
     */
    private String id;
    /**
     * Icon given as a name string. It is kept independently of remoteIcon, so both can be set at
     * the same time.
     */
    private String icon;
    /**
     * MapUtils.loadRemoteIcon does nothing while this is null or its URL is empty.
     */
    private RemoteIcon remoteIcon;
    private MarkerAnchor anchor;
    /**
     * Plain doubles that default to 0. No range check is applied, so values outside the usual
     * latitude and longitude ranges are stored as given.
     */
    private double latitude;
    private double longitude;
    /**
     * Stacking order for the marker, 0 if never set.
     */
    private float zIndex;
    private boolean isShowRippleAnimation;
    private boolean isShowInfoWindow;
    /**
     * Kept even when isShowInfoWindow is false; the flag and the content are independent.
     */
    private InfoWindowData infoWindowData;
    /**
     * Integer x and y offset for the info window, null when unset.
     */
    private MarkerOffset infoWindowOffset;

    public MarkerAnchor getAnchor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (MarkerAnchor) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return anchor;
    }

    public String getIcon() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return icon;
    }

    public String getId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return id;
    }

    public InfoWindowData getInfoWindowData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (InfoWindowData) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return infoWindowData;
    }

    public MarkerOffset getInfoWindowOffset() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (MarkerOffset) surgeon.surgeon$dispatch("18", new Object[]{this});
        }
        return infoWindowOffset;
    }

    public double getLatitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            // The hook's result is cast to Double and unboxed. setLatitude likewise boxes its
            // argument into the Object array.
            return (Double) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return latitude;
    }

    public double getLongitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Double) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return longitude;
    }

    /**
     * Returns the stored reference, possibly null; MapUtils.loadRemoteIcon checks for null before
     * using it.
     */
    public RemoteIcon getRemoteIcon() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (RemoteIcon) surgeon.surgeon$dispatch("21", new Object[]{this});
        }
        return remoteIcon;
    }

    public float getzIndex() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Float) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return zIndex;
    }

    public boolean isShowInfoWindow() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (Boolean) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return isShowInfoWindow;
    }

    public boolean isShowRippleAnimation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (Boolean) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return isShowRippleAnimation;
    }

    /**
     * Replaces the whole anchor object. MarkerAnchor has no setters, so changing one coordinate
     * means building a new anchor.
     */
    public void setAnchor(MarkerAnchor anchor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, anchor});
            return;
        }
        this.anchor = anchor;
    }

    public void setIcon(String icon) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, icon});
            return;
        }
        this.icon = icon;
    }

    public void setId(String id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, id});
            return;
        }
        this.id = id;
    }

    public void setInfoWindowData(InfoWindowData infoWindowData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, infoWindowData});
            return;
        }
        this.infoWindowData = infoWindowData;
    }

    public void setInfoWindowOffset(MarkerOffset infoWindowOffset) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this, infoWindowOffset});
            return;
        }
        this.infoWindowOffset = infoWindowOffset;
    }

    public void setLatitude(double latitude) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, latitude});
            return;
        }
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, longitude});
            return;
        }
        this.longitude = longitude;
    }

    /**
     * Stores the reference as given, so later changes made through the RemoteIcon's setters are
     * seen through this marker info.
     */
    public void setRemoteIcon(RemoteIcon remoteIcon) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, remoteIcon});
            return;
        }
        this.remoteIcon = remoteIcon;
    }

    public void setShowInfoWindow(boolean showInfoWindow) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, showInfoWindow});
            return;
        }
        // The setter name drops the is prefix while the field keeps it; the same holds for
        // setShowRippleAnimation.
        isShowInfoWindow = showInfoWindow;
    }

    public void setShowRippleAnimation(boolean showRippleAnimation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, showRippleAnimation});
            return;
        }
        isShowRippleAnimation = showRippleAnimation;
    }

    public void setzIndex(float zIndex) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, zIndex});
            return;
        }
        this.zIndex = zIndex;
    }

    /**
     * Lists every field, using the nested objects' own toString for remoteIcon and infoWindowData.
     * Anchor and infoWindowOffset print in Object's default form, since their classes define no
     * toString.
     */
    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (String) surgeon.surgeon$dispatch("23", new Object[]{this});
        }
        return "WeexMarkerInfo{" +
                "id='" + id + '\'' +
                ", icon='" + icon + '\'' +
                ", remoteIcon=" + remoteIcon +
                ", anchor=" + anchor +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", zIndex=" + zIndex +
                ", isShowRippleAnimation=" + isShowRippleAnimation +
                ", isShowInfoWindow=" + isShowInfoWindow +
                ", infoWindowData=" + infoWindowData +
                ", infoWindowOffset=" + infoWindowOffset +
                '}';
    }

    /**
     * Anchor point of the marker icon, two floats fixed at construction. There are no setters, and
     * the constructor does not consult the hook.
     */
    public static class MarkerAnchor implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        private float anchorU;
        private float anchorV;

        public MarkerAnchor(float anchorU, float anchorV) {
            this.anchorU = anchorU;
            this.anchorV = anchorV;
        }

        public float getAnchorU() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Float) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return anchorU;
        }

        public float getAnchorV() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (Float) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return anchorV;
        }
    }

    /**
     * Integer x and y pair fixed at construction, with no setters; here it serves as the info
     * window offset.
     */
    public static class MarkerOffset implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        private int x;
        private int y;

        public MarkerOffset(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int getX() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return x;
        }

        public int getY() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return y;
        }
    }

    /**
     * Content for the marker's info window. The values in extraData must themselves be
     * Serializable, or serializing the enclosing object throws NotSerializableException.
     */
    public static class InfoWindowData implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        private String title;
        private String subtitle;
        private HashMap<String, Object> extraData;

        public String getSubtitle() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return subtitle;
        }

        public String getTitle() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return title;
        }

        /**
         * Stores the map reference as given; null is accepted.
         */
        public void setExtraData(HashMap<String, Object> extraData) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, extraData});
                return;
            }
            this.extraData = extraData;
        }

        public void setSubtitle(String subtitle) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, subtitle});
                return;
            }
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, title});
                return;
            }
            this.title = title;
        }

        @Override
        public String toString() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
            }
            // Labels itself InfoWindowModel and the map as infoWindowExtraData, so log output uses
            // those names rather than the class and field names.
            return "InfoWindowModel{" +
                    "title='" + title + '\'' +
                    ", subtitle='" + subtitle + '\'' +
                    ", infoWindowExtraData=" + extraData +
                    '}';
        }
    }

    /**
     * Image loaded from iconUrl at run time, with an optional display size.
     */
    public static class RemoteIcon implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        private String iconUrl;
        /**
         * Display width and height in dp, read by MapUtils.loadRemoteIcon. A 0 in either one, the
         * default, makes it use a 25dp width and the image's aspect ratio.
         */
        private double width;
        private double height;


        /**
         * Returns the URL unchanged; MapUtils.loadRemoteIcon passes it straight to Glide.
         */
        public String getIconUrl() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return iconUrl;
        }

        public double getHeight() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (Double) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return height;
        }

        public double getWidth() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (Double) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return width;
        }

        public void setIconUrl(String iconUrl) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, iconUrl});
                return;
            }
            this.iconUrl = iconUrl;
        }

        public void setHeight(double height) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, height});
                return;
            }
            this.height = height;
        }

        /**
         * No check is made here. A negative or fractional value is stored as given and later
         * converted from dp to pixels.
         */
        public void setWidth(double width) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, width});
                return;
            }
            this.width = width;
        }

        @Override
        public String toString() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
            }
            // Prints width and height under the names remoteIconWidth and remoteIconHeight.
            return "RemoteIcon{" +
                    "iconUrl='" + iconUrl + '\'' +
                    ", remoteIconWidth=" + width +
                    ", remoteIconHeight=" + height +
                    '}';
        }
    }
}
