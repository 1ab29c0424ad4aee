// Stand-in for the MTOP SDK's network settings of one call (Taobao mtop, not served by a registry).
package mtopsdk.mtop.common;

public class MtopNetworkProp {
    public boolean isTimeoutEnable;
}
