/*
 * Labels a packet as a request, a response, a success or a failure.
 */
package me.ele.aiot.sensor.internal.event.command;

public enum PackageDesc {
    REQUEST,
    RESPONSE,
    SUCCESS,
    FAILED;
}
