package me.ele.hb.launch.core.startup;

import app.launch2.DefaultLaunchTask;

/**
 * A start-up delegate with nothing of its own to do: it only holds the application, and each
 * subclass starts its part from init.
 */
public class NoopDelegate extends DefaultLaunchTask {
}
