package me.ele.shopcenter.event;

/**
 * The server no longer serves this version; the app must be upgraded.
 */
public class AppUpgradeRequiredEvent {
}
