/*
 * Builds monitor events for package handling. Every constructor chains down to the single-argument
 * one, which adds two fields read from SpeedboatMonitor's static state. The other constructors
 * then copy protocol and category from a ProtocolInfo, and an error message from a Throwable or
 * from a failed ErrorResult2, when these are present.
 */
package me.ele.libspeedboat.model;

import me.ele.libspeedboat.ITracker;
import me.ele.libspeedboat.SpeedboatMonitor;

import packageinfo.DataInfo;
import packageinfo.ErrorResult2;
import packageinfo.ProtocolInfo;

public class PackageMonitorEvent extends MonitorEvent {

    public PackageMonitorEvent(ITracker.TrackType trackType) {
        super(trackType);
        put(KEY_PAGE_NAME, SpeedboatMonitor.deviceId);
        put(KEY_METHOD, SpeedboatMonitor.sessionId);
    }

    public PackageMonitorEvent(ITracker.TrackType trackType, ProtocolInfo result) {
        this(trackType, result, null);
    }

    public PackageMonitorEvent(ITracker.TrackType trackType, ProtocolInfo result, Throwable t) {
        this(trackType);
        if (result != null) {
            put(KEY_PROTOCOL, result.protocol);
            put(KEY_CATEGORY, result.category);
        }
        if (t != null) {
            // getMessage can return null, and that null is stored as the error description.
            put(KEY_ERROR_DESC, t.getMessage());
        }
    }

    @SuppressWarnings("unused")
    public PackageMonitorEvent(ITracker.TrackType trackType,  Throwable t) {
        // The cast picks the ProtocolInfo constructor. A bare null would be ambiguous between it
        // and the DataInfo one.
        this(trackType, (ProtocolInfo)null, t);
    }

    public PackageMonitorEvent(ITracker.TrackType trackType, DataInfo result, Throwable t) {
        this(trackType);
        if (t != null) {
            put(KEY_ERROR_DESC, t.getMessage());
        }

    }

    public PackageMonitorEvent(ITracker.TrackType trackType, ErrorResult2 result) {
        // The protocol fields are copied first. The message is added only when protocolInfo is
        // non-null and success is false, so a failed result without protocol info records no
        // description.
        this(trackType, result == null ? null : result.protocolInfo);
        if (result != null && result.protocolInfo != null) {
            if (!result.success) {
                put(KEY_ERROR_DESC, result.message);
            }
        }
    }

    /**
     * A null value leaves the empty-string default from MonitorEvent in place.
     */
    public PackageMonitorEvent addValue(Object value) {
        if (value != null) {
            put(KEY_VALUE, value);
        }
        return this;
    }
}
