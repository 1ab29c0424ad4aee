// Stand-in for the ANet network SDK: the monitor that reports its statistics; the stand-in reports nothing.
package anet.channel.appmonitor;

public class DefaultAppMonitor {
}
