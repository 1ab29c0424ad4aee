// Stand-in for the MTOP SDK's environments (Taobao mtop, not served by a registry).
package mtopsdk.mtop.domain;

public enum EnvModeEnum {
    ONLINE, PREPARE, TEST
}
